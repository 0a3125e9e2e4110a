/*
 * Binds room-search results to rows that show the building name and room number. A tap on a row is
 * reported to the listener given in the constructor.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.SearchHouseInfo;

import java.util.List;

/**
 * Results of the room search, rows as SearcHouseInfoHistoryAdapter. Tapping a row reports key 0
 * and the row position to impl.
 */
public class SearcHouseInfoAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHouseInfo> list;
    /**
     * May be null, in which case taps on rows are ignored.
     */
    private AdapterItemOnClickListener impl;

    public SearcHouseInfoAdapter(Context context, List<SearchHouseInfo> list, AdapterItemOnClickListener impl) {
        this.context = context;
        this.list = list;
        this.impl = impl;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_reach_house_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.address)).setText(list.get(position).getStoried_name() + "   " + list.get(position).getRoom_sn());
        // A new listener is set on every bind, because a recycled row must report the position it
        // now shows, captured from the final parameter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (impl != null) {
                    impl.onAdapterItemOnClick(0, position);
                }
            }
        });
        return convertView;
    }
}
