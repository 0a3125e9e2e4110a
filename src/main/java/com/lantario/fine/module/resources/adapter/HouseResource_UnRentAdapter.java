/*
 * Shows items, grouped by their status text, for a tenancy that ends: the first row of each status
 * carries the status as a heading, and every row shows its item name and amount. Rows with status
 * "退款" and item_is_edit "1" report code 0 on tap, rows with status "收款" report code 1, and the
 * rest are made not clickable.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.UnRentInfoItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseResource_UnRentAdapter extends BaseAdapter {

	private Context context;
	private List<UnRentInfoItem> list;
	private AdapterItemOnClickListener impl;
	public Map<String, String> editorValue = new HashMap<String, String>();

	public HouseResource_UnRentAdapter(Context context, List<UnRentInfoItem> list, AdapterItemOnClickListener impl) {
		this.context = context;
		this.list = list;
		this.impl = impl;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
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
		UnRentViewHolder holder = null;
		if (convertView == null) {
			holder = new UnRentViewHolder();
			// Inflating against the parent with attachToRoot false keeps the row's XML layout
			// parameters without adding the row to the list itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_unrent_layout, parent, false);
			holder.itemContentName = (TextView) convertView.findViewById(R.id.itemContentName);
			holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
			holder.item_content = (RelativeLayout) convertView.findViewById(R.id.item_content);
			holder.itemMoney = (TextView) convertView.findViewById(R.id.itemMoney);
			convertView.setTag(holder);
		} else {
			holder = (UnRentViewHolder) convertView.getTag();
		}
		holder.itemName.setText(list.get(position).getItem_name());
		// The status must be non-null, since equals is called on it below.
		String itemContentName = list.get(position).getItem_status();

		// 同一状态分组中的第一项显示分组标题
		int firstOfStatus = -1;
		// Scans from the top for the first entry with this status, and the heading shows only when
		// that entry is this row. Example: statuses [A, A, B, A] show headings at 0 and 2;
		// position 3 finds 0 and hides its heading, so grouping depends on the list already being
		// in status order.
		for (int i = 0; i < getCount(); i++) {
			String rowStatus = list.get(i).getItem_status();
			if (itemContentName.equals(rowStatus)) {
				firstOfStatus = i;
				break;
			}
		}
		if (firstOfStatus == position) {
			holder.itemContentName.setVisibility(View.VISIBLE);
			holder.itemContentName.setText(itemContentName);
		} else {
			holder.itemContentName.setVisibility(View.GONE);
		}

		holder.itemMoney.setText(list.get(position).getItem_amount());
		// The refund check comes first: a "退款" row whose item_is_edit is not "1" falls to the else
		// branch and, not being "收款", is made not clickable.
		if ("退款".equals(itemContentName) && "1".equals(list.get(position).getItem_is_edit())) {
			holder.item_content.setClickable(true);
			holder.item_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (impl != null) {
						impl.onAdapterItemOnClick(0, position);
					}
				}
			});
		} else {
			if ("收款".equals(itemContentName)) {
				holder.item_content.setClickable(true);
				holder.item_content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (impl != null) {
							impl.onAdapterItemOnClick(1, position);
						}
					}
				});
			} else {
				holder.item_content.setClickable(false);
			}
		}
		return convertView;
	}

	/**
	 * Caches the four child views of one row.
	 */
	private class UnRentViewHolder {
		RelativeLayout item_content;
		TextView itemName;
		TextView itemContentName;
		TextView itemMoney;
	}
}
