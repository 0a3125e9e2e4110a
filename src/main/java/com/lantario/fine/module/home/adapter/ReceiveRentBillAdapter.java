/*
 * Binds rent-bill entries to list rows, inflating the row layout only when no recycled view is
 * offered and caching its ten text views in a ViewHolder kept as the view's tag. getView maps each
 * bill's the_day code to a coloured label, hides that label when the amount parses to zero,
 * shortens long building, room and tenant strings, formats the three period dates through
 * DateUtils, and sends row taps to the listener with the row position. The adapter keeps the
 * caller's list object itself rather than a copy, so the count and the rows follow whatever that
 * list holds when the list view asks.
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.home.entity.ReceiveRentBillBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.utils.DateUtils;

import java.util.List;

public class ReceiveRentBillAdapter extends BaseAdapter {

    private Context context;
    private List<ReceiveRentBillBean> data;
    /**
     * Receives every row tap, always with 0 as the first argument and the row position as the
     * second.
     */
    private com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener clickListener;

    public ReceiveRentBillAdapter(List<ReceiveRentBillBean> data, Context context, com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener clickListener) {
        this.data = data;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no row views or items.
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
            // Inflating with a null parent drops the layout_* attributes of the row root, so the
            // list sizes the row with its own defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.rent_bill_adapter, null);
            viewHolder.the_day = (TextView) convertView.findViewById(R.id.the_day);
            viewHolder.order_storied_name = (TextView) convertView.findViewById(R.id.order_storied_name);
            viewHolder.order_room_sn = (TextView) convertView.findViewById(R.id.order_room_sn);
            viewHolder.order_tenant_name = (TextView) convertView.findViewById(R.id.order_tenant_name);
            viewHolder.period_rent_day = (TextView) convertView.findViewById(R.id.period_rent_day);
            viewHolder.period_num = (TextView) convertView.findViewById(R.id.period_num);
            viewHolder.period_start_time = (TextView) convertView.findViewById(R.id.period_start_time);
            viewHolder.period_end_time = (TextView) convertView.findViewById(R.id.period_end_time);
            viewHolder.have_pay = (TextView) convertView.findViewById(R.id.have_pay);
            viewHolder.not_have_pay = (TextView) convertView.findViewById(R.id.not_have_pay);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder saved when it was created, so no view lookups run
            // on this path.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReceiveRentBillBean billBean = data.get(position);
        // Codes other than "0", "1" and "2" change nothing here, so the label keeps the text,
        // colour and background the reused row last showed.
        if ("0".equals(billBean.getThe_day())) {//未到点
            viewHolder.the_day.setText("未到收租日");
            viewHolder.the_day.setTextColor(Color.parseColor("#817bff"));
            viewHolder.the_day.setBackgroundResource(R.drawable.right_future_bill_icon);
        } else if ("1".equals(billBean.getThe_day())) {//逾期未收
            viewHolder.the_day.setText("逾期未收");
            viewHolder.the_day.setTextColor(Color.parseColor("#f96268"));
            viewHolder.the_day.setBackgroundResource(R.drawable.left_ago_bill_icon);
        } else if ("2".equals(billBean.getThe_day())) {//当日收租
            viewHolder.the_day.setText("今日收租");
            viewHolder.the_day.setTextColor(Color.parseColor("#00aaff"));
            viewHolder.the_day.setBackgroundResource(R.drawable.left_today_bill_icon);
        }
        // A zero amount, such as "0.00", hides the label entirely; a string that is not a number
        // makes parseDouble throw NumberFormatException.
        if (Double.parseDouble(billBean.getAmount()) == 0) {
            viewHolder.the_day.setVisibility(View.GONE);
        } else {
            viewHolder.the_day.setVisibility(View.VISIBLE);
        }
        // Building names over ten characters show their first nine plus "...", so a 12-character
        // name becomes 9 characters and the ellipsis; tenant names and room numbers below use a
        // limit of seven and keep six.
        if (billBean.getOrder_storied_name().length() > 10) {
            String order_storied_name = billBean.getOrder_storied_name().substring(0, 9);
            viewHolder.order_storied_name.setText(order_storied_name + "...");
        } else {
            viewHolder.order_storied_name.setText(billBean.getOrder_storied_name());
        }
        if (billBean.getOrder_tenant_name().length() > 7) {
            String order_tenant_name = billBean.getOrder_tenant_name().substring(0, 6);
            viewHolder.order_tenant_name.setText(order_tenant_name + "...");
        } else {
            viewHolder.order_tenant_name.setText(billBean.getOrder_tenant_name());
        }
        if (billBean.getOrder_room_sn().length() > 7) {
            String order_room_sn = billBean.getOrder_room_sn().substring(0, 6);
            viewHolder.order_room_sn.setText(order_room_sn + "...");
        } else {
            viewHolder.order_room_sn.setText(billBean.getOrder_room_sn());
        }
        viewHolder.period_rent_day.setText(DateUtils.toymd(billBean.getPeriod_rent_day()));
        viewHolder.period_num.setText(billBean.getPeriod_num() + "");
        viewHolder.period_start_time.setText(DateUtils.toymd(billBean.getPeriod_start_time()));
        viewHolder.period_end_time.setText(DateUtils.toymd(billBean.getPeriod_end_time()));
        // Paid and unpaid values are turned into text with + "", so a null value would show as the
        // word null.
        viewHolder.have_pay.setText(billBean.getHave_pay() + "");
        viewHolder.not_have_pay.setText(billBean.getAmount() + "");
        // A new listener is attached on every bind so the captured position matches the row now
        // shown, not the one the recycled view first held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAdapterItemOnClick(0, position);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's text views so a recycled row skips the lookups; one instance lives in the
     * tag of each inflated row.
     */
    private class ViewHolder {
        private TextView the_day;
        private TextView order_storied_name;
        private TextView order_room_sn;
        private TextView order_tenant_name;
        private TextView period_rent_day;
        private TextView period_num;
        private TextView period_start_time;
        private TextView period_end_time;
        private TextView have_pay;
        private TextView not_have_pay;
    }
}
