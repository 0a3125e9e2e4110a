/*
 * Lists money items in a ListView, one row per CollectMoneyItem, showing the amount, item name and
 * money type. A refund or receipt type colors both the type and the amount. The holder keeps the
 * layout's own text and colors so that other rows can be set back to them after reuse.
 */
package com.lantario.fine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.db.entity.CollectMoneyItem;

import java.util.List;

public class UnRentAdapter extends BaseAdapter {

    private Context context;
    private List<CollectMoneyItem> list;

    public UnRentAdapter(Context context, List<CollectMoneyItem> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no view is offered for reuse. Otherwise the holder from
        // the tag supplies the views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_backrent, null);
            holder.moneyType = (TextView) convertView.findViewById(R.id.money_type);
            holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            holder.moneyNumber = (TextView) convertView.findViewById(R.id.money_number);
            // Captured once at inflation, before any row data is applied, so they hold the
            // layout's defaults rather than a previous row's values.
            holder.defaultTypeText = holder.moneyType.getText();
            holder.defaultTypeColor = holder.moneyType.getCurrentTextColor();
            holder.defaultNumberColor = holder.moneyNumber.getCurrentTextColor();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The amount gets a currency prefix, e.g. "￥50" for 50.
        holder.moneyNumber.setText("￥" + list.get(position).getMoney());
        holder.itemName.setText(list.get(position).getItemName());
        String moneyType = list.get(position).getMoneyType();
        // Refund and receipt each color both the type and the amount. Any other moneyType gets
        // the layout's original text and colors back on this row.
        if ("退款".equals(moneyType)) {
            holder.moneyType.setText(moneyType);
            // getColor looks the color up from resources on each bind.
            holder.moneyType.setTextColor(context.getResources().getColor(R.color.main_header_bg));
            holder.moneyNumber.setTextColor(context.getResources().getColor(R.color.main_header_bg));
        } else if ("收款".equals(moneyType)) {
            holder.moneyType.setText(moneyType);
            holder.moneyType.setTextColor(context.getResources().getColor(R.color.text_color_red));
            holder.moneyNumber.setTextColor(context.getResources().getColor(R.color.text_color_red));
        } else {
            holder.moneyType.setText(holder.defaultTypeText);
            holder.moneyType.setTextColor(holder.defaultTypeColor);
            holder.moneyNumber.setTextColor(holder.defaultNumberColor);
        }
        return convertView;
    }

    /**
     * One holder per inflated row, kept as its tag. The three default fields are read only by the
     * fallback branch.
     */
    class ViewHolder {
        TextView moneyType;
        TextView moneyNumber;
        TextView itemName;
        CharSequence defaultTypeText;
        int defaultTypeColor;
        int defaultNumberColor;
    }
}
