/*
 * Lists this month's rent periods in a ListView, one row per CurrentIsCollect ServiceListBean.
 * Each row shows the building and room, the amount due, the amount paid and the tenant, and the
 * paid text turns gray once paid equals amount. A click opens ThisMonthAdminMoneyActivity with the
 * row's details in a Bundle.
 */
package com.lantario.fine.adapter;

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
import com.lantario.fine.activity.ThisMonthAdminMoneyActivity;
import com.lantario.fine.db.entity.CurrentIsCollect;
import com.lantario.fine.utils.DateUtils;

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
        // A null list is shown as empty.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.thismonth_moenydetails, null);
            viewHolder.houseNameThis = (TextView) convertView.findViewById(R.id.house_name_this);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All four views are looked up on every call, so only the holder object comes from the
        // tag.
        viewHolder.houseNameThis = (TextView) convertView.findViewById(R.id.house_name_this);
        viewHolder.shouldCollectMoney = (TextView) convertView.findViewById(R.id.should_collect_money);
        viewHolder.rentNameThis = (TextView) convertView.findViewById(R.id.rent_name_this);
        viewHolder.hasGetMoneyThis = (TextView) convertView.findViewById(R.id.has_getMoney_this);
        viewHolder.houseNameThis.setText(list.get(position).getOrder_storied_name()+"    "+list.get(position).getOrder_room_sn());
        // getAmount() must be non-null, since toString is called on it.
        viewHolder.shouldCollectMoney.setText(list.get(position).getAmount().toString());
        viewHolder.hasGetMoneyThis.setText("已收费 ￥"+list.get(position).getPaid());
        viewHolder.rentNameThis.setText("租客 " + list.get(position).getOrder_tenant_name());
        // Both values are turned into strings and parsed, so each must print as a number. For paid
        // 800 and amount 1500, 800.0 and 1500.0 differ, so the text takes the accent color.
        double paid = Double.parseDouble(list.get(position).getPaid()+"");
        double amount = Double.parseDouble(list.get(position).getAmount()+"");
        // fully paid periods are shown in gray
        if (amount==paid){
            viewHolder.hasGetMoneyThis.setTextColor(Color.GRAY);
        }else {
            viewHolder.hasGetMoneyThis.setTextColor(Color.parseColor("#48CFAD"));
        }

        // position is final so each listener reads the row it was bound for, and each getView call
        // replaces the listener of a reused row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ThisMonthAdminMoneyActivity.class);
                // Appending "" turns the period id into a string whatever its type.
                String periodId = list.get(position).getPeriod_id()+"";
                String order_id = list.get(position).getOrder_id();
                String name = list.get(position).getOrder_tenant_name();
                String address = list.get(position).getOrder_storied_name() + " " + list.get(position).getOrder_room_sn();
                String amount = list.get(position).getAmount()+"";
                // The date reads "(start-end)", with both ends formatted by DateUtils.toymd.
                String date = "("+DateUtils.toymd(list.get(position).getPeriod_start_time())+"-"+DateUtils.toymd(list.get(position).getPeriod_end_time())+")";
                Bundle bundle = new Bundle();
                bundle.putString("name",name);
                bundle.putString("address",address);
                bundle.putString("periodId",periodId);
                bundle.putString("orderId",order_id);
                bundle.putString("amount",amount);
                bundle.putString("date",date);
                // All six values travel inside one Bundle under the extra key "bundle".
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
