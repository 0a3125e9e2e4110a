/*
 * Binds income records to ListView rows. Name, detail, time and amount each go into their own text
 * view, and all four are set on every call, so recycled rows never show stale values.
 */
package com.lantario.fine.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.my.entity.PocketListItem;

import java.util.List;

/**
 * 钱包收入明细: name, detail, time and amount of each income record.
 */
public class PocketListAdapter extends BaseAdapter {
    private Context context;
    private List<PocketListItem> list;

    public PocketListAdapter(Context context, List<PocketListItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows; otherwise the row count follows the list size.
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
            // A new row is inflated only when the ListView has none to recycle. It is not attached
            // here, because the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pocket_list_adapter, parent, false);
        }
        // The amount is shown as the record's raw text, with no currency sign or formatting added.
        PocketListItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_funds_name)).setText(item.getFunds_name());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(item.getDetail());
        ((TextView) convertView.findViewById(R.id.tv_funds_time)).setText(item.getFunds_time());
        ((TextView) convertView.findViewById(R.id.tv_funds_money)).setText(item.getFunds_money());
        return convertView;
    }
}
