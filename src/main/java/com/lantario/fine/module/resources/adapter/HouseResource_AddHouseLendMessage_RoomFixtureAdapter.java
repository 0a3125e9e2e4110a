/*
 * Shows decoration options in a grid, where houseDecorateId marks the one chosen option or none.
 * Each bind gives a cell green styling when its id equals that value and grey styling otherwise. A
 * tap toggles the choice: a new option becomes selected, and tapping the selected one resets the
 * value to 0. The listener then gets type 1 with the position, and the grid redraws.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouseDecorate;

import java.util.ArrayList;

/**
 * <ul>
 * <li>标题：代理人新版客户端</li>
 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomFixtureAdapter.java</li>
 * <li>方法功能描述：</li>
 * <li>- 控制着装修选项的显示，再次点击已选项取消选择</li>
 * 
 */
public class HouseResource_AddHouseLendMessage_RoomFixtureAdapter extends BaseAdapter {

	private ArrayList<HouseDecorate> list;
	private Context context;
	private Resources res;
	private AdapterItemOnClickListener impl;
	/**
	 * 0 stands for no selection; it matches no cell unless some item's id is 0.
	 */
	private int houseDecorateId;

	public HouseResource_AddHouseLendMessage_RoomFixtureAdapter(ArrayList<HouseDecorate> list, Context context, AdapterItemOnClickListener impl, int houseDecorateId) {
		this.list = list;
		this.context = context;
		this.impl = impl;
		this.houseDecorateId = houseDecorateId;
		res = context.getResources();
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.itemview_addhouse_roomfixture, null);
			holder.layout_charge = (LinearLayout) convertView.findViewById(R.id.layout_charge);
			holder.tv_chargeName = (TextView) convertView.findViewById(R.id.tv_chargeName);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Both branches set the background and the text colour, so a recycled cell drops its old
		// styling.
		if (list.get(position).getId() == houseDecorateId) {
			holder.layout_charge.setBackgroundResource(R.drawable.bg_houseresource_extracharge_seled);
			holder.tv_chargeName.setTextColor(res.getColor(R.color.green_48cfad));
		} else {
			holder.layout_charge.setBackgroundResource(R.drawable.bg_houseresource_extracharge_unseled);
			holder.tv_chargeName.setTextColor(res.getColor(R.color.black_aab2bd));
		}
		holder.tv_chargeName.setText(list.get(position).getName());
		holder.layout_charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with houseDecorateId 3, tapping the item with id 3 sets it to 0,
				// while tapping the item with id 5 sets it to 5.
				if (list.get(position).getId() == houseDecorateId) {
					houseDecorateId = 0;
				} else {
					houseDecorateId = list.get(position).getId();
				}
				if (impl != null)
					impl.onAdapterItemOnClick(1, position);
				notifyDataSet();
			}
		});

		return convertView;
	}

	/**
	 * 
	 * <ul>
	 * <li>标题：代理人新版客户端</li>
	 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomFixtureAdapter.java</li>
	 * <li>通知更新</li>
	 * 
	 */

	private void notifyDataSet() {
		// Binds the visible cells again so that only the cell matching the new houseDecorateId, if
		// any, shows green.
		notifyDataSetChanged();
	}

	/**
	 * 
	 * <ul>
	 * <li>标题：代理人新版客户端</li>
	 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomFixtureAdapter.java</li>
	 * <ul>
	 * <li>类功能描述：</li>
	 * <li>- itemview实例</li>
	 * 
	 */
	private class ViewHolder {
		private LinearLayout layout_charge;
		private TextView tv_chargeName;
	}

}
