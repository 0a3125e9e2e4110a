/*
 * Lists a landlord's listings that have no rental, showing the photo, name, room type, rent,
 * payment text, vacant days and status. An arrow opens or closes a row of action buttons, and the
 * open flag is kept on the item itself so it survives view recycling.
 * setMoreButtonShowAndOnClickListener picks the visible buttons and the status colour from
 * house_status. Each button reports its own code with the position: 1 update, 2 publish, 3 take
 * down, 4 put up, 5 add user, 6 view. A tap on the row reports 0.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource_NoRent;

import java.util.ArrayList;

/** 
 * @Description: 无合租房源的适配器
 */
public class HouseResource_NoRentedAdapter extends BaseAdapter {

	/**
	 * Shared with the caller; the arrow handler below changes items in it directly.
	 */
	private ArrayList<HouseResource_NoRent> list;
	private Context context;
	private AdapterItemOnClickListener impl;
	private Resources res;

	public HouseResource_NoRentedAdapter(ArrayList<HouseResource_NoRent> list,
			Context context, AdapterItemOnClickListener impl) {
		super();
		this.list = list;
		this.context = context;
		this.impl = impl;
		this.res = context.getResources();
	}
	
	/**							房源状态
							0，待发布
							1，租客已交定
							2，可预订
							3，系统下线
							4，已下架
*/
	private void setMoreButtonShowAndOnClickListener(ViewHolder holder,final int position){
		holder.btn_update.setVisibility(View.GONE);
		holder.btn_publish.setVisibility(View.GONE);
		holder.btn_down.setVisibility(View.GONE);
		holder.btn_up.setVisibility(View.GONE);
		holder.btn_look.setVisibility(View.GONE);
		holder.btn_addUser.setVisibility(View.GONE);
		switch(list.get(position).getHouse_status()){
		// Only this status shows the publish button.
		case 0://待发布
			holder.btn_update.setVisibility(View.VISIBLE);
			holder.btn_publish.setVisibility(View.VISIBLE);
			holder.btn_addUser.setVisibility(View.VISIBLE);
			holder.btn_look.setVisibility(View.VISIBLE);
			//状态显示
			holder.tv_houserResState.setTextColor(res.getColor(R.color.red_f96268));
			break;
		// Only viewing and adding a user are offered here.
		case 1://租客已交定
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.btn_addUser.setVisibility(View.VISIBLE);
			//状态显示
			holder.tv_houserResState.setTextColor(res.getColor(R.color.black_8f949a));
			break;
		case 2://可预订
			holder.btn_update.setVisibility(View.VISIBLE);
			holder.btn_down.setVisibility(View.VISIBLE);
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.btn_addUser.setVisibility(View.VISIBLE);
			//状态显示
			holder.tv_houserResState.setTextColor(res.getColor(R.color.green_48cfad));
			break;
		// Same as status 4 but with no up or down button.
		case 3://系统下线
			//系统下线情况下,没有下架按钮
			holder.btn_update.setVisibility(View.VISIBLE);
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.btn_addUser.setVisibility(View.VISIBLE);
			//状态显示
			holder.tv_houserResState.setTextColor(res.getColor(R.color.black_8f949a));
			break;
		// Shows up instead of down.
		case 4://已下架
			holder.btn_update.setVisibility(View.VISIBLE);
			holder.btn_up.setVisibility(View.VISIBLE);
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.btn_addUser.setVisibility(View.VISIBLE);
			//状态显示
			holder.tv_houserResState.setTextColor(res.getColor(R.color.black_8f949a));
			break;
		}
		// Listeners are set on all six buttons whatever the status, so each button always reports
		// its fixed code for this position.
		holder.btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(1, position);
				}
			}
		});
		holder.btn_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(2, position);
				}
			}
		});
		holder.btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(3, position);
				}
			}
		});
		holder.btn_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(4, position);
				}
			}
		});
		holder.btn_addUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(5, position);
				}
			}
		});
		holder.btn_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(6, position);
				}
			}
		});
	}
	
	/**
	 * Lets the arrow's click listener redraw every row after the open flag changes.
	 */
	private void notifyDataUI(){
		notifyDataSetChanged();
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
		// Looks up all child views once per inflated row and keeps them in the holder for reuse.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.itemview_housersource_norent, null);
			holder.layout_noRent = (RelativeLayout)convertView.findViewById(R.id.layout_noRent);
			holder.iv_pic = (SimpleDraweeView)convertView.findViewById(R.id.iv_pic);
			holder.iv_moreAction = (ImageView)convertView.findViewById(R.id.iv_moreAction);
			holder.tv_houserName = (TextView)convertView.findViewById(R.id.tv_houserName);
			holder.tv_houserExplain = (TextView)convertView.findViewById(R.id.tv_houserExplain);
			holder.tv_rentMoney = (TextView)convertView.findViewById(R.id.tv_rentMoney);
			holder.tv_rentMoneyType = (TextView)convertView.findViewById(R.id.tv_rentMoneyType);
			holder.tv_vacancyTime = (TextView)convertView.findViewById(R.id.tv_vacancyTime);
			holder.tv_houserResState = (TextView)convertView.findViewById(R.id.tv_houserResState);
			holder.layout_moreAction = (LinearLayout)convertView.findViewById(R.id.layout_moreAction);
			holder.btn_update = (Button)convertView.findViewById(R.id.btn_update);
			holder.btn_down = (Button)convertView.findViewById(R.id.btn_down);
			holder.btn_addUser = (Button)convertView.findViewById(R.id.btn_addUser);
			holder.btn_look = (Button)convertView.findViewById(R.id.btn_look);
			holder.btn_up = (Button)convertView.findViewById(R.id.btn_up);
			holder.btn_publish = (Button)convertView.findViewById(R.id.btn_publish);
			holder.space_01 = convertView.findViewById(R.id.space_01);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		//设置数据，无图片时显示默认资源图
		holder.iv_pic.setImageURI(Uri.parse("res://"+context.getPackageName()+"/2130903063"));
		// A non-empty room_img is loaded as a URI; a null or empty value loads the packaged
		// resource URI.
		if(list.get(position).getRoom_img() != null && list.get(position).getRoom_img().length() > 0){
			holder.iv_pic.setImageURI(Uri.parse(list.get(position).getRoom_img()));
		}else{
			holder.iv_pic.setImageURI(Uri.parse("res://"+context.getPackageName()+"/2130903063"));
		}
		holder.tv_houserResState.setText(list.get(position).getHouse_status_name());
		holder.tv_houserName.setText(list.get(position).getRoom_name());
		holder.tv_houserExplain.setText(list.get(position).getRoom_type());
		holder.tv_rentMoney.setText(list.get(position).getRent_money());
		holder.tv_rentMoneyType.setText(list.get(position).getPay_num());
		// Adds the vacant-day count to the label text, so off_day 5 shows as "空置5天".
		holder.tv_vacancyTime.setText("空置"+list.get(position).getOff_day()+"天");
		holder.tv_houserResState.setText(list.get(position).getHouse_status_name());
		// The open state comes from the item, not the view, so a recycled row shows the state of
		// the listing it now holds.
		if(list.get(position).getIsOpenMoreAction()){
			holder.iv_moreAction.setImageResource(R.drawable.icon_landlord_houseresourcelist_openarrow);
			holder.layout_moreAction.setVisibility(View.VISIBLE);
		}else{
			holder.iv_moreAction.setImageResource(R.drawable.icon_landlord_houseresourcelist_closearrow);
			holder.layout_moreAction.setVisibility(View.GONE);
		}
		// Flips the item's flag and redraws the list; the next getView then sets the arrow and
		// shows or hides the action bar.
		holder.iv_moreAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list.get(position).getIsOpenMoreAction()){
					list.get(position).setIsOpenMoreAction(false);
				}else{
					list.get(position).setIsOpenMoreAction(true);
				}
				notifyDataUI();
			}
		});
		// Runs after the holder is bound so the buttons for this row's status are set on the
		// current views.
		setMoreButtonShowAndOnClickListener(holder,position);
		holder.layout_noRent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(0, position);
				}
			}
		});
		// Hides the bottom spacer only on the last row. With 3 items, position 2 hides it and
		// positions 0 and 1 show it.
		if(position == list.size()-1){
			holder.space_01.setVisibility(View.GONE);
		}else{
			holder.space_01.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private class ViewHolder{
		RelativeLayout layout_noRent;
		private SimpleDraweeView iv_pic;
		private ImageView iv_moreAction;
		private TextView tv_houserName;
		private TextView tv_houserExplain;
		private TextView tv_rentMoney;
		private TextView tv_rentMoneyType;
		private TextView tv_vacancyTime;
		private TextView tv_houserResState;
		private LinearLayout layout_moreAction;
		private Button btn_update;
		private Button btn_down;
		private Button btn_addUser;
		private Button btn_look;
		private Button btn_up;
		private Button btn_publish;
		private View space_01;
	}

}
