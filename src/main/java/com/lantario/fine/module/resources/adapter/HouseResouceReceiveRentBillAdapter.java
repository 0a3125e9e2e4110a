/*
 * Binds rent-bill beans to list rows, one row per bean, and reuses row views through a ViewHolder
 * kept in each view's tag. Each row shows the building, room, tenant, rent day, period number,
 * period dates, the paid figure and the amount. A check icon appears only when the bill's pay tag
 * is 1. Each row tap goes to the supplied listener as type 0 with the row's position.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.HouseResouceReceiveRentBillBean;
import com.lantario.fine.utils.DateUtils;

import java.util.List;

/**
 * 通过其楼栋的收租账单表
 * 
 */
public class HouseResouceReceiveRentBillAdapter extends BaseAdapter{

	private List<HouseResouceReceiveRentBillBean> data;
	private Context context;
	private AdapterItemOnClickListener clickListener;

	public HouseResouceReceiveRentBillAdapter(List<HouseResouceReceiveRentBillBean> data, Context context,AdapterItemOnClickListener clickListener) {
		this.data = data;
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown; getItem and getView assume a non-null
		// list and a valid position.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated without a parent and its child views are looked up once; a
		// recycled row already carries its holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.house_resouce_rent_bill_adapter_item, null);
			holder.isCheckedIv = (ImageView) convertView.findViewById(R.id.isChecked_iv);
			holder.order_storied_name = (TextView) convertView.findViewById(R.id.order_storied_name);
			holder.order_room_sn = (TextView) convertView.findViewById(R.id.order_room_sn);
			holder.order_tenant_name = (TextView) convertView.findViewById(R.id.order_tenant_name);
			holder.period_rent_day = (TextView) convertView.findViewById(R.id.period_rent_day);
			holder.period_num = (TextView) convertView.findViewById(R.id.period_num);
			holder.period_start_time = (TextView) convertView.findViewById(R.id.period_start_time);
			holder.period_end_time = (TextView) convertView.findViewById(R.id.period_end_time);
			holder.have_pay = (TextView) convertView.findViewById(R.id.have_pay);
			holder.not_have_pay = (TextView) convertView.findViewById(R.id.not_have_pay);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		HouseResouceReceiveRentBillBean bean = data.get(position);
		// Both branches set the visibility, so a recycled row never keeps the icon from the bill
		// it showed before.
		if (bean.getPay_tag() == 1) {
			holder.isCheckedIv.setVisibility(View.VISIBLE);
		}else {
			holder.isCheckedIv.setVisibility(View.GONE);
		}
		holder.order_storied_name.setText(bean.getOrder_storied_name());
		holder.order_room_sn.setText(bean.getOrder_room_sn());
		holder.order_tenant_name.setText(bean.getOrder_tenant_name());
		holder.period_rent_day.setText(DateUtils.toymd(bean.getPeriod_rent_day()));
		// The numbers are joined to an empty string because TextView.setText(int) would treat an
		// int as a string resource id.
		holder.period_num.setText(""+bean.getPeriod_num());
		holder.period_start_time.setText(DateUtils.toymd(bean.getPeriod_start_time()));
		holder.period_end_time.setText(DateUtils.toymd(bean.getPeriod_end_time()));
		holder.have_pay.setText(""+bean.getHave_pay());
		// The unpaid column is filled from getAmount.
		holder.not_have_pay.setText(""+bean.getAmount());
		// A new listener is set on each bind, so the captured position matches the bean shown now
		// and not the one the recycled row first showed; clickListener must be non-null, since it
		// is called without a check.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onAdapterItemOnClick(0, position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView isCheckedIv;
		private TextView order_storied_name;
		private TextView order_room_sn;
		private TextView order_tenant_name;
		private TextView period_rent_day;
		private TextView period_num;
		private TextView period_start_time;
		private TextView period_end_time;
		private TextView have_pay;
		private TextView not_have_pay;

	}
}
