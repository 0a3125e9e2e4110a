/*
 * Lists phone contacts grouped by first character, each row showing name and phone with a
 * selection mark. The list must already be in group order: getPositionForSelection finds a group's
 * first row to show its heading, and judgeIsLastIndex finds a group's last row to choose the long
 * divider. A tap reports code 0 and the position; the mark reads getExtra, so the listener changes
 * that entry and redraws. getPositionForSelection is public, so other code can also find a group's
 * first position from a character code.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.Contacts;

import java.util.ArrayList;

/**
 * @ClassName: Landlord_GetContactsFromAddressListAdapter
 * @Description: 房东端 获取通讯录 通信录列表 适配器
 */
public class Landlord_GetContactsFromAddressListAdapter extends BaseAdapter {
	
		/**
		 * 上下文
		 */
		private Context context;
		/**
		 * 联系人列表
		 */
		private ArrayList<Contacts> list;
		/**
		 * 接口回调
		 */
		private AdapterItemOnClickListener impl;
		
		public Landlord_GetContactsFromAddressListAdapter(
				ArrayList<Contacts> list,
				Context context,
				AdapterItemOnClickListener impl) {
			super();
			this.list = list;
			this.context = context;
			this.impl = impl;
		}
		
		/**
		 * 判断是否属于为当前首字母分组的最后一个元素的下标
		 * @param position 列表位置
		 * @return 是否为分组最后一个元素
		 */
		private boolean judgeIsLastIndex(int position){
			// Positions past the end count as not last.
			if (position >= list.size()){
				return false;
	    	}else{
	    		// A row is last in its group when the next row has a different first character;
	    		// with first characters [A, A, B], position 1 gives true and position 0 false. The
	    		// final row has no next row and returns false, so it gets the short divider.
	    		if (position + 1 < list.size()) {
	    			if(!(list.get(position + 1).getFirstCharacter()
	    					.equals(list.get(position).getFirstCharacter()))){
						return true;//同一集合的最后一个元素
					}else{
						return false;//不是同一集合的最后一个元素
					}
				}else{
					return false;
				}
	    	}
		}
		
		@Override
		public int getCount() {
			// There is no null check, so a null list fails here.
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

		/**
		 * Returns the index of the first entry whose upper-cased first character equals the given
		 * code, or -1 when none matches; for 'B' (66) in [A, b, B] it returns 1. An entry with an
		 * empty first-character string fails at charAt(0).
		 */
		public int getPositionForSelection(int character) {  
	        for (int i = 0; i < list.size(); i++) {  
	            if ((list.get(i).getFirstCharacter().toUpperCase().charAt(0)) == character) {  
	                return i;  
	            }  
	        }  
	        return -1;  
	    }  
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.itemview_landlord_getcontactsfromaddresslist,
						null);
				// The row is inflated with a null parent, and its holder is built once and stored
				// as the tag.
				holder.layout_contactsFirstChatHint = (LinearLayout) convertView.findViewById(R.id.layout_contactsFirstChatHint);
				/**
				 * 字符提示
				 */
				holder.tv_characterHint = (TextView) convertView.findViewById(R.id.tv_characterHint);
				/**
				 * 列表项布局
				 */
				holder.layout_contacts = (RelativeLayout) convertView.findViewById(R.id.layout_contacts);
				/**
				 * 选择按钮
				 */
				holder.iv_userSelect = (ImageView) convertView.findViewById(R.id.iv_userSelect);
				/**
				 * 联系人姓名
				 */
				holder.tv_contactsName = (TextView) convertView.findViewById(R.id.tv_contactsName);
				/**
				 * 分割线1
				 */
				holder.sp_line1 = convertView.findViewById(R.id.sp_line1);
				/**
				 * 分割线2
				 */
				holder.sp_line2 = convertView.findViewById(R.id.sp_line2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//联系人姓名
			holder.tv_contactsName.setText(list.get(position).getContactName()+"--"+list.get(position).getPhone());
			
			//判断集合中的某元素是否为首字母分组中的第一个
			int section = position;
			 // The heading appears only when the scan for this entry's own first character lands
			 // on this row; the second of two 'A' rows finds the first one and hides its heading.
			 if (position == getPositionForSelection(list.get(section).getFirstCharacter().charAt(0))) {  
				 holder.layout_contactsFirstChatHint.setVisibility(View.VISIBLE);
				 holder.tv_characterHint.setText(list.get(position).getFirstCharacter());
		     } else {  
		    	 holder.layout_contactsFirstChatHint.setVisibility(View.GONE);
		     }
			 
			 //当是当前item为同一集合元素的最后一个时、就显示一个长线,否则就都显示一个短线 !!!
			 if(judgeIsLastIndex(position)){
				 //是同一集合元素的最后一个
				 holder.sp_line1.setVisibility(View.GONE);
				 holder.sp_line2.setVisibility(View.VISIBLE);
			 }else{
				 //不是同一集合元素的最后一个
				 holder.sp_line1.setVisibility(View.VISIBLE);
				 holder.sp_line2.setVisibility(View.GONE);
			 }
			 
			 //是否选中
			 if(list.get(position).getExtra() !=0){
				 // Any non-zero extra counts as selected.
				 holder.iv_userSelect.setImageResource(R.drawable.icon_landlord_getcontacts_selected);
			 }else{
				 holder.iv_userSelect.setImageResource(R.drawable.icon_landlord_getcontacts_unselect);
			 }
			 
			 //点击回调
			holder.layout_contacts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (impl != null){
						// The adapter does not change the selection itself, so the listener
						// updates the entry and then redraws.
						impl.onAdapterItemOnClick(0, position);
					}
				}
			});
			return convertView;
		}
		
		/**
		 * Caches the seven child views of one row.
		 */
		private class ViewHolder {
			/**
			 * 字符提示布局
			 */
			private LinearLayout layout_contactsFirstChatHint;
			/**
			 * 字符提示
			 */
			private TextView tv_characterHint;
			/**
			 * 列表项布局
			 */
			private RelativeLayout layout_contacts;
			/**
			 * 选择按钮
			 */
			private ImageView iv_userSelect;
			/**
			 * 联系人姓名
			 */
			private TextView tv_contactsName;
			/**
			 * 分割线1
			 */
			private View sp_line1;
			/**
			 * 分割线2
			 */
			private View sp_line2;
		}
		
}
