/*
 * Binds a list of state names to floor_list_item rows. The text of the row at selectedPosition is
 * coloured green and the rest dark grey. clearSelection writes the same field that getView
 * compares each row position against.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;

import java.util.ArrayList;

/**
 * 点击选择 收租状态: the rows of FloorListAdapter, for plain names.
 */
public class FloorStateAdapter extends BaseAdapter {
    private ArrayList<String> data;
    /**
     * Compared with each row position in getView. A value of -1, or any other out-of-range value,
     * colours no row green.
     */
    private int selectedPosition;
    private Context context;

    public FloorStateAdapter(ArrayList<String> data, int selectedPosition, Context context) {
        this.data = data;
        this.selectedPosition = selectedPosition;
        this.context = context;
    }

    /**
     * Sets the highlighted row; callers redraw with notifyDataSetChanged.
     */
    public void clearSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.floor_list_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.floor_name);
        // The colour is reset on every call, since a recycled row keeps the colour of the row it
        // last showed.
        name.setTextColor(Color.parseColor(selectedPosition == position ? "#48CFAD" : "#434a54"));
        name.setText(data.get(position));
        return convertView;
    }
}
