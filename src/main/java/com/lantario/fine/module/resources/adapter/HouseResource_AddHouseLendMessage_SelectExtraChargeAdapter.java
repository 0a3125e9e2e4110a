/*
 * Shows a grid of extra-charge items such as water, power, gas and parking, each with an icon and
 * a label, and styles every row as selected or unselected from the item's haveState. The icon
 * comes from getImageViewResId, which uses the item's name and state. Tapping a row sends code 0
 * and the position to the listener, then redraws every row. The adapter never changes haveState
 * itself, so a toggle only shows if the listener changes the shared list inside that callback,
 * before the redraw runs.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.Room_ChargeItem;

import java.util.ArrayList;

/** 
 * @Description:  选择水电等其他费用列表适配器
 */
public class HouseResource_AddHouseLendMessage_SelectExtraChargeAdapter extends BaseAdapter {

	/**
	 * Backing list shared with the caller; rows are read straight from it at each getView, so the
	 * caller's changes show after a refresh.
	 */
	private ArrayList<Room_ChargeItem> list;
	private Context context;
	private AdapterItemOnClickListener impl;
	private Resources res;
	private String selectCityName;

	public HouseResource_AddHouseLendMessage_SelectExtraChargeAdapter(ArrayList<Room_ChargeItem> list, Context context, AdapterItemOnClickListener impl) {
		super();
		this.list = list;
		this.context = context;
		this.impl = impl;
		// Resources are cached once so getView can look up text colours without asking the context
		// on every row.
		res = context.getResources();
	}
	
	/**
	 * Maps a charge item to its icon by matching the name against fixed keys; a haveState of
	 * exactly 1 picks the first icon and any other value picks the second. For example, "toll_gas"
	 * with state 0 gives R.mipmap.nogas. It returns 0 when the bean is null, its detail hint is
	 * null, or the name matches no key.
	 */
	private int getImageViewResId(Room_ChargeItem bean){
		int resid = 0;
		if(bean == null ||bean.getDetailHint() == null)return resid;
		if("toll_waterrate".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.mipmap.water:R.drawable.nowater;
		}else if("toll_powerrate".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.mipmap.power:R.drawable.noelec;
		}else if("toll_property".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.drawable.ywuye:R.drawable.wuye;
		}else if("toll_health".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.drawable.yweisheng:R.drawable.weisheng;
		}else if("toll_parking".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.drawable.ychewei:R.drawable.chewei;
		}else if("toll_network".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.drawable.ykuandai:R.drawable.kuandai;
		}else if("toll_tv".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.drawable.ydianshi:R.drawable.dianshi;
		}else if("toll_ac".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.drawable.ykongtiao:R.drawable.kongtiao;
		}else if("toll_heating".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.mipmap.heating:R.mipmap.noheating;
		}else if("toll_gas".equals(bean.getName())){
			resid = (bean.getHaveState() == 1)?R.mipmap.gas:R.mipmap.nogas;
		}
		return resid;
	}
	
	/**
	 * Lets the click listener below redraw every row after the callback.
	 */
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
		// Reuses a recycled row and its holder when one is passed in, so findViewById runs only
		// once per inflated row.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.itemview_addhouse_selectextracharge, null);
			holder.layout_charge = (LinearLayout)convertView.findViewById(R.id.layout_charge);
			holder.iv_chargePic = (ImageView)convertView.findViewById(R.id.iv_chargePic);
			holder.tv_chargeName = (TextView)convertView.findViewById(R.id.tv_chargeName);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		//设置状态
		if(list.get(position).getHaveState() == 1){
			holder.layout_charge.setBackgroundResource(R.drawable.bg_houseresource_extracharge_seled);
			holder.tv_chargeName.setTextColor(res.getColor(R.color.green_48cfad));
		}else{
			holder.layout_charge.setBackgroundResource(R.drawable.bg_houseresource_extracharge_unseled);
			holder.tv_chargeName.setTextColor(res.getColor(R.color.black_aab2bd));
		}
		holder.iv_chargePic.setImageResource(getImageViewResId(list.get(position)));
		holder.tv_chargeName.setText(list.get(position).getDetailHint());
		// The listener is set again on each bind because a recycled row would otherwise keep
		// reporting the position it showed before.
		holder.layout_charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					// Code 0 is the only action code this adapter sends.
					impl.onAdapterItemOnClick(0, position);
				}
				notifyDataSet();
			}
		});
		return convertView;
	}

	private class ViewHolder{
		private LinearLayout layout_charge;
		private ImageView iv_chargePic;
		private TextView tv_chargeName;
	}
}
