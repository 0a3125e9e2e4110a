/*
 * Shows room orientation choices as buttons in a grid, where selectDirectionId marks the chosen
 * one. Each bind compares every item's id with that value and gives the button a green selected
 * style or a grey unselected one. A tap stores the tapped item's id, reports type 0 and the
 * position to the listener, and then redraws the grid so the highlight moves.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouseOrientations;

import java.util.ArrayList;

/**
 * <ul>
 * <li>标题：代理人新版客户端</li>
 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomDirectionAdapter.java</li>
 * <li>方法功能描述：</li>
 * <li>- AddHouseLendMessageFragment中的方向的adapter</li>
 * <li>- 控制着方向腿icongird的显示</li>
 * 
 */

public class HouseResource_AddHouseLendMessage_RoomDirectionAdapter extends BaseAdapter {

	private ArrayList<HouseOrientations> list;
	private Context context;
	private Resources res;
	private AdapterItemOnClickListener impl;
	/**
	 * Starts from the constructor argument; a value equal to no item's id leaves every button
	 * unselected, and items that share an id all show as selected.
	 */
	private int selectDirectionId;

	public HouseResource_AddHouseLendMessage_RoomDirectionAdapter(ArrayList<HouseOrientations> list, Context context, AdapterItemOnClickListener impl, int selectDirectionId) {
		this.list = list;
		this.context = context;
		this.impl = impl;
		this.selectDirectionId = selectDirectionId;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.itemview_addhouse_roomdirection, null);
			holder.btn_direction = (Button) convertView.findViewById(R.id.btn_direction);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// For example, with ids 1, 2 and 3 and selectDirectionId 2, only the second button gets
		// the selected background.
		if (list.get(position).getId() == selectDirectionId) {
			holder.btn_direction.setBackgroundResource(R.drawable.bg_houseresource_extracharge_seled);
			holder.btn_direction.setTextColor(res.getColor(R.color.green_48cfad));
		} else {
			holder.btn_direction.setBackgroundResource(R.drawable.bg_houseresource_extracharge_unseled);
			holder.btn_direction.setTextColor(res.getColor(R.color.black_aab2bd));
		}
		holder.btn_direction.setText(list.get(position).getName());
		holder.btn_direction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the callback and the redraw, and left unchanged when the selected
				// button is tapped again, so a choice can be changed but not cleared.
				selectDirectionId = list.get(position).getId();
				if (impl != null)
					impl.onAdapterItemOnClick(0, position);
				notifyDataSet();
			}
		});
		return convertView;
	}

	/**
	 * 
	 * <ul>
	 * <li>标题：代理人新版客户端</li>
	 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomDirectionAdapter.java</li>
	 * <li>通知更新</li>
	 * 
	 */

	private void notifyDataSet() {
		// Binds the visible cells again so they are styled against the new selectDirectionId.
		notifyDataSetChanged();
	}

	/**
	 * 
	 * <ul>
	 * <li>标题：代理人新版客户端</li>
	 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomDirectionAdapter.java</li>
	 * <ul>
	 * <li>类功能描述：</li>
	 * <li>- itemview实例</li>
	 * 
	 */
	private class ViewHolder {
		private Button btn_direction;
	}

}
