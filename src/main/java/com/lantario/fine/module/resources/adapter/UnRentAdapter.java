/*
 * Lists CollectMoneyItem entries as money rows, each showing a type label, an item name and an
 * amount. Rows are reused through a ViewHolder kept in the view tag. The label's text and color,
 * and the amount's color, depend on whether moneyType is "退款" or "收款".
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.CollectMoneyItem;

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
		// A null list is shown as an empty list.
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
		ViewHolder vh = null;
		// Views are inflated and looked up only for a fresh row; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_backrent, null);
			vh.moneyType = (TextView) convertView
					.findViewById(R.id.money_type);
			vh.itemName = (TextView) convertView
					.findViewById(R.id.item_name);
			vh.moneyNumber = (TextView) convertView.findViewById(R.id.money_number);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Prefixes the amount with the fullwidth currency sign U+FFE5, so a money value of 100
		// shows as "￥100".
		vh.moneyNumber.setText("\uffe5"+list.get(position).getMoney());
		vh.itemName.setText(list.get(position).getItemName());
		String moneyType = list.get(position).getMoneyType();
		// A refund sets the label text and colors both the label and the amount with
		// main_header_bg.
		if("退款".equals(moneyType)){
			vh.moneyType.setText(moneyType);
			vh.moneyType.setTextColor(context.getResources().getColor(
					R.color.main_header_bg));
			vh.moneyNumber.setTextColor(context.getResources().getColor(
					R.color.main_header_bg));
		}else if("收款".equals(moneyType)){
			vh.moneyType.setText(moneyType);
			vh.moneyType.setTextColor(context.getResources().getColor(
					R.color.text_color_red));
			vh.moneyNumber.setTextColor(context.getResources().getColor(
					R.color.text_color_red));
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView moneyType;
		TextView itemName;
		TextView moneyNumber;
	}

}
