/*
 * Shows the confirmation screen after a house listing is submitted, and lets the user share the
 * listing or close the publishing flow. onCreateView reads the HouseResource from the intent,
 * builds the share title, description and link, and then wires the views. The share link comes
 * from the newest locally stored WordIndex record, and the house id is appended to it. Every exit
 * path (back arrow, the done button and the hardware back key) posts the same event, closes the
 * publishing activity and finishes this one.
 */
package com.lantario.fine.module.resources.houseresource;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.module.home.entity.WordIndex;
import com.lantario.fine.utils.DbUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UMengShareUtilAssist;

import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：转租，发布房源，完成界面
 */
public class Landlord_PublishHouse_CompleteActivity extends BasicActivity implements View.OnClickListener, UMengShareUtilAssist.ShareResultListener {

	private HouseResource house_resource;

	/**
	 * 标题栏按钮
	 */
	private Button rightTitle;

	private UMengShareUtilAssist shareUtilAssist;

	/**
	 * 分享的标题
	 */
	private String shareTitle;
	/**
	 * 分享的内容，为房源描述
	 */
	private String shareDesc="";
	/**
	 * 分享链接
	 */
	private String shareUrl="";

	/**
	 * 页面入口，在extra中传递参赛{@link #house_resource}
	 */
	@Override
	public void onCreateView(Bundle savedInstanceState) {

		setContentView(R.layout.activity_landlord_publishhouse_complete);
		house_resource = (HouseResource) this.getIntent().getSerializableExtra("house_resource");
		// Example: building name "A", number "101", 2 rooms, 1 hall, 1 toilet and price 3000 give
		// "A101 2房1厅1卫 3000元/月".
		shareTitle=house_resource.getStorieds().getStoried_name()+house_resource.getHouse_number()+" "
				+house_resource.getHouse_room_num()+"房"+house_resource.getHouse_hall_num()+"厅"+house_resource.getHouse_toilet_num()+"卫 "
				+house_resource.getHouse_price()+"元/月";
		
		// An empty or null description leaves shareDesc as "", so the share call never receives
		// null here.
		if (!TextUtils.isEmpty(house_resource.getInfo_description())) {
			
			shareDesc=house_resource.getInfo_description();
		}

		//从本地数据库查询出分享链接的参数
		String json= getShareUrlFromDb();
		// If the stored config has no usable link, shareUrl stays "". Otherwise a base of "X" and
		// house id 15 give "X$15".
		if (json != null) {
			shareUrl=json+"$"+house_resource.getHouse_id();
		}
		MLogUtils.e("链接", shareUrl);
		
		// initView reads house_resource, so it must run after the extra is loaded.
		initView();
		shareUtilAssist=new UMengShareUtilAssist(this);
		shareUtilAssist.setShareResultListener(this);
		MobclickAgent.onEvent(this, "housingOkResult");
	}

	/**
	 * 功能描述：初始化当前页面基本元素，包括标题栏的监听
	 */
	private void initView() {
		// 初始化按钮
		rightTitle = (Button) this.findViewById(R.id.btn_topTitleRightAction);
		rightTitle.setVisibility(View.VISIBLE);
		rightTitle.setText("完成");

		// 监听事件
		rightTitle.setOnClickListener(this);
		TextView title = (TextView) this.findViewById(R.id.tv_topTitle);
		title.setText("发布完成");
		this.findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		
		// The hint repeats the building name and house number used at the start of the share
		// title.
		TextView tv_houseCompleteHint=(TextView) findViewById(R.id.tv_houseCompleteHint);
		tv_houseCompleteHint.setText("你的房源"+house_resource.getStorieds().getStoried_name()
				+house_resource.getHouse_number()+"的信息已提交成功");
		//设置分享的监听
		findViewById(R.id.layout_qq).setOnClickListener(this);
		findViewById(R.id.layout_wechat).setOnClickListener(this);
		findViewById(R.id.layout_wxcircle).setOnClickListener(this);
		findViewById(R.id.layout_sms).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_qq:
			// Each share entry passes the same title, description, link and main picture, and only
			// the platform number differs.
			shareUtilAssist.shareContentToAppointPlatform(1, shareTitle, shareDesc, shareUrl, house_resource.getHouse_main_pic());
			break;
		case R.id.layout_wechat:
			shareUtilAssist.shareContentToAppointPlatform(2, shareTitle, shareDesc, shareUrl, house_resource.getHouse_main_pic());
			break;
		case R.id.layout_wxcircle:
			shareUtilAssist.shareContentToAppointPlatform(3, shareTitle, shareDesc, shareUrl, house_resource.getHouse_main_pic());
			break;
		case R.id.layout_sms:
			shareUtilAssist.shareContentToAppointPlatform(4, shareTitle, shareDesc, shareUrl, house_resource.getHouse_main_pic());
			break;

		case R.id.iv_topTitleBack:
			// The back arrow and the done button run the same three steps, so any change has to be
			// made in both branches.
			EventBusUtil.post(new Message(10087, 10087));
			MyApplication.finishActivityWithClassName("com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_PublishHouseActivity");// 状态栏返回按钮
			finish();
			break;
			
		case R.id.btn_topTitleRightAction:// 右边点击完成按钮
			EventBusUtil.post(new Message(10087, 10087));
			MyApplication.finishActivityWithClassName("com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_PublishHouseActivity");// 完成按钮
			finish();
			break;
		}
	}
	/**
	 * 功能描述：点击手机上键盘返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		// Only a back-key press is handled here. Every other key goes to the default handling.
		boolean isSuccessResult=true;
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			// Returning true after this branch consumes the key, so the default back handling does
			// not also run.
			EventBusUtil.post(new Message(10087, 10087));
			finish();
			MyApplication.finishActivityWithClassName("com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_PublishHouseActivity");
			
		}else{
			isSuccessResult=super.onKeyDown(keyCode, event);
		}
		return isSuccessResult;
	}

	/**
	 * 功能描述：分享返回接口
	 */
	@Override
	public void shareResult(int resultCode, String msg) {
	}
	
	/**
	 * 从数据库获取分享结果的链接
	 * @return 返回结果（不带参数）
	 */
	private String getShareUrlFromDb(){
		
		// The newest row is taken as the one at the end of findAll's list. At least one row must
		// exist, otherwise the index is -1.
		List<?> wordIndexs=DbUtils.get().findAll(WordIndex.class);
		WordIndex bean=(WordIndex) wordIndexs.get(wordIndexs.size()-1);
		String jsonString=bean.getContent();//数据库存储的json数据
		String shareUrl=null;
		try {
			JSONObject json=new JSONObject(jsonString);
			// The link is read only when service_code is "2000". Any other code, or a missing
			// field that throws, leaves the result null.
			if ("2000".equals(json.getString("service_code"))) {
				
				shareUrl=json.getJSONObject("service_extra").getJSONObject("switch").getString("share_url");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shareUrl;
	}
}
