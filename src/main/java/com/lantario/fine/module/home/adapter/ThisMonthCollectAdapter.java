/*
 * Shows this month's service entries with building and room, tenant, amount due and amount paid,
 * colouring the paid text by whether the two amounts match. Tapping a row opens
 * ThisMonthAdminMoneyActivity directly from the held context, passing the row's period and order
 * ids as strings inside a bundle extra named "bundle". No click listener is taken, so navigation
 * is built into the adapter.
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.ThisMonthAdminMoneyActivity;
import com.lantario.fine.module.home.entity.CurrentIsCollect;

import java.util.List;

public class ThisMonthCollectAdapter extends BaseAdapter {
    private Context context;
    private List<CurrentIsCollect.ServiceListBean> list;

    public ThisMonthCollectAdapter(Context context, List<CurrentIsCollect.ServiceListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only houseNameThis is found when the row is first created; the lookups after this
            // block fill all four holder fields on every bind, new or recycled.
            convertView = LayoutInflater.from(context).inflate(R.layout.thismonth_moenydetails, null);
            viewHolder.houseNameThis = (TextView) convertView.findViewById(R.id.house_name_this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.houseNameThis = (TextView) convertView.findViewById(R.id.house_name_this);
        viewHolder.shouldCollectMoney = (TextView) convertView.findViewById(R.id.should_collect_money);
        viewHolder.rentNameThis = (TextView) convertView.findViewById(R.id.rent_name_this);
        viewHolder.hasGetMoneyThis = (TextView) convertView.findViewById(R.id.has_getMoney_this);
        // Building and room are joined by four spaces; a result over 14 characters shows its first
        // 12 plus "...", so an 8-character name with a 5-character room (17 in all) is cut to 12.
        String houseAndRoom = list.get(position).getOrder_storied_name() + "    " + list.get(position).getOrder_room_sn();
        if (houseAndRoom.toString().length() > 14) {
            String shortName = houseAndRoom.substring(0, 12);
            viewHolder.houseNameThis.setText(shortName + "...");
        } else {
            viewHolder.houseNameThis.setText(houseAndRoom);
        }
        // The amount is converted with toString, so a null amount throws NullPointerException
        // here.
        viewHolder.shouldCollectMoney.setText((list.get(position).getAmount()).toString());
        viewHolder.hasGetMoneyThis.setText("已收费 ￥" + list.get(position).getPaid());
        viewHolder.rentNameThis.setText("租客 " + list.get(position).getOrder_tenant_name());
        // Both values are turned into strings and parsed as doubles; equal values, such as 1500
        // due and 1500 paid, grey the paid text, and any difference, such as 800 paid, uses
        // "#48CFAD".
        if (Double.parseDouble(list.get(position).getAmount() + "") == Double.parseDouble(list.get(position).getPaid() + "")) {
            viewHolder.hasGetMoneyThis.setTextColor(Color.GRAY);
        } else {
            viewHolder.hasGetMoneyThis.setTextColor(Color.parseColor("#48CFAD"));
        }
        // Rebound on every bind so the captured position matches the row now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ThisMonthAdminMoneyActivity.class);
                Bundle bundle = new Bundle();
                // The period id becomes a string through + "", so a null id is passed as the word
                // null.
                String periodId = list.get(position).getPeriod_id() + "";
                String orderId = list.get(position).getOrder_id();
                bundle.putString("periodId", periodId);
                bundle.putString("orderId", orderId);
                // Both ids travel inside one Bundle under the extra key "bundle" rather than as
                // separate extras.
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView houseNameThis;
        TextView shouldCollectMoney;
        TextView rentNameThis;
        TextView hasGetMoneyThis;
    }
}
