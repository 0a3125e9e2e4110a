/*
 * Renders the fee items of one tenant record and picks a layout for each row from its charge_type
 * string. Type "1" is a metered charge: it shows the chaobiaoshoufei block with the item name,
 * unit price, usage and the start and end readings. Type "2" and every other value show only the
 * fixed item name. Every row ends with the item amount followed by 元.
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
import com.lantario.fine.module.resources.entity.TenantRecodeDetialsBean;
import com.lantario.fine.utils.DoubleSumUtils;

import java.util.List;

/**
 * 租客信息的记录详情页面adapter
 */
public class TenantRecodeFixedItemAdapter extends BaseAdapter {
   private Context context ;
   private List<TenantRecodeDetialsBean> list ; 
	public TenantRecodeFixedItemAdapter(Context context,
			List<TenantRecodeDetialsBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		RecodeDetailsViewHolder viewHolder = null ;
		if(convertView== null){
		    viewHolder =new RecodeDetailsViewHolder() ;
    	    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tenantrecode_fixeditem_layout, parent, false);
    	    viewHolder.chaobiaoshoufei =(RelativeLayout) convertView.findViewById(R.id.chaobiaoshoufei) ;
    	    viewHolder.item_name =(TextView) convertView.findViewById(R.id.item_name) ;
    	    viewHolder.item_content = (TextView) convertView.findViewById(R.id.item_content) ;
    	    viewHolder.fixed_itemName=(TextView) convertView.findViewById(R.id.fixed_itemName) ;
    	    viewHolder.item_money=(TextView) convertView.findViewById(R.id.item_money) ;
    	    convertView.setTag(viewHolder);
		}else 
		viewHolder = (RecodeDetailsViewHolder) convertView.getTag();
		
		// The comparison is written as "1".equals(...), so a null charge type falls through to the
		// last branch instead of throwing.
		String charge_type = list.get(position).getCharge_type();
		if("1".equals(charge_type)){//抄表收费
			// Both visibilities are set in every branch because recycled rows may have last shown
			// the other layout.
			viewHolder.chaobiaoshoufei.setVisibility(View.VISIBLE);
			viewHolder.fixed_itemName.setVisibility(View.GONE);
			viewHolder.item_name.setText(list.get(position).getItem_name());
			String start_num = list.get(position).getStart_num();
			String end_num = list.get(position).getEnd_num();
			// Double.parseDouble throws on null or non-numeric text, so a metered row needs both
			// readings to be numeric strings.
			double startNum = Double.parseDouble(start_num);
			
			// Usage comes from DoubleSumUtils.sub, applied to the end reading and then the start
			// reading.
			Double yongliang = DoubleSumUtils.sub(Double.parseDouble(end_num),startNum);
			
			String charge_unit = list.get(position).getCharge_unit();//元/度
			// Drops the first character of charge_unit and keeps the rest as the usage unit; an
			// empty or null unit throws here.
			String unit= charge_unit.substring(1);
			// The content line joins the price with the full unit, the usage with the shortened
			// unit, and the raw start and end readings in parentheses.
			viewHolder.item_content.setText("单价:"+list.get(position).getPrice()
					                            +charge_unit+"  用量: "
					                            +yongliang+unit
					                            +"("+start_num+"-"
					                            +end_num+")");
			
		}else if("2".equals(charge_type)){//固定
			viewHolder.chaobiaoshoufei.setVisibility(View.GONE);
			viewHolder.fixed_itemName.setVisibility(View.VISIBLE);
			viewHolder.fixed_itemName.setText( list.get(position).getItem_name());
		}else{//其他
			// Any unrecognised charge type is shown exactly like a fixed charge.
			viewHolder.chaobiaoshoufei.setVisibility(View.GONE);
			viewHolder.fixed_itemName.setVisibility(View.VISIBLE);
			viewHolder.fixed_itemName.setText( list.get(position).getItem_name());
		}
		
		
		// The amount is printed as stored, followed by 元, in every branch.
		viewHolder.item_money.setText(list.get(position).getItem_amount()+"元");
		return convertView;
	}
	
	private class RecodeDetailsViewHolder{
		TextView fixed_itemName;//固定收费
		TextView item_name;
		TextView item_content;//抄表费（0-2）
		TextView item_money;//100元
		RelativeLayout chaobiaoshoufei;
	}

}
