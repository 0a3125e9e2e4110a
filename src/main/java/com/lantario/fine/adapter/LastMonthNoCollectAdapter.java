/*
 * Lists past periods with unpaid rent in a ListView, one row per PastNotCollect DataBean. Each row
 * shows the building and room, the count of unpaid periods, the tenant and the amount due. A click
 * opens LastMonthAdminMoneyActivity with the row's name, address, period id and order id packed
 * into a Bundle.
 */
package com.lantario.fine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.activity.LastMonthAdminMoneyActivity;
import com.lantario.fine.db.entity.PastNotCollect;

import java.util.List;

/**
 * 往期未收
 */
public class LastMonthNoCollectAdapter extends BaseAdapter {

    private Context context;
    private List<PastNotCollect.ServiceExtraBean.DataBean> list;

    public LastMonthNoCollectAdapter(Context context, List<PastNotCollect.ServiceExtraBean.DataBean> list) {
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
        // The holder is stored as the tag so that reused rows keep one. All four views are looked
        // up again below on every call, so the holder needs nothing more from inflation.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.past_moenydetails, null);
            viewHolder.houseNameThis = (TextView) convertView.findViewById(R.id.house_name_this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.houseNameThis = (TextView) convertView.findViewById(R.id.house_name_this);
        viewHolder.shouldCollectMoney = (TextView) convertView.findViewById(R.id.should_collect_money);
        viewHolder.rentNameThis = (TextView) convertView.findViewById(R.id.rent_name_this);
        viewHolder.hasGetMoneyThis = (TextView) convertView.findViewById(R.id.has_getMoney_this);

        // Building and room are joined with two spaces here, e.g. "B  101", while the address sent
        // on click uses one space, "B 101".
        viewHolder.houseNameThis.setText(list.get(position).getOrder_storied_name() + "  " + list.get(position).getOrder_room_sn());
        // getNum() is followed by a fixed suffix, and the amount below follows the currency sign,
        // e.g. "￥300".
        viewHolder.hasGetMoneyThis.setText(list.get(position).getNum() + "期未收");
        viewHolder.rentNameThis.setText("租客 " + list.get(position).getOrder_tenant_name());
        viewHolder.shouldCollectMoney.setText("￥" + list.get(position).getAmount());

        // position is final so the listener reads the row it was bound for. A recycled row gets a
        // new listener on its next getView.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LastMonthAdminMoneyActivity.class);
                Bundle bundle = new Bundle();
                String period_id = list.get(position).getPeriod_id();
                String order_id = list.get(position).getOrder_id();
                String name = list.get(position).getOrder_tenant_name();
                String address = list.get(position).getOrder_storied_name() + " " + list.get(position).getOrder_room_sn();
                bundle.putString("name", name);
                bundle.putString("address", address);
                bundle.putString("periodId", period_id);
                bundle.putString("orderId", order_id);
                // The four values travel inside one Bundle under the extra key "bundle", not as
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
