/*
 * Fills a photo grid from PictureType items, loading each image through Fresco from a URL, an app
 * resource or a local file, depending on picType. It also shows an upload-state badge from
 * isUpload. Taps go to the listener as action codes with the row position: 0 for a resource entry,
 * 1 for a photo, 2 for its delete icon. A picType or isUpload value outside the handled cases
 * changes nothing, so a recycled row keeps whatever image, listener or badge it last showed for
 * that part.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.PictureType;

import java.util.ArrayList;

/**
 * @Description: 图片选择的适配器
 */
public class HouseResource_CardPhotoAdaptert extends BaseAdapter {

	private Context context;
	private ArrayList<PictureType> list;
	private AdapterItemOnClickListener impl;

	public HouseResource_CardPhotoAdaptert(Context context,
			ArrayList<PictureType> list, AdapterItemOnClickListener impl) {
		super();
		this.context = context;
		this.list = list;
		this.impl = impl;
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
		CardViewHolder holder;
		if (convertView == null) {
			holder = new CardViewHolder();
			// Inflates with the parent but without attaching, so the item layout's own size
			// parameters are used.
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.layout_houseresouce_cardphoto_adapteritem,
							parent, false);
			holder.iv_pic = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_pic);
			holder.iv_deletePic = (ImageView) convertView
					.findViewById(R.id.iv_deletePic);
			holder.iv_stateHint = (ImageView) convertView
					.findViewById(R.id.iv_stateHint);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		// 根据picType类型填充图片：0 网络地址，1 资源图片，2 本地文件
		switch (list.get(position).getPicType()) {
		// Remote entries show the delete icon, and a tap on the photo reports code 1.
		case 0:
			holder.iv_pic.setImageURI(Uri.parse(list.get(position).getPicture_path()));
			holder.iv_deletePic.setVisibility(View.VISIBLE);
			holder.iv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(impl!= null){
						impl.onAdapterItemOnClick(1, position);
					}
				}
			});
			break;
		case 1:
			holder.iv_pic.setImageURI(Uri.parse("res://"+context.getPackageName()+"/"+list.get(position).getRes_id()));
			holder.iv_deletePic.setVisibility(View.GONE);
			holder.iv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(impl != null){
						impl.onAdapterItemOnClick(0, position);
					}
				}
			});
			break;
		case 2:
			holder.iv_pic.setImageURI(Uri.parse("file://"+list.get(position).getPicture_path()));
			holder.iv_deletePic.setVisibility(View.VISIBLE);
			holder.iv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(impl!= null){
						impl.onAdapterItemOnClick(1, position);
					}
				}
			});
			break;
		}

		// 根据上传的结果显示状态图标
		switch (list.get(position).getIsUpload()) {
		// 0 hides the badge, 1 shows the error icon and 2 shows the success icon.
		case 0:
			holder.iv_stateHint.setVisibility(View.GONE);
			break;
		case 1:
			holder.iv_stateHint.setVisibility(View.VISIBLE);
			holder.iv_stateHint
					.setImageResource(R.drawable.icon_public_selectpic_upload_error);
			break;
		case 2:
			holder.iv_stateHint.setVisibility(View.VISIBLE);
			holder.iv_stateHint
					.setImageResource(R.drawable.icon_public_selectpic_upload_success);
			break;
		}
		// The delete listener is bound on every row, even where the icon is hidden, and reports
		// code 2.
		holder.iv_deletePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(impl != null){
					impl.onAdapterItemOnClick(2, position);
				}
			}
		});
		return convertView;
	}

	private class CardViewHolder {
		SimpleDraweeView iv_pic;
		ImageView iv_deletePic;
		ImageView iv_stateHint;
	}

}
