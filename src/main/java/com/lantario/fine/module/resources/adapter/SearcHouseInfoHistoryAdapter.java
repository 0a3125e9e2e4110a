/*
 * Shows saved house search entries as one text row each, reusing rows through a holder kept in the
 * view tag. Each row joins the storied name and the room sn. Tapping a row sends key 1 and the row
 * position to the AdapterItemOnClickListener, but only when one was supplied.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.SearchHouseInfo;
import com.lantario.fine.utils.MLogUtils;

import java.util.ArrayList;

public class SearcHouseInfoHistoryAdapter extends BaseAdapter {
	  private Context context;
	  private ArrayList<SearchHouseInfo> list;
	  private AdapterItemOnClickListener impl;

	  public SearcHouseInfoHistoryAdapter(Context context,
			                              ArrayList<SearchHouseInfo> list,
			                              AdapterItemOnClickListener impl) {
	         this.context = context ;
	         this.list = list;
	         this.impl = impl;
	  }

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView and getItem are never asked for a position.
		return list == null? 0 : list.size();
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
		SearchViewHolder viewHolder = null ;
		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in its tag is reused.
		if(convertView== null){
		    viewHolder =new SearchViewHolder() ;
    	    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_reach_house_layout, parent, false);
    	    viewHolder.address = (TextView) convertView.findViewById(R.id.address);
    	     convertView.setTag(viewHolder);
		}else 
		viewHolder = (SearchViewHolder) convertView.getTag();
		
		// The two fields are separated by three spaces, so "Building A" and "301" display as
		// "Building A   301".
		viewHolder.address.setText(list.get(position).getStoried_name()+"   "+list.get(position).getRoom_sn());
		// The listener is replaced on every bind so a recycled row reports its current position,
		// not the one it had before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(impl != null){
					MLogUtils.e("数据库", "===:"+position);
		 	        impl.onAdapterItemOnClick(1, position);
				}
		    	
			}
		});
		return convertView;
	}
	 
	
	private class SearchViewHolder{
		 TextView address;
	 }
}
