/*
 * Shows this month's charge items for one collection, each row holding a name, the amount prefixed
 * with "￥ " and a status label. item_status "1" marks an item as not collected ("未收", red text)
 * and "2" as collected ("已收", gray text). imageView2 is visible only when the status is "1" and
 * item_is_edit is "1".
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.home.entity.ThisMonthCollectBean;

import java.util.List;

public class CollectDetailAdapter extends BaseAdapter {
    private Context context;
    private List<ThisMonthCollectBean> list;

    public CollectDetailAdapter(Context context, List<ThisMonthCollectBean> list) {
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

        TextView detailsName;
        TextView moneyItem;
        TextView moneyType;
        ImageView imageView2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.add_money_details1, null);
            holder.detailsName = (TextView) convertView.findViewById(R.id.details_name);
            holder.moneyItem = (TextView) convertView.findViewById(R.id.money_item);
            holder.moneyType = (TextView) convertView.findViewById(R.id.money_item_type);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Branches are tried in order: status "1" with edit "1", then status "1" with edit "2",
        // then status "2". item_status must be non-null. item_is_edit is evaluated only when the
        // status is "1", and must then be non-null.
        if (list.get(position).getItem_status().equals("1") && list.get(position).getItem_is_edit().equals("1")) {
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.moneyType.setText("未收");
            holder.moneyType.setTextColor(Color.RED);
            holder.moneyItem.setTextColor(Color.RED);
        } else if (list.get(position).getItem_status().equals("1") && list.get(position).getItem_is_edit().equals("2")) {
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up the same with or
            // without it.
            holder.imageView2.setVisibility(View.INVISIBLE);
            holder.moneyType.setText("未收");
            holder.moneyType.setTextColor(Color.RED);
            holder.moneyItem.setTextColor(Color.RED);
        } else if (list.get(position).getItem_status().equals("2")) {
            holder.imageView2.setVisibility(View.INVISIBLE);
            holder.moneyType.setText("已收");
            holder.moneyType.setTextColor(Color.GRAY);
            holder.moneyItem.setTextColor(Color.GRAY);
        }
        holder.detailsName.setText(list.get(position).getItem_name());
        // Example: an item_amount of "300" displays as "￥ 300".
        holder.moneyItem.setText("￥ " + list.get(position).getItem_amount());
        return convertView;
    }
}
