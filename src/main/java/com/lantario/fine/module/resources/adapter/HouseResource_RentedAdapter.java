/*
 * Feeds a list with one row per HouseResource_Rented entry, showing the picture, status, name,
 * type, rent, pay period and tenant text. getView reuses rows through a ViewHolder kept in the
 * view tag, then calls setMoreButtonShowAndOnClickListener to pick which action buttons the row's
 * status allows. The expand flag of each row lives on the shared list entry, so the arrow click
 * flips it there and redraws every row through notifyDataUI. Clicks reach the
 * AdapterItemOnClickListener as an action code plus the row position: 0 row, 1 update, 2 publish,
 * 3 down, 4 up, 6 look.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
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
import com.lantario.fine.bean.HouseResource_Rented;

import java.util.ArrayList;

/**
 * @ClassName: HouseResource_RentedAdapter
 * @Description: 已出租房源界面  的房源列表项 适配器
 */
public class HouseResource_RentedAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 房子列表
	 */
	private ArrayList<HouseResource_Rented> list;
	/**
	 * 接口回调
	 */
	private AdapterItemOnClickListener impl;
	/**
	 * 资源
	 */
	private Resources res;

	/**
	 * The list is stored by reference, so the caller's later edits to it show after the next
	 * redraw.
	 */
	public HouseResource_RentedAdapter(ArrayList<HouseResource_Rented> list,
			Context context,
			AdapterItemOnClickListener impl) {
		super();
		this.list = list;
		this.context = context;
		this.impl = impl;
		// Resources are fetched once so the status colors need no lookup per row, and the context
		// must be non-null here.
		this.res = context.getResources();
	}

	/**
	 * 刷新列表
	 */
	private void notifyDataUI() {
		// Lets the arrow listener inside getView redraw all rows after it changes an entry's
		// expand flag.
		notifyDataSetChanged();
	}
	/**
	 * 数据更多操作按钮配置(更新,发布,下架,取消下架,查看),操作回调配置
	 */
	@SuppressWarnings("deprecation")
	private void setMoreButtonShowAndOnClickListener(final ViewHolder holder,
			final int position) {
		// All five buttons are hidden first because rows are recycled; without this a button shown
		// for an earlier row's status would stay visible. A status outside 0 to 4 hits default,
		// leaving every button hidden and the status text color as the previous row left it.
		holder.btn_update.setVisibility(View.GONE);
		holder.btn_publish.setVisibility(View.GONE);
		holder.btn_down.setVisibility(View.GONE);
		holder.btn_up.setVisibility(View.GONE);
		holder.btn_look.setVisibility(View.GONE);
		// Example: status 2 shows update, down and look and paints the status text green, while
		// status 1 shows only look in gray.
		switch (list.get(position).getHouse_status()) {
		case 0 :
			//草稿可以更新，发布、查看
			holder.btn_update.setVisibility(View.VISIBLE);
			holder.btn_publish.setVisibility(View.VISIBLE);
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.tv_houseType.setTextColor(res.getColor(R.color.red_f96268));
			break;
		case 1 :
			//已出租只可以查看
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.tv_houseType.setTextColor(res.getColor(R.color.black_8f949a));
			break;
		case 2 :
			//待出租可以更新，停用，查看
			holder.btn_update.setVisibility(View.VISIBLE);
			holder.btn_down.setVisibility(View.VISIBLE);
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.tv_houseType.setTextColor(res.getColor(R.color.green_48cfad));
			break;
		case 3 :
			//已下架只可以，更新，查看
			holder.btn_update.setVisibility(View.VISIBLE);
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.tv_houseType.setTextColor(res.getColor(R.color.black_8f949a));
			break;
		case 4 :
			//停用可以启用，更新，查看
			holder.btn_update.setVisibility(View.VISIBLE);
			holder.btn_up.setVisibility(View.VISIBLE);
			holder.btn_look.setVisibility(View.VISIBLE);
			holder.tv_houseType.setTextColor(res.getColor(R.color.black_8f949a));
			break;

		default:
			break;
		}
		// Listeners are set on every call, whatever the status, and each captures the final
		// position; setting a new one replaces the listener left from the row's earlier use, so a
		// click always reports the row now shown.
		holder.btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (impl != null) {
					impl.onAdapterItemOnClick(1, position);
				}
			}
		});
		holder.btn_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (impl != null) {
					impl.onAdapterItemOnClick(2, position);
				}
			}
		});
		holder.btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (impl != null) {
					impl.onAdapterItemOnClick(3, position);
				}
			}
		});
		holder.btn_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (impl != null) {
					impl.onAdapterItemOnClick(4, position);
				}
			}
		});
		
		holder.btn_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (impl != null) {
					// Look reports code 6, not 5.
					impl.onAdapterItemOnClick(6, position);
				}
			}
		});
	}
	
	@Override
	public int getCount() {
		// There is no null check, so the list must exist before the adapter is attached.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when entries are added or removed.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views looked up once; a recycled row gets the same
		// holder back from its tag, which avoids findViewById on each scroll.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the row root's layout parameters from the XML are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.itemview_housersource_rented, null);
			holder.layout_rented = (RelativeLayout) convertView
					.findViewById(R.id.layout_rented);
			holder.iv_pic = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_pic);
			holder.tv_houserName = (TextView) convertView
					.findViewById(R.id.tv_houserName);
			holder.tv_houserExplain = (TextView) convertView
					.findViewById(R.id.tv_houserExplain);
			holder.tv_rentMoney = (TextView) convertView
					.findViewById(R.id.tv_rentMoney);
			holder.tv_rentMoneyType = (TextView) convertView
					.findViewById(R.id.tv_rentMoneyType);
			holder.tv_tenancyTime = (TextView) convertView
					.findViewById(R.id.tv_tenancyTime);
			holder.space_01 = convertView.findViewById(R.id.space_01);
			holder.tv_houseType = (TextView) convertView.findViewById(R.id.tv_house_type);
			holder.iv_isExit = (ImageView) convertView.findViewById(R.id.iv_isExit);
			holder.iv_moreAction = (ImageView) convertView.findViewById(R.id.iv_moreAction);
			holder.layout_moreAction = (LinearLayout) convertView.findViewById(R.id.layout_moreAction);
			holder.btn_update = (Button) convertView.findViewById(R.id.btn_update);
			holder.btn_publish = (Button) convertView.findViewById(R.id.btn_publish);
			holder.btn_look = (Button) convertView.findViewById(R.id.btn_look);
			holder.btn_down = (Button) convertView.findViewById(R.id.btn_down);
			holder.btn_up = (Button) convertView.findViewById(R.id.btn_up);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		//默认图片
		holder.iv_pic
				.setImageURI(Uri.parse("res://" + context.getPackageName()
						+ "/2130903063"));
		//显示房源图片
		if(list.get(position).getRoom_img() !=null && list.get(position).getRoom_img().length() > 0){
			// The picture was already set to a packaged image above; a non-null, non-empty room
			// image URI replaces it, and a null or empty one keeps the packaged image.
			holder.iv_pic.setImageURI(Uri.parse(list.get(position).getRoom_img()));
		}else{
			holder.iv_pic
			.setImageURI(Uri.parse("res://" + context.getPackageName()
					+ "/2130903063"));
		}
		//房源状态(0草稿、1已出租、2待出租、3已下架、4停用)
		holder.tv_houseType.setText(list.get(position).getHouse_status_name());
		// The exit marker shows for any non-null, non-empty is_exit text, whatever it says.
		if(!TextUtils.isEmpty(list.get(position).getIs_exit())){//是否退租
			holder.iv_isExit.setVisibility(View.VISIBLE);
		}else{
			holder.iv_isExit.setVisibility(View.GONE);
		}
		//是否打开更多操作界面
		if (list.get(position).getIsOpenMoreAction()) {
			// The arrow icon and the action bar follow the entry's flag rather than the view, so a
			// recycled row shows the state of the entry it now displays.
			holder.iv_moreAction.setImageResource(R.drawable.icon_landlord_houseresourcelist_openarrow);
			holder.layout_moreAction.setVisibility(View.VISIBLE);
		} else {
			holder.iv_moreAction.setImageResource(R.drawable.icon_landlord_houseresourcelist_closearrow);
			holder.layout_moreAction.setVisibility(View.GONE);
		}
		holder.iv_moreAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击housetype的下方小按钮时，布局展开或者收回列表项目的按钮
				if (list.get(position).getIsOpenMoreAction()){//true
					// The flag is flipped on the entry and the list redrawn instead of changing
					// the views directly, since views set here would be overwritten when rows are
					// rebound.
					list.get(position).setIsOpenMoreAction(false);
				}else{
					list.get(position).setIsOpenMoreAction(true);
				}
				notifyDataUI();
			}
		});
	/**
	 * 数据更多操作按钮配置(更新,发布,下架,取消下架,查看),操作回调配置
	 */
	setMoreButtonShowAndOnClickListener(holder,position);
		//房源名
		holder.tv_houserName.setText(list.get(position).getRoom_name());
		//房源类型
		holder.tv_houserExplain.setText(list.get(position).getRoom_type());
		//租金
		holder.tv_rentMoney.setText(list.get(position).getRent_money());
		//付款周期
		holder.tv_rentMoneyType
				.setText(list.get(position).getPay_num());
		//租客信息
		holder.tv_tenancyTime.setText(list.get(position).getRenter_info());
		holder.layout_rented.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (impl != null) {
					// A tap on the row body reports code 0.
					impl.onAdapterItemOnClick(0, position);
				}
			}
		});
		// The divider is hidden only for the last entry so the list ends without a trailing line;
		// with 3 entries, position 2 hides it and 0 and 1 show it.
		if (position == list.size() - 1) {
			holder.space_01.setVisibility(View.GONE);
		} else {
			holder.space_01.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Holds the looked-up child views of one row so a recycled row can skip findViewById.
	 */
	private class ViewHolder {
		/**
		 * 列表项布局
		 */
		private RelativeLayout layout_rented;
		/***
		 * 图片控件
		 */
		private SimpleDraweeView iv_pic;
		/**
		 * 房源名称
		 */
		private TextView tv_houserName;
		/**
		 * 房源信息
		 */
		private TextView tv_houserExplain;
		/**
		 * 租金
		 */
		private TextView tv_rentMoney;
		/**
		 * 付款方式
		 */
		private TextView tv_rentMoneyType;
		/**
		 * 出租信息
		 */
		private TextView tv_tenancyTime;
		/***
		 * 分割线1
		 */
		private View space_01;
		/***
		 * 房源类型
		 */
		private TextView tv_houseType;
		/***
		 * 退租display
		 */
		private ImageView iv_isExit;
		/***
		 * 更多展开按钮图标
		 */
		private ImageView iv_moreAction;
		/***
		 * 房源列表项更多操作布局
		 */
		private LinearLayout layout_moreAction;
		/**
		 * 更新按钮
		 */
		private Button btn_update;
		/**
		 * 发布按钮
		 */
		private Button btn_publish;
		/**
		 * 查看按钮
		 */
		private Button btn_look;
		/**
		 * 下架按钮
		 */
		private Button btn_down;
		/**
		 * 取消下架按钮
		 */
		private Button btn_up;
	}
}
