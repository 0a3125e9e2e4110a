/*
 * Drives a grid of room facility items, each shown as an icon and a label whose look depends on
 * whether the item's haveState is 1. The icon comes from matching the item's name against fixed
 * config keys, which gives a selected or an unselected drawable. A tap reports type 0 and the
 * position to the supplied listener and then redraws every cell. The adapter never changes
 * haveState itself, so any toggle has to be made by the listener on the same list objects this
 * adapter holds.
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
import com.lantario.fine.bean.Room_Configure;

import java.util.ArrayList;

/**
 * <ul>
 * <li>标题：代理人新版客户端</li>
 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomConfigureAdapter.java</li>
 * <li>方法功能描述：</li>
 * <li>- 控制着房内配置gridview的显示</li>
 * 
 */
public class HouseResource_AddHouseLendMessage_RoomConfigureAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes the listener makes to these items show up on the
	 * next redraw.
	 */
	private ArrayList<Room_Configure> list;
	private Context context;
	private AdapterItemOnClickListener impl;
	/**
	 * Taken once from the context and used for colour lookups in getView.
	 */
	private Resources res;

	public HouseResource_AddHouseLendMessage_RoomConfigureAdapter(ArrayList<Room_Configure> list, Context context, AdapterItemOnClickListener impl) {
		this.list = list;
		this.context = context;
		this.impl = impl;
		res = context.getResources();
	}

	@Override
	public int getCount() {
		// list must be non-null here, since size() is called on it without a check.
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
		// A new cell is inflated without a parent and its child views are stored in a ViewHolder
		// in the tag; a recycled cell reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.itemview_addhouse_selectextracharge, null);
			holder.layout_charge = (LinearLayout) convertView.findViewById(R.id.layout_charge);
			holder.iv_chargePic = (ImageView) convertView.findViewById(R.id.iv_chargePic);
			holder.tv_chargeName = (TextView) convertView.findViewById(R.id.tv_chargeName);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// haveState 1 gives the selected background and green text, and any other value, including
		// 0, gives the unselected look; both branches set both properties, so a recycled cell
		// never keeps its old styling.
		if (list.get(position).getHaveState() == 1) {
			holder.layout_charge.setBackgroundResource(R.drawable.bg_houseresource_extracharge_seled);
			holder.tv_chargeName.setTextColor(res.getColor(R.color.green_48cfad));
		} else {
			holder.layout_charge.setBackgroundResource(R.drawable.bg_houseresource_extracharge_unseled);
			holder.tv_chargeName.setTextColor(res.getColor(R.color.black_aab2bd));
		}
		// An item whose name matches no key gets 0, and that value is passed to setImageResource
		// unchanged.
		holder.iv_chargePic.setImageResource(getImageViewResId(list.get(position)));
		holder.tv_chargeName.setText(list.get(position).getDetailHint());

		// The listener runs before the redraw, so the colours and icons then shown reflect
		// whatever it changed in the list.
		holder.layout_charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomConfigureAdapter.java</li>
	 * <li>控制房内配置的通知</li>
	 * 
	 */
	private void notifyDataSet() {
		// Makes the grid bind its visible cells again, which reapplies each item's current
		// haveState.
		notifyDataSetChanged();
	}

	/**
	 * 根据状态和名字控制图片的显示
	 * 
	 * @param data
	 *            数据实体
	 * @return int 那张图片的resid
	 */
	private int getImageViewResId(Room_Configure data) {
		// The null guard checks the detail hint, while the matching below uses the name; a null
		// name simply matches no key and also yields 0.
		if (data == null || data.getDetailHint() == null)
			return 0;
		int resId = 0;
		// For example, the name config_wifi gives R.drawable.wifi2x when haveState is 1 and
		// R.drawable.nwifi otherwise; names are compared as exact, case-sensitive strings, and a
		// name outside this chain leaves resId at 0.
		if ("config_bed".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.beg : R.drawable.nbed;
		} else if ("config_wardrobe".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.clotherbox : R.drawable.nyigui;
		} else if ("config_water_heater".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.hotwater : R.drawable.nhotwater;
		} else if ("config_washing_machine".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.xiyiji : R.drawable.nxiyiji;
		} else if ("config_desk".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.booktask : R.drawable.nbookt;
		} else if ("config_chair".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.yizi : R.drawable.nyizi;
		} else if ("config_air_conditioning".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_airconditioner_selected : R.drawable.icon_houseresouce_roomconfigure_airconditioner_noselect;
		} else if ("config_icebox".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icebox : R.drawable.nicebox;
		} else if ("config_microwave_oven".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.weibolu : R.drawable.nweibolu;
		} else if ("config_wifi".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.wifi2x : R.drawable.nwifi;
		} else if ("config_tv".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_tv_selected : R.drawable.icon_houseresouce_roomconfigure_tv_noselect;
		} else if ("config_sofa".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_sofa_selected : R.drawable.icon_houseresouce_roomconfigure_sofa_noselect;
		} else if ("config_stove".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_gascooker_selected : R.drawable.icon_houseresouce_roomconfigure_gascooker_noselect;
		} else if ("config_dinner".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_foodboard_selected : R.drawable.icon_houseresouce_roomconfigure_foodboard_noselect;
		} else if ("config_cabinet".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_cupboard_selected : R.drawable.icon_houseresouce_roomconfigure_cupboard_noselect;
		} else if ("config_smoke".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_cookhood_selected : R.drawable.icon_houseresouce_roomconfigure_cookhood_noselect;
		}else if ("config_heating".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_heating_selected : R.drawable.icon_houseresouce_roomconfigure_heating_noselect;
		}else if ("config_induction_cooker".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_inductioncooker_selected : R.drawable.icon_houseresouce_roomconfigure_inductioncooker_noselect;
		}else if ("config_furniture".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_furniture_selected : R.drawable.icon_houseresouce_roomconfigure_furniture_noselect;
		}else if ("config_fuel".equals(data.getName())) {
			resId = data.getHaveState() == 1 ? R.drawable.icon_houseresouce_roomconfigure_gas_selected : R.drawable.icon_houseresouce_roomconfigure_gas_noselect;
		}
		return resId;
	}

	/**
	 * 
	 * <ul>
	 * <li>标题：代理人新版客户端</li>
	 * <li>文件名称：HouseResource_AddHouseLendMessage_RoomConfigureAdapter.java</li>
	 * 
	 */
	private class ViewHolder {
		/**
		 * The clickable container that carries the selected or unselected background.
		 */
		private LinearLayout layout_charge;
		private ImageView iv_chargePic;
		private TextView tv_chargeName;
	}

}
