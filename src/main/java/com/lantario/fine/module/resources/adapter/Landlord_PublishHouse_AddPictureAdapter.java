/*
 * Binds a list of PictureType entries to picture tiles in a RecyclerView, in one of two modes
 * picked by showType. In upload mode (0, the default), each tile shows an upload status label
 * driven by isUpload, and a failed upload gets a retry tap. In local mode (1), the label is hidden
 * and a delete icon appears unless the picture is an in-app resource. picType decides how the
 * image URI is built for the Fresco SimpleDraweeView. Taps are passed to the
 * AdapterItemOnClickListener with a key and the row position: 0 for the picture, 1 for delete, 100
 * for retry.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.PictureType;

import java.util.ArrayList;

public class Landlord_PublishHouse_AddPictureAdapter extends RecyclerView.Adapter<Landlord_PublishHouse_AddPictureAdapter.AddHouseResPictureHolder>{
	private ArrayList<PictureType> picList;
	private Context context;
	private AdapterItemOnClickListener impl;
	/**
	 * Starts at 0 because it is an int field, so upload mode applies until setShowType is called.
	 */
	private int showType;//0：上傳資料適配，1：本地資料適配
	private Resources res;
	
	public Landlord_PublishHouse_AddPictureAdapter(ArrayList<PictureType> picList, Context context, AdapterItemOnClickListener impl) {
		this.picList = picList;
		this.context = context;
		this.impl = impl;
		res = context.getResources();
	}
	
	@Override
	public int getItemCount() {
		// The list is the caller's own reference, so the caller must call a notify method after
		// changing it.
		return picList.size();
	}

	@Override
	public void onBindViewHolder(AddHouseResPictureHolder holder, final int position) {
		final PictureType type = picList.get(position);
		// The first-page hint appears only on row 0 and only when there are at least two pictures,
		// so a single picture never shows it.
		if(position == 0 && picList.size() >1 ){//首張圖片顯示提示
			holder.iv_firstPageHint.setVisibility(View.VISIBLE);
		}else{
			holder.iv_firstPageHint.setVisibility(View.GONE);
		}
		
		switch (showType) {
		case 0://上傳資料適配
			holder.iv_deletePic.setVisibility(View.GONE);
			holder.tv_uploadState.setVisibility(View.VISIBLE);
			// Holders are recycled, so a holder last bound to a failed item would keep its retry
			// listener unless it is cleared here.
			holder.tv_uploadState.setOnClickListener(null);//先清空點擊事件
			switch (type.getIsUpload()) {
			case 0:
				holder.tv_uploadState.setText("等待上传中...");
				holder.tv_uploadState.setTextColor(res.getColor(R.color.white_FFFFFF));
				break;
			case 1:
				holder.tv_uploadState.setText("上传失败点击重试");
				holder.tv_uploadState.setTextColor(res.getColor(R.color.red_ff0000));
				holder.tv_uploadState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {//重新上傳，key=100
						if(impl != null){
							impl.onAdapterItemOnClick(100, position);
						}
						
					}
				});
				break;
			case 2:
				// A finished upload hides the label completely.
				holder.tv_uploadState.setVisibility(View.GONE);
				break;
			case 3:
				holder.tv_uploadState.setText("正在上传中...");
				holder.tv_uploadState.setTextColor(res.getColor(R.color.white_FFFFFF));
				break;

			default:
				break;
			}
			
			break;
		case 1://本地資料適配
			holder.tv_uploadState.setVisibility(View.GONE);
			// picType 1 marks an in-app resource image, which gets no delete icon; every other
			// type can be deleted.
			if(type.getPicType() != 1){
				holder.iv_deletePic.setVisibility(View.VISIBLE);
			}else{
				holder.iv_deletePic.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
		
		
		// This switch runs after the mode switch and hides the status label for picType 0 and 1,
		// even in upload mode; only local files (2) keep the label set above.
		switch (type.getPicType()) {
		case 0://从网络拿的图
			holder.iv_resPic.setImageURI(Uri.parse(type.getPicture_path()));
			holder.tv_uploadState.setVisibility(View.GONE);
			break;
		case 1://应用内资源图片
			// Builds a Fresco resource URI from the package name and resource id, which
			// SimpleDraweeView loads from the app's drawables.
			holder.iv_resPic.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + type.getRes_id()));
			holder.tv_uploadState.setVisibility(View.GONE);
			break;
		case 2://本地图片
			holder.iv_resPic.setImageURI(Uri.parse("file://" + type.getPicture_path()));
			
			break;

		default:
			break;
		}
		
		
		// The delete listener is set in both modes, but it can only be tapped where the icon is
		// visible.
		holder.iv_deletePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {//点击删除，key=1
				if(impl != null){
					impl.onAdapterItemOnClick(1, position);
				}
				
			}
		});
		
		holder.iv_resPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {//点击大图，key=0
				if(impl != null){
					impl.onAdapterItemOnClick(0, position);
				}
				
			}
		});
	}

	@Override
	public AddHouseResPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_landlordpublishhouseres_picture, parent, false);
		return new AddHouseResPictureHolder(view);
	}
	
	public void setShowType(int showType) {
		this.showType = showType;
		// Changing the mode rebinds every visible row, so label and icon visibility follow the new
		// mode.
		notifyDataSetChanged();
	}
	
	/**
	 * Caches the four child views once per inflated row so binding needs no further lookups.
	 */
	class AddHouseResPictureHolder extends RecyclerView.ViewHolder {
		private TextView tv_uploadState;
		private SimpleDraweeView iv_resPic;
		private ImageView iv_deletePic;
		private ImageView iv_firstPageHint;
		
		public AddHouseResPictureHolder(View view) {
			super(view);
			tv_uploadState = (TextView) view.findViewById(R.id.tv_uploadState);
			iv_deletePic = (ImageView) view.findViewById(R.id.iv_deletePic);
			iv_firstPageHint = (ImageView) view.findViewById(R.id.iv_firstPageHint);
			iv_resPic = (SimpleDraweeView) view.findViewById(R.id.iv_resPic);
		}
	}

}
