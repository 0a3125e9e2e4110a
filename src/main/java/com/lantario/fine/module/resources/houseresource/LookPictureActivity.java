/*
 * Full-screen pager for viewing a list of pictures passed in the intent, starting at the tapped
 * index. `init` builds one page view per picture and one indicator dot per page. The pager adapter
 * loads each image into its page when the page is instantiated, and the page-change listener moves
 * the highlight to the selected dot. Tapping any page closes the screen with a zoom animation.
 */
package com.lantario.fine.module.resources.houseresource;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.utils.LogTools;

import java.util.ArrayList;

/**
 * 查看图片页面
 */
public class LookPictureActivity extends Activity {

	private ViewPager viewPager;
	private LinearLayout layout_dian;
	private ArrayList<View> pageViews;
	private ImageView iv, ivs[];
	private Intent intent;
	private ArrayList<PictureType> picList;
	private int onclickPos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_lookpicture_main);
		intent = getIntent();
		// `picList` must be present in the intent; its size sets the page count.
		picList = (ArrayList<PictureType>)intent.getSerializableExtra("picList");
		LogTools.println(null, "picList="+picList.size());
		onclickPos = intent.getIntExtra("onclickPos", 0);
		// A negative start index is clamped to the first picture.
		if(onclickPos < 0){
			onclickPos = 0;
		}
		init();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 为ViewPager加载图片
	 */
	private void addImage(){
		// Views are created up front, one per picture, and reused by the adapter; image loading
		// waits until `instantiateItem`.
		for (int i = 0; i < picList.size(); i++) {
			View v = LayoutInflater.from(LookPictureActivity.this).inflate(R.layout.layout_lookpicture_loadpic, null);
			v.setOnClickListener(new filshOnClick());
			pageViews.add(v);
		}
	}
	class filshOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
		
	}
	
	/**
	 * 初始化加载控件
	 */
	private void init(){
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		layout_dian = (LinearLayout) findViewById(R.id.layout_dian);
		
	    // Each dot is 20×20 pixels with a 20-pixel left margin.
	    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
	            20, 20);  
	    mParams.setMargins(20, 0, 0, 0);  
		pageViews = new ArrayList<View>();
		addImage();
		ivs = new ImageView[pageViews.size()];
		for (int i = 0; i < ivs.length; i++) 
		{  
		    iv = new ImageView(this); 
		    iv.setLayoutParams(mParams);  
		    iv.setPadding(20, 0, 20, 0);  
		    ivs[i] = iv;  
		    // The first dot starts highlighted.
		    if (i == 0)  
		    {  
		        ivs[i].setBackgroundResource(R.drawable.picture_rotate_hl);   
		    }  
		    else  
		    {  
		        ivs[i].setBackgroundResource(R.drawable.picture_rotate_normal);
		    }  
		    layout_dian.addView(ivs[i]);  
		}  
		viewPager.setAdapter(new LookPicturePageAdapter());
		viewPager.setOnPageChangeListener(new LookPicturePageChangeListener());
		viewPager.setCurrentItem(onclickPos);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * viewPager适配器
	 */
	class LookPicturePageAdapter extends PagerAdapter{

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * 实例化加载图片
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			View view = pageViews.get(position);
			SimpleDraweeView pictureView = (SimpleDraweeView) view.findViewById(R.id.iv_loadpic);
			PictureType pictureType = picList.get(position);
			if(pictureType.getPicType() == 0){
				pictureView.setImageURI(Uri.parse(pictureType.getPicture_path()));
			}else if(pictureType.getPicType() == 2){
				pictureView.setImageURI(Uri.parse("file://" + pictureType.getPicture_path()));
			}else{
				pictureView.setImageURI(Uri.parse("res://" + getPackageName() + "/" + pictureType.getRes_id()));
			}
			((ViewPager)container).addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check, since `instantiateItem` returns the page view itself as the key.
			return arg0 == arg1;  
		}
		
	}
	
	/**
	 * viewPager的滑动事件，改变底点的图片
	 */
	class LookPicturePageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Highlights the selected dot and resets every other dot to normal.
			for (int i = 0; i < ivs.length; i++) {
				ivs[arg0].setBackgroundResource(R.drawable.picture_rotate_hl);   
		        if (arg0 != i)  
		        {  
		            ivs[i].setBackgroundResource(R.drawable.picture_rotate_normal);
		        }  
			}
		}
		
	}
}
