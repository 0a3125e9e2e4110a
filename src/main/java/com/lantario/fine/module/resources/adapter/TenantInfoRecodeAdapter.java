/*
 * Lists a tenant's payment records, one row per TenantInfo_RecodeBean, with the period, payment
 * time, payment method and amount. The period and time fields are formatted with DateUtils.toymd.
 * Tapping a row starts the record detail activity and passes that row's bean as a Serializable
 * extra named "TenantInfo_RecodeBean".
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.TenantInfo_RecodeBean;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResource_TenantRecodeDetailsActivity;
import com.lantario.fine.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 租户信息界面租户记录adapter
 */
public class TenantInfoRecodeAdapter extends BaseAdapter {
	private Context context;
	private List<TenantInfo_RecodeBean> list;

	public TenantInfoRecodeAdapter(Context context,
			List<TenantInfo_RecodeBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so getView is never asked for a position.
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
		RecodeViewHolder viewHolder = null;
		// A row is inflated and its four TextViews are looked up only when no recycled view is
		// given; otherwise the cached holder comes from the tag.
		if (convertView == null) {
			viewHolder = new RecodeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tenantinfo_recodeitem_layout, parent,
					false);
			viewHolder.period = (TextView) convertView
					.findViewById(R.id.period);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.time);
			viewHolder.pay_way = (TextView) convertView
					.findViewById(R.id.pay_way);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.money);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (RecodeViewHolder) convertView.getTag();

		// For period 3 this reads "期数: 第3期(" followed by the start date, "-", the end date and
		// ")", with both dates formatted by toymd.
		viewHolder.period.setText("期数: " + "第"
				+ list.get(position).getPeriod_num() + "期" + "("
				+ DateUtils.toymd(list.get(position).getPeriod_start_time())
				+ "-"
				+ DateUtils.toymd(list.get(position).getPeriod_end_time())
				+ ")");
		viewHolder.time.setText(DateUtils.toymd(list.get(position).getTrade_pay_time()));
		viewHolder.pay_way.setText(list.get(position).getTrade_pay_method());
		// The amount is shown as stored with the 元 suffix; there is no rounding or number
		// formatting.
		viewHolder.money.setText(list.get(position).getTrade_money() + "元");
		// The listener is reset on each bind so a recycled row opens the record it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						Landlord_HouseResource_TenantRecodeDetailsActivity.class);
				// The cast succeeds only if the bean implements Serializable; otherwise the tap
				// fails with ClassCastException.
				intent.putExtra("TenantInfo_RecodeBean", (Serializable) list.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class RecodeViewHolder {
		TextView period;// 期数
		TextView time;
		TextView pay_way;// 支付方式
		TextView money;// 金额
	}
}
