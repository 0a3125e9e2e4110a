/*
 * Lists orders from earlier periods that still have unpaid amounts. Each row shows building and
 * room, the tenant, the number of unpaid periods and the amount. Tapping a row opens
 * LastMonthAdminMoneyActivity with that order's details. The context passed in is used both to
 * inflate rows and to start that activity.
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.LastMonthAdminMoneyActivity;
import com.lantario.fine.module.home.entity.PastNotCollect;

import java.util.List;

public class LastMonthNoCollectAdapter extends BaseAdapter {
    private Context context;
    private List<PastNotCollect.ServiceExtraBean.DataBean> list;

    public LastMonthNoCollectAdapter(Context context, List<PastNotCollect.ServiceExtraBean.DataBean> list) {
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

    class ViewHolder {
        TextView houseNameThis;
        TextView rentNameThis;
        TextView hasGetMoneyThis;
        TextView shouldCollectMoney;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.past_moenydetails, null);
            holder.houseNameThis = (TextView) convertView.findViewById(R.id.house_name_this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four TextViews are looked up again on every bind, so the fields of a recycled holder
        // are always refreshed.
        holder.houseNameThis = (TextView) convertView.findViewById(R.id.house_name_this);
        holder.shouldCollectMoney = (TextView) convertView.findViewById(R.id.should_collect_money);
        holder.rentNameThis = (TextView) convertView.findViewById(R.id.rent_name_this);
        holder.hasGetMoneyThis = (TextView) convertView.findViewById(R.id.has_getMoney_this);
        // Joins building name and room number with four spaces. Longer than 14 characters is cut
        // to the first 12 plus "...": a 20-character label becomes 15. Labels of 14 characters or
        // fewer are shown whole.
        String houseName = list.get(position).getOrder_storied_name() + "    " + list.get(position).getOrder_room_sn();
        if (houseName.toString().length() > 14) {
            String shortName = houseName.substring(0, 12);
            holder.houseNameThis.setText(shortName + "...");
        } else {
            holder.houseNameThis.setText(houseName);
        }
        // Example: getNum() of 3 shows "3期未收".
        holder.hasGetMoneyThis.setText(list.get(position).getNum() + "期未收");
        holder.rentNameThis.setText("租客 " + list.get(position).getOrder_tenant_name());
        holder.shouldCollectMoney.setText("￥" + list.get(position).getAmount());
        // A new listener is set on every bind and captures the final position, so a click reads
        // the item the row shows now. Here the address uses a single space, unlike the four-space
        // row label.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LastMonthAdminMoneyActivity.class);
                Bundle bundle = new Bundle();
                String period_id = list.get(position).getPeriod_id();
                String order_id = list.get(position).getOrder_id();
                String order_tenant_name = list.get(position).getOrder_tenant_name();
                String address = list.get(position).getOrder_storied_name() + " " + list.get(position).getOrder_room_sn();
                bundle.putString("name", order_tenant_name);
                bundle.putString("address", address);
                bundle.putString("periodId", period_id);
                bundle.putString("orderId", order_id);
                // The four values are nested in a Bundle under the key "bundle", so the receiver
                // must unwrap that Bundle before reading "name", "address", "periodId" and
                // "orderId".
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
