/*
 * Binds a list of maps to grid cells. Each cell shows an icon and a label, read from the map's
 * "image" and "text" entries.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantario.fine.R;

import java.util.List;
import java.util.Map;

/**
 * Grid of the items a house has: each map holds "image" (a drawable id) and "text".
 */
public class HasSelectGridAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;

    public HasSelectGridAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reads as an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_has_select_grid_adapter, parent, false);
        }
        Map<String, Object> map = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_photo)).setImageResource((Integer) map.get("image"));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(map.get("text")));
        return convertView;
    }
}
