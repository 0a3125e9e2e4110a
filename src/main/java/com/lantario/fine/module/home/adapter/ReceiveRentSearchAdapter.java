/*
 * Binds house search results to list rows showing building plus room, tenant name and tenant
 * phone, reusing recycled rows through a ViewHolder stored in the view tag. Each row tap is passed
 * to the listener with 0 and the row position.
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.home.entity.ReceiveRentSearchHouseBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;

import java.util.List;

public class ReceiveRentSearchAdapter extends BaseAdapter {

    private Context context;
    private List<ReceiveRentSearchHouseBean> data;
    private com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener clickListener;

    public ReceiveRentSearchAdapter(List<ReceiveRentSearchHouseBean> data, Context context, com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener clickListener) {
        this.data = data;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row layout is inflated and its three text views looked up only for a new view; a
            // recycled one takes the holder from its tag instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.receive_rent_search_adapter, null);
            viewHolder.order_storied_name = (TextView) convertView.findViewById(R.id.order_storied_name);
            viewHolder.order_tenant_name = (TextView) convertView.findViewById(R.id.order_tenant_name);
            viewHolder.order_tenant_phone = (TextView) convertView.findViewById(R.id.order_tenant_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReceiveRentSearchHouseBean receiveRentSearch = data.get(position);
        // Building name and room number are joined with no separator, so "Block A" and "302" show
        // as "Block A302"; a null part appears as the word null.
        viewHolder.order_storied_name.setText(receiveRentSearch.getOrder_storied_name() + receiveRentSearch.getOrder_room_sn());
        viewHolder.order_tenant_name.setText(receiveRentSearch.getOrder_tenant_name());
        viewHolder.order_tenant_phone.setText(receiveRentSearch.getOrder_tenant_phone());
        // The listener is replaced on each bind so the captured position always matches the row
        // now displayed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAdapterItemOnClick(0, position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView order_storied_name;
        private TextView order_tenant_name;
        private TextView order_tenant_phone;
    }
}
