/*
 * Lists the services that can be chosen when publishing a house, one row per
 * HouseResouce_PublishService with its name. A chosen entry marks its row layout as selected and
 * pressed. The adapter reports no clicks, so a choice is changed on the list entries and shown by
 * a redraw.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResouce_PublishService;
import com.lantario.fine.utils.LogTools;

import java.util.List;

public class House_Publish_ChooseServiceItemAdapter extends BaseAdapter {

	private Context context;
	private List<HouseResouce_PublishService> list;

	public House_Publish_ChooseServiceItemAdapter(Context context, List<HouseResouce_PublishService> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		// Logs each bound position under the "test" tag through LogTools.
		LogTools.println("test", "getView==" + position);
		ServiceViewHolder holder = null;
		if (convertView == null) {
			holder = new ServiceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sysservice_adapter_layout, parent, false);
			holder.isCheckService = (LinearLayout) convertView.findViewById(R.id.isCheckService);
			holder.tvService = (TextView) convertView.findViewById(R.id.tv_service);
			convertView.setTag(holder);
		} else {
			holder = (ServiceViewHolder) convertView.getTag();
		}
		holder.tvService.setText(list.get(position).getServiceName());
		// Both states are set on every bind, true or false, so a recycled row never keeps the look
		// of the entry it showed before and any state-based appearance of the layout follows the
		// entry's flag.
		if (list.get(position).getISeled()) {
			holder.isCheckService.setPressed(true);
			holder.isCheckService.setSelected(true);
		} else {
			holder.isCheckService.setPressed(false);
			holder.isCheckService.setSelected(false);
		}
		return convertView;
	}

	/**
	 * Static, since the holder needs nothing from the adapter instance.
	 */
	static class ServiceViewHolder {
		LinearLayout isCheckService;
		TextView tvService;
	}
}
