/*
 * Binds the landlord's buildings to ListView rows: name, address and room count. Each field is
 * rewritten on every call, so a recycled row never shows another building.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.MyLouPanItem;

import java.util.List;

/**
 * 我的楼盘: name, address and number of rooms of each building of the landlord.
 */
public class MyHouseAdapter extends BaseAdapter {
    private Context context;
    private List<MyLouPanItem> list;

    public MyHouseAdapter(Context context, List<MyLouPanItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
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
            // A new row is inflated only when none is passed in to recycle. It is not attached
            // here, because the ListView adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_house_adapter, parent, false);
        }
        MyLouPanItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(item.getAdress());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(item.getNumber() + "套");
        return convertView;
    }
}
