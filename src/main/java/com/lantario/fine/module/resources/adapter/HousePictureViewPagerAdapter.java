/*
 * Builds one page view per picture up front and hands those same view objects to a ViewPager,
 * which is why a page matches its object by plain reference. The form of each page's image URI
 * depends on the picture's type. Tapping a page starts LookPictureActivity with the whole picture
 * list and the tapped index. setListDataMessage rebuilds the pages and replaces picList together,
 * so the page count and the click targets stay in step.
 */
package com.lantario.fine.module.resources.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.module.resources.houseresource.LookPictureActivity;

import java.util.ArrayList;

public class HousePictureViewPagerAdapter extends PagerAdapter {
	/**
	 * Holds one inflated page for each entry of picList, in the same order; getCount reads its
	 * size.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	private ArrayList<PictureType> picList = new ArrayList<PictureType>();
	private Context context;

	public HousePictureViewPagerAdapter(ArrayList<PictureType> listPic,
			Context context) {
		super();
		this.context = context;
		picList = listPic;
		setListDataMessage(listPic);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Any exception from addView is dropped, and the page view is still returned, so the pager
		// gets the same object that isViewFromObject compares against.
		try {
			((ViewPager) container).addView(viewList.get(position));
		} catch (Exception e) {
		}
		return viewList.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	/**
	 * 为ViewPager获取设置数据
	 * 
	 * @param listPic
	 */
	public void setListDataMessage(ArrayList<PictureType> listPic) {
		PicOnClickListener listener = new PicOnClickListener();
		picList = listPic;
		int size = listPic.size();
		// Cleared first so that a later call replaces the pages instead of adding to them.
		viewList.clear();
		View view = null;
		for (int i = 0; i < size; i++) {
			view = LayoutInflater.from(context).inflate(
					R.layout.itemview_housepicture_vppicture, null);
			SimpleDraweeView iv_pic = (SimpleDraweeView) view
					.findViewById(R.id.iv_loadpic);
			switch (listPic.get(i).getPicType()) {
			case 0:
				iv_pic.setImageURI(Uri.parse(listPic.get(i).getPicture_path()));
				break;
			case 1:
				iv_pic.setImageURI(Uri.parse("res://"
						+ context.getPackageName() + "/"
						+ listPic.get(i).getRes_id()));
				break;
			case 2:
				iv_pic.setImageURI(Uri.parse("file://"
						+ listPic.get(i).getPicture_path()));
				break;
			}
			// The index tag is how the one shared listener learns which picture was tapped.
			view.setTag(i);
			view.setOnClickListener(listener);
			viewList.add(view);
		}
		notifyDataSetChanged();
	}

	class PicOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int onclickPos = (Integer) v.getTag();
			Intent intent = new Intent();
			intent.setClass(context, LookPictureActivity.class);
			// ArrayList is Serializable, so this uses the Serializable extra, and each PictureType
			// in it must serialize as well.
			intent.putExtra("picList", picList);
			intent.putExtra("onclickPos", onclickPos);
			// context must be an Activity, because the transition call that follows casts it to
			// one.
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.zoom_enter, 0);
		}
	}
}
