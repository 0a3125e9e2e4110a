/*
 * Lists the residential communities found by a search, one row per HouseResourceStorieds entry
 * with its name, address and room count. Rows are reused through a ViewHolder stored in the view
 * tag. A tap on a row reports code 0 with its position to the listener and then redraws the list.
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
import com.lantario.fine.bean.HouseResourceStorieds;

import java.util.ArrayList;

/**
 * @ClassName: HouseResource_SearchStoriedListAdapter
 * @Description: 房源搜索小区界面 搜索结果列表
 */
public class HouseResource_SearchStoriedListAdapter extends BaseAdapter {
		/**
		 * 上下文
		 */
		private Context context;
		/**
		 * 小区列表
		 */
		private ArrayList<HouseResourceStorieds> list;
		/**
		 * 接口回调
		 */
		private AdapterItemOnClickListener impl;
		
		/**
		 * The list is kept by reference, so the caller changes its contents and then has the
		 * adapter redraw.
		 */
		public HouseResource_SearchStoriedListAdapter(
				ArrayList<HouseResourceStorieds> list,
				Context context,
				AdapterItemOnClickListener impl) {
			super();
			this.list = list;
			this.context = context;
			this.impl = impl;
		}
		
		/***
		 * 刷新Data
		 */
		private void notifyDataSet() {
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// There is no null check, so a null list fails here.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The first use inflates the row with a null parent and stores its holder as the tag;
			// later uses read it back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.itemview_housersource_searchstoriedlist,
						null);
				/**
				 * 布局
				 */
				holder.layout_storied = (RelativeLayout) convertView.findViewById(R.id.layout_storied);
				/**
				 * 小区名称
				 */
				holder.tv_storiedName = (TextView) convertView.findViewById(R.id.tv_storiedName);
				/**
				 * 房源地址
				 */
				holder.tv_storiedAddress = (TextView) convertView.findViewById(R.id.tv_storiedAddress);
				/**
				 * 房源数量
				 */
				holder.tv_storiedNum = (TextView) convertView.findViewById(R.id.tv_storiedNum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//小区名称			
			holder.tv_storiedName.setText(list.get(position).getStoried_name());
			//房源地址
			holder.tv_storiedAddress.setText(list.get(position).getStoried_address());
			//房源数量total_room>0时，显示数量
			if(list.get(position).getTotal_room()>0){
				// The count is shown only when total_room is above zero, so 12 gives "12套房源"; 0 or
				// less clears the text so a recycled row does not keep an earlier count.
				holder.tv_storiedNum.setText(list.get(position).getTotal_room()+"套房源");
			}else{
				holder.tv_storiedNum.setText("");
			}
			//小区点击回调
			holder.layout_storied.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(impl != null){
						// The callback runs before the redraw, so any change it makes to the list
						// shows in the same refresh.
						impl.onAdapterItemOnClick(0, position);
					}
					notifyDataSet();
				}
			});
			return convertView;
		}
		
		/**
		 * Caches the four child views of one row.
		 */
		private class ViewHolder {
			/**
			 * 布局
			 */
			private RelativeLayout layout_storied;
			/**
			 * 小区名称
			 */
			private TextView tv_storiedName;
			/**
			 * 房源地址
			 */
			private TextView tv_storiedAddress;
			/**
			 * 房源数量
			 */
			private TextView tv_storiedNum;
		}
		
}
