/*
 * Lists selectable cities, putting a selected check icon on the row whose name equals the name of
 * the ServiceCity passed in at construction. Tapping a row reports code 0 and the position to the
 * listener, then redraws all rows. The selected city is set only in the constructor, so the check
 * moves after a tap only if the listener changes that same object or the list before the redraw.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.ServiceCity;

import java.util.ArrayList;

/** 
 * @Description: 选择城市列表适配器
 */
public class HouseResource_LocationCityAdapter extends BaseAdapter {

	private ArrayList<ServiceCity> list;
	private Context context;
	private AdapterItemOnClickListener impl;
	/**
	 * May be null; then no row is marked.
	 */
	private ServiceCity selectServiceCity;
	
	public HouseResource_LocationCityAdapter(ArrayList<ServiceCity> list,
			Context context, AdapterItemOnClickListener impl,ServiceCity selectServiceCity) {
		super();
		this.list = list;
		this.context = context;
		this.impl = impl;
		this.selectServiceCity = selectServiceCity;
	}
	
	private void notifyDataSet(){
		this.notifyDataSetChanged();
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
		ViewHolder holder;
		// Reuses the recycled row's holder so the child views are looked up once per inflated row.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.itemview_housersource_locationcity, null);
			holder.layout_city = (RelativeLayout)convertView.findViewById(R.id.layout_city);
			holder.iv_citySelectState = (ImageView)convertView.findViewById(R.id.iv_citySelectState);
			holder.tv_cityName = (TextView)convertView.findViewById(R.id.tv_cityName);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Matching is by name through equals on the list item, so every item needs a non-null
		// name, and items with the same name are all marked.
		if(selectServiceCity != null && list.get(position).getName().equals(selectServiceCity.getName())){
			holder.iv_citySelectState.setImageResource(R.drawable.icon_landlord_houseresource_citylocation_selece);
		}else{
			holder.iv_citySelectState.setImageResource(R.drawable.icon_landlord_houseresource_citylocation_unselece);
		}
		holder.tv_cityName.setText(list.get(position).getName());
		// Rebound on each bind so a recycled row reports its current position.
		holder.layout_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(0, position);
				}
				notifyDataSet();
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		private RelativeLayout layout_city;
		private ImageView iv_citySelectState;
		private TextView tv_cityName;
	}
}
