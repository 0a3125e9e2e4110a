/*
 * Binds a lease's payment records to ListView rows. Each row's time, way, amount and serial number
 * are written on every call, so a recycled row shows only its current record.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.RecodeItem;

import java.util.List;

/**
 * 交租记录: time, way, amount and serial number of each payment of a lease.
 */
public class HistoryGiveMoneyAdapter extends BaseAdapter {
    private Context context;
    private List<RecodeItem> list;

    public HistoryGiveMoneyAdapter(Context context, List<RecodeItem> list) {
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
            // Inflated against parent without attaching, which keeps the row's layout params.
            // Later calls reuse convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_give_money_adapter, parent, false);
        }
        RecodeItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_pay_time)).setText(item.getWater_pay_time());
        ((TextView) convertView.findViewById(R.id.tv_pay_way)).setText(item.getWater_pay_way());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + item.getWater_money());
        ((TextView) convertView.findViewById(R.id.tv_sn)).setText(item.getWater_sn());
        return convertView;
    }
}
