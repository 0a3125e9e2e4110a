/*
 * Runs the second step of adding, updating or publishing a rental listing: it takes a
 * HouseResource and an actionDivision code from the launch intent, shows how complete three
 * sections of the listing are, and enables the save button only when the two required sections are
 * filled. Pictures are uploaded by PublishHouse_UploadManyPicService, which this activity starts
 * and binds; the top picture area is rebuilt from that service's static fields (picList,
 * allRealPicNum, isUploading and the upload counters), which this class also writes. Each section
 * is edited in another activity, and the HouseResource it returns replaces the field here. Saving
 * either posts building info and then room info in a chain driven by requestSucceedResult, posts a
 * room update, or moves straight on to publishing. The outcome then picks the next screen, either
 * directly or through the more-action dialog that calls back moreActionSelectResult.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.bean.Room_ChargeItem;
import com.lantario.fine.bean.Room_Configure;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.HousePictureViewPagerAdapter;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.service.PublishHouse_UploadManyPicService;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.customview.dialog.HouseResource_AddHouseSucceed_MoreActionDialog;
import com.lantario.fine.ui.customview.dialog.HouseResource_Hint_ConfirmCancelDialog;
import com.lantario.fine.ui.customview.dialog.HouseResource_Hint_ConfirmDialog;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateAndTimeUtil;
import com.lantario.fine.utils.GetHouseResourceDetailsAssist;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 类说明:发布房东_添加房源_第二步主页
 */
public class Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity extends BasicActivity implements View.OnClickListener,PublishHouse_UploadManyPicService.UploadPictureResultListener,
					HouseResource_AddHouseSucceed_MoreActionDialog.HouseResource_AddHouseSucceed_MoreActionSelectResultListener,GetHouseResourceDetailsAssist.GetHouseResourceDetailListener,
					HttpRequestUtil.HttpRequestResultInterface{
	
	/** 当前编辑的房源 */
	private HouseResource houseResource;
	/**
	 * Replaced with a new adapter each time uploads finish with no errors, so the pager never
	 * keeps an adapter built over stale data.
	 */
	private HousePictureViewPagerAdapter picAdapter;
	/**
	 * Created on the first detail request and reused by the retry buttons of the error views.
	 */
	private GetHouseResourceDetailsAssist getHouseResourceDetailsAssist;
	/**
	 * Shared by the launch intent and every outgoing intent; startUploadManyPicService overwrites
	 * it before the launch extras are read, so onCreateView reads them again through getIntent.
	 */
	private Intent intent;
	/**
	 * Non-null from the first bind until onDestroy unbinds it, so initBindService binds once and
	 * onDestroy unbinds once.
	 */
	private OwerServiceConnection serviceConnection;
	 /** 用于切换图片的处理 */
    private final int CHANGE_BANNER_CODE = 556;
	
	/**
	 * Shows the uploaded pictures held in picList and advances automatically through the handler
	 * loop.
	 */
	private ViewPager vp_completePic;//滑动查看上传成功的图片
	/**
	 * Shows "current/total" for the pager, written by onPageSelected and reset on each rebuild.
	 */
	private TextView tv_uploadCompletePicNum;//1/4
    /**
     * Its max and progress are set to the service's needed and accomplished upload counts.
     */
    private ProgressBar pb_picUpload;//上传图片进度条
    private TextView tv_uploadingHint;//正在上传图片提示
    private Button btn_nextStep;//下一步（保存）按钮
    /**
     * Switches between the loading, normal, network-error and data-error views while listing
     * details are fetched.
     */
    private EasyLayerFrameLayout easyLayout_details;
	/**
	 * Built on first use by any of the three save requests and dismissed by both HTTP result
	 * callbacks.
	 */
	private ActionWaitDialog waitDialog;
    
    /**
     * These three codes are sent both as the request code and as a "requestCode" extra;
     * onActivityResult tells the returning section apart by them.
     */
    private final int INTO_LENDMESSAGE_PAGE_CODE = 5898;
    private final int INTO_HOUSESMESSAGE_PAGE_CODE = 5899;
    private final int INTO_MOREMESSAGE_PAGE_CODE = 5900;
    /** 房源的操作，添加，修改或者发布, 默认是直接添加 */
	private int actionDivision;
	/**
	 * Set to true only after an addRoom request succeeds; from then on, back and the title back
	 * button close the page without the unsaved-changes dialog.
	 */
	private boolean pageDataSaveToService;
	/**
	 * Every POST made through this object reports back to requestFailureMessage or
	 * requestSucceedResult on this activity.
	 */
	private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
	/**
	 * Pictures shown in the pager: the service's static list without entries whose picType is 1.
	 * The same list object is given to the adapter and set on houseResource when saving.
	 */
	private ArrayList<PictureType> picList = new ArrayList<PictureType>();
	/**
	 * Delay in milliseconds between automatic page changes.
	 */
	private int banner_change_time = 4000;
	/**
	 * Each CHANGE_BANNER_CODE message moves the pager and then posts the next one, so the
	 * slideshow runs until messages are removed in onPause, onDestroy or a picture rebuild.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case CHANGE_BANNER_CODE:
				if(vp_completePic != null && picList != null){
					int item_index = vp_completePic.getCurrentItem();
					// Wraps to the first page after the last one: with 3 pictures the index goes
					// 0, 1, 2, 0.
					if(item_index < picList.size()-1){
						item_index = item_index+1;
					}else{
						item_index = 0;
					}
					vp_completePic.setCurrentItem(item_index);
					if(handler!=null){
						handler.sendEmptyMessageDelayed(CHANGE_BANNER_CODE,banner_change_time);
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	/**
	 * Start-up order: start and bind the upload service, read the extras, set up the views, load
	 * pictures or request details, attach the adapter, start the slideshow, then paint the section
	 * states.
	 */
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord_publishhouse_addhouse_twostep_adddetails_main);
		// Registered in the application's activity list; onDestroy removes it again by class name.
		MyApplication.activityListManage.add(this);
		 //上传服务
        startUploadManyPicService();
        
		// Re-read because startUploadManyPicService has already replaced the intent field with the
		// service intent.
		intent = getIntent();
		this.houseResource = (HouseResource)intent.getSerializableExtra("houseResource");
		//操作类型（添加，修改或者发布）
		this.actionDivision = intent.getIntExtra("actionDivision", 0);
		// init reads both houseResource and actionDivision, so it has to run after they are set;
		// it calls houseResource.getHouse_name(), so the launch intent is expected to carry a
		// HouseResource.
		init();
		
		if(houseResource != null){
       	 	// Publishing (1) already carries its pictures. They are copied into the service's
       	 	// static list, keeping that list's reference when it exists, and allRealPicNum becomes
       	 	// their count, which the save button later compares with picList.
       	 	if(actionDivision == 1){//发布房源
       	 		if(houseResource.getPicList() != null && houseResource.getPicList().size() > 0){
 					if(PublishHouse_UploadManyPicService.picList == null){
 						PublishHouse_UploadManyPicService.picList = houseResource.getPicList();
 					}else{
 						PublishHouse_UploadManyPicService.picList.clear();
 						PublishHouse_UploadManyPicService.picList.addAll(houseResource.getPicList());
 					}
 					PublishHouse_UploadManyPicService.allRealPicNum = houseResource.getPicList().size();
 					updateTopPictureShowBasisOfUploadManyPicService();
 				}
       	 	}else if(actionDivision == 2
       	 			||actionDivision == 3
       	 			||actionDivision == 4){//修改房源，获取房源详情
       	 		// Codes 2, 3 and 4 load full details asynchronously; the result arrives in
       	 		// getHouseResourceDetailSucceed or getHouseResourceDetailFail.
       	 		getHouseResourceDetail(houseResource);
       	 	}
		}
       	 
		// This adapter wraps picList as it stands now; if the completed-upload branch has already
		// run, it replaces the adapter that branch built.
		picAdapter = new HousePictureViewPagerAdapter(picList, Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.this);
		vp_completePic.setAdapter(picAdapter);
		vp_completePic.setOnPageChangeListener(new LookPicturePageChangeListener());
		
		//开始轮播图片
		if(handler!=null && !picList.isEmpty()){
			handler.sendEmptyMessageDelayed(CHANGE_BANNER_CODE, banner_change_time);
		}
		
		// Paints the sections from the launch data; the detail result, section results and
		// onResume repaint them later.
		checkContentMessageStateAndSetBtnView();
	}
	
	private void init(){
		btn_nextStep = (Button)findViewById(R.id.btn_nextStep);
		// Sets the title and button text from the action code: 0, 2 and 4 show "保存", 1 and 3 show
		// "下一步". Any other code leaves the layout defaults.
		switch(actionDivision){
		case 0://添加房源
			((TextView)findViewById(R.id.tv_topTitle)).setText("添加房源");
			btn_nextStep.setText("保存");
			break;
		case 2://修改房源
			((TextView)findViewById(R.id.tv_topTitle)).setText("修改房源");
			btn_nextStep.setText("保存");
			break;
		case 1://发布房源
			((TextView)findViewById(R.id.tv_topTitle)).setText("发布房源");
			btn_nextStep.setText("下一步");
			break;
		case 3:
			((TextView)findViewById(R.id.tv_topTitle)).setText("发布房源");
			btn_nextStep.setText("下一步");
			break;
		case 4:
			((TextView)findViewById(R.id.tv_topTitle)).setText("修改房源");
			btn_nextStep.setText("保存");
			break;
		}
		// A house name, when present, replaces the action title set above.
		if(houseResource.getHouse_name() != null){
			((TextView)findViewById(R.id.tv_topTitle)).setText(houseResource.getHouse_name());
		}
		
		easyLayout_details = (EasyLayerFrameLayout)findViewById(R.id.easyLayout_details);
		// Both retry handlers request the details again; the network-error retry relies on
		// getHouseResourceDetail to show the loading view.
		easyLayout_details.setNetWorkErrorView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHouseResourceDetail(houseResource);
			}
		});
		
		easyLayout_details.setGetDataErrorView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				easyLayout_details.showLoadingView();
				getHouseResourceDetail(houseResource);
			}
		});

		
		//返回
		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		findViewById(R.id.btn_noselectAddPic).setOnClickListener(this);//点击上传图片
		findViewById(R.id.iv_uploadingAddPic).setOnClickListener(this);//点击上传图片
		findViewById(R.id.iv_uploadFailedAddPic).setOnClickListener(this);//点击上传图片
		findViewById(R.id.iv_uploadCompleteLookPic).setOnClickListener(this);//查看上传图片
		findViewById(R.id.layout_lendMessage).setOnClickListener(this);
		findViewById(R.id.layout_housesMessage).setOnClickListener(this);
		tv_uploadCompletePicNum = (TextView)findViewById(R.id.tv_uploadCompletePicNum);
		findViewById(R.id.layout_moreMessage).setOnClickListener(this);//点击编辑更多信息
		
		pb_picUpload = (ProgressBar)findViewById(R.id.pb_picUpload);
		tv_uploadingHint = (TextView)findViewById(R.id.tv_uploadingHint);
		
		btn_nextStep.setOnClickListener(this);
		//滑动查看图片
		vp_completePic = (ViewPager)findViewById(R.id.vp_completePic);
	}
	
	//点击更多修改房源信息dialog，选择的操作监控
	@Override
	public void moreActionSelectResult(int dialogSelectActionId) {
		// Handles the choice made in the dialog shown after a successful add or update. Choice 0
		// opens tenant import for this room; 1 and 3 close the flow and post an event-bus message;
		// 2 continues to publishing. Choices 0 and 2 go through the real-name check page when
		// ConfigUtils.hasNotShiMingRenZheng() returns true.
		switch(dialogSelectActionId){
		case 0://添加租客资料
			if(ConfigUtils.hasNotShiMingRenZheng()){
				Intent intent2 = new Intent(this,Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
				// A new HouseResource carrying only status 0 and the room id is passed on, not the
				// edited object.
				HouseResource houseResource_temp = new HouseResource();
				houseResource_temp.setHouse_status(0);
				houseResource_temp.setRoom_id(houseResource.getRoom_id());
				intent2.putExtra("type", "import_tenant");
				intent2.putExtra("houseResource", houseResource_temp);
				startActivity(intent2);
			}else{
				Intent intent_roomDetail = new Intent(this, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
				HouseResource houseResource_temp = new HouseResource();
				houseResource_temp.setHouse_status(0);
				houseResource_temp.setRoom_id(houseResource.getRoom_id());
				intent_roomDetail.putExtra("houseResource", houseResource_temp);
				startActivity(intent_roomDetail);
			}
			// The step-one address page is closed too, so back from the next screen does not
			// return into this flow.
			MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
			finish();
			break;
		case 1://去首页看看
			MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
			MyApplication.finishActivityWithClassName(Landlord_PublishHouse_HouseDetailsActivity.class.getName());
			finish();
			EventBusUtil.post(new com.lantario.fine.eventbus.Message(10087,10087));
			break;
		case 2://发布房源
			if(ConfigUtils.hasNotShiMingRenZheng()){
				// Overwrites the shared intent field; the actionDivision extra is passed so the
				// next page knows which flow it came from.
				intent = new Intent(this,Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
				intent.putExtra("houseResource", houseResource);
				intent.putExtra("type", "publish_house");
				intent.putExtra("actionDivision", actionDivision);
				MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
			}else{
				intent = new Intent(this,Landlord_PublishHouse_PublishHouseActivity.class);
				intent.putExtra("houseResource", houseResource);
				intent.putExtra("actionDivision", actionDivision);
			}
			startActivity(intent);
			finish();
			
			break;
		case 3:
			MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
			finish();
			EventBusUtil.post(new com.lantario.fine.eventbus.Message(10087,10087));
			break;
		}
		
	}
	//get房源详情
	private void getHouseResourceDetail(HouseResource houseResource2) {
		// Prefers house_id when it is non-empty and not "0", otherwise uses room_id under the same
		// test; for example house_id "0" and room_id "15" requests by room id. If neither passes,
		// no request is sent and the loading view stays up.
		easyLayout_details.showLoadingView();
		if(getHouseResourceDetailsAssist == null){
			getHouseResourceDetailsAssist = new GetHouseResourceDetailsAssist(this);
		}
		if(houseResource2.getHouse_id() != null && houseResource2.getHouse_id().length() > 0&&!"0".equals(houseResource2.getHouse_id())){//是全租房
			getHouseResourceDetailsAssist.getHouseResourceDetailByHouseId(houseResource2.getHouse_id());
		}else if(houseResource2.getRoom_id() != null && houseResource2.getRoom_id().length() > 0&&!"0".equals(houseResource2.getRoom_id())){
			getHouseResourceDetailsAssist.getHouseResourceDetailByRoomId(houseResource2.getRoom_id());
		}
	}
	
	/**
	 * 检测第二步信息填写状态并相应设置按钮
	 * */
	private void checkContentMessageStateAndSetBtnView(){
		//检测房源信息状态(必填信息填写状态）
		StringBuffer contentMessageFill = new StringBuffer();
		// The house section counts as filled when house_number is set and the room/hall/toilet
		// counts, area and facing all pass; each later missing field resets the flag to false. A
		// failing part is left out of the summary text, but "/" after the area is appended every
		// time.
		boolean housesMessageFill = false;//房屋信息是否被填写完毕
		if(houseResource.getHouse_number() != null){
			contentMessageFill.append(houseResource.getHouse_number() + "/");
			housesMessageFill = true;
		}else{
			housesMessageFill = false;
		}
		if(houseResource.getHouse_room_num()!=0
				|| houseResource.getHouse_hall_num()!=0
				||houseResource.getHouse_toilet_num()!=0){
			contentMessageFill.append(DateAndTimeUtil.getBigNumberFromFigure(houseResource.getHouse_room_num()) + "房");
			contentMessageFill.append(DateAndTimeUtil.getBigNumberFromFigure(houseResource.getHouse_hall_num())+"厅");
			contentMessageFill.append(DateAndTimeUtil.getBigNumberFromFigure(houseResource.getHouse_toilet_num())+"卫/");
		}else{
			housesMessageFill = false;
		}
		if(houseResource.getHouse_area()!= null){
			contentMessageFill.append(houseResource.getHouse_area()+"M");
		}else{
			housesMessageFill = false;
		}
		contentMessageFill.append("/");
		// A facing id of 0 or more is accepted; a negative id marks it as missing.
		if(houseResource.getHouse_face()>=0){
			String str_houseFace  ="朝" + DateAndTimeUtil.getHouseOrientationsFromHouseFaceId(houseResource.getHouse_face());
			contentMessageFill.append(str_houseFace);
		}else{
			housesMessageFill = false;
		}
		TextView tv_housesMessageFill = (TextView)findViewById(R.id.tv_housesMessageFillHint);
		if(housesMessageFill){
			((TextView)findViewById(R.id.tv_housesMessageContent)).setText(contentMessageFill.toString());
			((ImageView)findViewById(R.id.iv_housesMessageFillState)).setImageResource(R.drawable.icon_publishhouse_addhouse_twostep_content_filled);
			tv_housesMessageFill.setTextColor(getResources().getColor(R.color.green_48cfad));
			tv_housesMessageFill.setText("已填");
		}else{
			((TextView)findViewById(R.id.tv_housesMessageContent)).setText(null);
			((ImageView)findViewById(R.id.iv_housesMessageFillState)).setImageResource(R.drawable.icon_publishhouse_addhouse_twostep_content_nofill);
			tv_housesMessageFill.setTextColor(getResources().getColor(R.color.red_ff5c5c));
			tv_housesMessageFill.setText("必填");
		}
		
		// Rent section: a price above 0 sets the flag, and zero deposit and zero pay counts, or no
		// fixed charge items, clear it. Only items whose haveState is 1 are listed after "附加".
		boolean isFill_lendMessage = false;//租金信息
		StringBuffer lendMessageFillHint = new StringBuffer();
		if(houseResource.getHouse_price()>0){
			lendMessageFillHint.append("租金￥" + houseResource.getHouse_price() + "/");
			isFill_lendMessage = true;
		}else{
			isFill_lendMessage = false;
		}
		if(houseResource.getHouse_fledge_num()!=0 || houseResource.getHouse_pay_num()!=0){
			lendMessageFillHint.append("押" + houseResource.getHouse_fledge_num());
			lendMessageFillHint.append("付" + houseResource.getHouse_pay_num() +"/");
		}else{
			isFill_lendMessage = false;
		}
		if(houseResource.getInfo_fixed_item() != null && !houseResource.getInfo_fixed_item().isEmpty()){
			lendMessageFillHint.append("附加");
			for(Room_ChargeItem item : houseResource.getInfo_fixed_item()){
				if(item.getHaveState() == 1){
					lendMessageFillHint.append(item.getDetailHint() +"/");
				}
			}
		}else{
			isFill_lendMessage = false;
		}
		TextView tv_lendMessageFillHint = (TextView)findViewById(R.id.tv_lendMessageFillHint);
		if(isFill_lendMessage){
			((TextView)findViewById(R.id.tv_lendMessageContent)).setText(lendMessageFillHint.toString());
			((ImageView)findViewById(R.id.iv_lendMessageFillState)).setImageResource(R.drawable.icon_publishhouse_addhouse_twostep_content_filled);
			tv_lendMessageFillHint.setTextColor(getResources().getColor(R.color.green_48cfad));
			tv_lendMessageFillHint.setText("已填");
		}else{
			((TextView)findViewById(R.id.tv_lendMessageContent)).setText(null);
			((ImageView)findViewById(R.id.iv_lendMessageFillState)).setImageResource(R.drawable.icon_publishhouse_addhouse_twostep_content_nofill);
			tv_lendMessageFillHint.setTextColor(getResources().getColor(R.color.red_ff5c5c));
			tv_lendMessageFillHint.setText("必填");
		}
		
		// The "more" section is optional: it counts as filled if any config item has haveState 1
		// or a decoration id above 0, and when empty it shows grey "选填" instead of red "必填".
		boolean isFill_moreMessage = false;//更多信息
		StringBuffer morwMessageFillHint = new StringBuffer();
		if(houseResource.getInfo_config_item() != null && !houseResource.getInfo_config_item().isEmpty()){
			morwMessageFillHint.append("房屋配置:");
			for(Room_Configure item : houseResource.getInfo_config_item()){
				if(item.getHaveState() == 1){
					isFill_moreMessage = true;
					morwMessageFillHint.append(item.getDetailHint() +"/");
				}
			}
		}
		if(houseResource.getHouse_decoration()>0){
			morwMessageFillHint.append("装修情况:");
			morwMessageFillHint.append(DateAndTimeUtil.getHouseDecorateFromHouseDecorationId(houseResource.getHouse_decoration()) +"/");
			isFill_moreMessage = true;
		}
		TextView tv_moreMessageFillHint = (TextView)findViewById(R.id.tv_moreMessageFillHint);
		if(isFill_moreMessage){
			((TextView)findViewById(R.id.tv_moreMessageContent)).setText(morwMessageFillHint.toString());
			((ImageView)findViewById(R.id.iv_moreMessageFillState)).setImageResource(R.drawable.icon_publishhouse_addhouse_twostep_content_filled);
			tv_moreMessageFillHint.setTextColor(getResources().getColor(R.color.green_48cfad));
			tv_moreMessageFillHint.setText("已填");
		}else{
			((TextView)findViewById(R.id.tv_moreMessageContent)).setText(null);
			((ImageView)findViewById(R.id.iv_moreMessageFillState)).setImageResource(R.drawable.icon_publishhouse_addhouse_twostep_content_nofill);
			tv_moreMessageFillHint.setTextColor(getResources().getColor(R.color.black_959aa0));
			tv_moreMessageFillHint.setText("选填");
		}
		
		// The save button is clickable only when both required sections are filled; otherwise it
		// turns grey and ignores taps.
		if(housesMessageFill && isFill_lendMessage){
			btn_nextStep.setBackgroundResource(R.drawable.btn_public_greentoqgreen_onclickstyle);
			btn_nextStep.setClickable(true);
		}else{
			btn_nextStep.setBackgroundResource(R.color.black_a0a3a6);
			btn_nextStep.setClickable(false);
		}
	}
	
	@Override
	public void getHouseResourceDetailFail(RequestFailureCode requestFailureInfo) {
		// A missing network connection shows the retry-on-network view; every other failure code
		// shows the data-error view.
		switch(requestFailureInfo){
		case NETWORK_CONNECT_FAILURE://http无网络
			easyLayout_details.showNetWorkErrorView();
			break;
		default://获取房源详情失败
			easyLayout_details.showGetDataErrorView();
			break;
		}
	}

	@Override
	public void getHouseResourceDetailSucceed(HouseResource houseResource) {
		// On a non-null result, the fetched object replaces houseResource and its pictures are
		// copied into the service's static list as in onCreateView. A null result shows the
		// data-error view and a toast.
		if(houseResource != null){
			easyLayout_details.showNormalView();
			if(houseResource.getHouse_name() != null){//标题显示房源名字
				((TextView)findViewById(R.id.tv_topTitle)).setText(houseResource.getHouse_name());
			}
			this.houseResource = houseResource;
			if(houseResource.getPicList() != null && houseResource.getPicList().size() > 0){
				if(PublishHouse_UploadManyPicService.picList == null){
					PublishHouse_UploadManyPicService.picList = houseResource.getPicList();
				}else{
					PublishHouse_UploadManyPicService.picList.clear();
					PublishHouse_UploadManyPicService.picList.addAll(houseResource.getPicList());
				}
				PublishHouse_UploadManyPicService.allRealPicNum = houseResource.getPicList().size();
				updateTopPictureShowBasisOfUploadManyPicService();
			}
			checkContentMessageStateAndSetBtnView();
		}else{//数据没有获取到
			easyLayout_details.showGetDataErrorView();
			OwerToastShow.show("获取房源详情失败！");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_topTitleBack://返回
			// Once the listing has been saved, back leaves directly; before that, the user must
			// confirm leaving.
			if(pageDataSaveToService){
				finish();
			}else{
				this.showHintDialgForUserBackAction();
			}
			break;
		// All four picture buttons open the same picture page with no result expected; onResume
		// repaints the picture area from the service state on return.
		case R.id.iv_uploadingAddPic://编辑图片
		case R.id.iv_uploadFailedAddPic://编辑图片
		case R.id.btn_noselectAddPic://编辑图片
		case R.id.iv_uploadCompleteLookPic://查看图片
			intent = new Intent();
			intent.setClass(this,Landlord_PublishHouse_AddPictureActivity.class);
			startActivity(intent);
			break;
		// Each section page gets the current houseResource and is expected to return an edited
		// copy under the same extra name.
		case R.id.layout_lendMessage://编辑租金信息
			intent = new Intent();
			intent.putExtra("requestCode", INTO_LENDMESSAGE_PAGE_CODE);
			intent.putExtra("houseResource", houseResource);
			intent.setClass(this,Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity.class);
			startActivityForResult(intent,INTO_LENDMESSAGE_PAGE_CODE);
			break;
		case R.id.layout_housesMessage://编辑房屋信息
			intent = new Intent();
			intent.putExtra("requestCode", INTO_HOUSESMESSAGE_PAGE_CODE);
			intent.putExtra("houseResource", houseResource);
			intent.setClass(this,Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity.class);
			startActivityForResult(intent,INTO_HOUSESMESSAGE_PAGE_CODE);
			break;
		case R.id.layout_moreMessage://编辑更多信息
			intent = new Intent();
			intent.putExtra("requestCode", INTO_MOREMESSAGE_PAGE_CODE);
			intent.putExtra("houseResource", houseResource);
			intent.setClass(this,Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_MoreMessageActivity.class);
			startActivityForResult(intent,INTO_MOREMESSAGE_PAGE_CODE);
			break;
		case R.id.btn_nextStep:
			//图片是否仍在上传
			if(PublishHouse_UploadManyPicService.isUploading
					&&PublishHouse_UploadManyPicService.allRealPicNum>picList.size()){
				HouseResource_Hint_ConfirmDialog dialog = new HouseResource_Hint_ConfirmDialog(this);
				dialog.setMessage("照片正在上传，请稍后重试");
				dialog.show();
			}else{
				// The shown pictures become the listing's picture list, so room_img and house_pic
				// in the request come from picList.
				houseResource.setPicList(picList);
				// With no configuration items, the ten-item default list is set so that roomConfig
				// is included in the request.
				if(houseResource.getInfo_config_item()==null||houseResource.getInfo_config_item().isEmpty()){
					//设置默认房屋配置
					houseResource.setInfo_config_item(getRoomConfigurMrSet());
				}
				// Code 0 posts building info and then the room, 2 and 4 post a room update, and 1
				// and 3 open publishing without a request. For those two, pageDataSaveToService
				// stays false, and code 3 does not pass actionDivision on.
				switch(actionDivision){
				case 0://添加
					addStoriedAndUpdateStoried();
					break;
				case 2://更新
				case 4:
					updataHouseResource();
					break;
				case 3://发布
					intent = new Intent(this,Landlord_PublishHouse_PublishHouseActivity.class);
					intent.putExtra("houseResource", houseResource);
					startActivity(intent);
					break;
				case 1://发布
					if(ConfigUtils.hasNotShiMingRenZheng()){
						intent = new Intent(this,Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
						intent.putExtra("houseResource", houseResource);
						intent.putExtra("type", "publish_house");
						MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
					}else{
						intent = new Intent(this,Landlord_PublishHouse_PublishHouseActivity.class);
						intent.putExtra("houseResource", houseResource);
					}
					startActivity(intent);
					break;
				}
			}
			break;
		}
	}
	
	//默认房屋配置
	private ArrayList<Room_Configure> getRoomConfigurMrSet(){
		// Ten configuration entries, each a key and a display label; their haveState is whatever
		// the Room_Configure constructor sets.
		ArrayList<Room_Configure> list = new ArrayList<Room_Configure>();
		list.add(new Room_Configure("config_bed", "床"));
		list.add(new Room_Configure("config_wardrobe", "衣柜"));
		list.add(new Room_Configure("config_water_heater", "热水器"));
		list.add(new Room_Configure("config_washing_machine", "洗衣机"));
		list.add(new Room_Configure("config_desk", "书桌"));
		list.add(new Room_Configure("config_chair", "椅子"));
		list.add(new Room_Configure("config_air_conditioning", "空调"));
		list.add(new Room_Configure("config_icebox", "冰箱"));
		list.add(new Room_Configure("config_microwave_oven", "微波炉"));
		list.add(new Room_Configure("config_wifi", "wifi"));
		return list;
	}
	
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked: any return with data whose "houseResource" extra is non-null
		// replaces the current object, and the sections are repainted either way.
		if(requestCode == INTO_LENDMESSAGE_PAGE_CODE && data != null){//租金信息
			HouseResource houseResource_get  = (HouseResource)data.getSerializableExtra("houseResource");
			if(houseResource_get != null){
				houseResource = houseResource_get;
			}
			checkContentMessageStateAndSetBtnView();
		}else if(requestCode==INTO_HOUSESMESSAGE_PAGE_CODE && data != null){//房屋信息
			HouseResource houseResource_get  = (HouseResource)data.getSerializableExtra("houseResource");
			if(houseResource_get != null){
				houseResource = houseResource_get;
			}
			checkContentMessageStateAndSetBtnView();
		}else if(requestCode==INTO_MOREMESSAGE_PAGE_CODE && data != null){//更多信息
			HouseResource houseResource_get  = (HouseResource)data.getSerializableExtra("houseResource");
			if(houseResource_get != null){
				houseResource = houseResource_get;
			}
			checkContentMessageStateAndSetBtnView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 提示用户房源信息还未保存，确认是否离开
	 */
	private void showHintDialgForUserBackAction(){
		final HouseResource_Hint_ConfirmCancelDialog dialog = new HouseResource_Hint_ConfirmCancelDialog(this);
		dialog.setMessage("你的房源信息还未保存,你确定要离开吗？");
		// Only the neutral button is wired here; it dismisses the dialog and closes the page
		// without saving.
		dialog.setButtonNeutralOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		
		dialog.show();
		
	}

	@Override
	protected void onDestroy() {
		// Teardown order: stop the slideshow, release the service object, unbind, stop the
		// service, then drop this activity from the application list.
		super.onDestroy();
		 if(handler != null){
 			handler.removeCallbacksAndMessages(null);
 		}
		if(uploadManyPicService != null){
			uploadManyPicService.release();
		}
		 if (serviceConnection != null) {
			 unbindService(serviceConnection);
             serviceConnection = null;
		 }
		intent = new Intent();
		intent.setClass(this,PublishHouse_UploadManyPicService.class);
		stopService(intent);
		MyApplication.finishActivityWithClassName(getLocalClassName());
	}
	
	 /**
	  * The service is started before binding because initBindService binds with flags 0, and
	  * without BIND_AUTO_CREATE a bind does not create the service by itself.
	  */
	 private void startUploadManyPicService(){
	        intent = new Intent();
			intent.setClass(this,PublishHouse_UploadManyPicService.class);
			startService(intent);
			initBindService();
     }

	private PublishHouse_UploadManyPicService uploadManyPicService;
	
	public void initBindService(){
		// Binds through an action plus package intent, and only while no connection exists.
		if(serviceConnection == null){
			intent = new Intent();
	        intent.setAction("com.lantario.fine.publishhouse.uploadmanypic");
	        intent.setPackage("com.lantario.fine");
	        serviceConnection = new OwerServiceConnection();
			bindService(intent,serviceConnection,0);
			
		}
  }
	class OwerServiceConnection implements ServiceConnection{

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Registers this activity as the upload listener. If the listing has pictures, it
			// assigns a fresh copy as the service's static picList (unlike the clear-and-add used
			// elsewhere) and repaints, leaving allRealPicNum unchanged.
			PublishHouse_UploadManyPicService.PublishHouse_UploadManyPicServiceBinder binder = (PublishHouse_UploadManyPicService.PublishHouse_UploadManyPicServiceBinder) service;
            uploadManyPicService = binder.getService();
            if(uploadManyPicService != null){
            	uploadManyPicService.setUploadPictureResultInterface(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.this);
				if(houseResource.getPicList() != null && !houseResource.getPicList().isEmpty()){
					ArrayList<PictureType> list = new ArrayList<PictureType>();
					list.addAll(houseResource.getPicList());
					PublishHouse_UploadManyPicService.picList = list;
					updateTopPictureShowBasisOfUploadManyPicService();
				}
            }
			
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}
	}

	
	/**
	 * 切换房源照片
	 */
	 class LookPicturePageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int position) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		//页面切换后调用
		@Override
		public void onPageSelected(int position) {
			// position starts at 0, so the second of 4 pictures shows "2/4".
			tv_uploadCompletePicNum.setText((position+1) + "/" + picList.size());
		}
		 
	 };
	 
		@Override
		protected void onPause() {
			super.onPause();
			// Stops the slideshow while the page is hidden; it restarts only when the
			// completed-upload branch rebuilds the pager.
			if(handler != null){
	 			handler.removeCallbacksAndMessages(null);
	 		}
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// Repaints pictures and sections on each return, including from the picture page,
			// which returns no result.
			updateTopPictureShowBasisOfUploadManyPicService();
			checkContentMessageStateAndSetBtnView();
		}
	
	 /** 当前页面的顶部界面状态显示，需要根据UploadMantPicService对象状态（正在上传图片，图片上传百分比，图片上传成功张数，图片上传失败张数） */
	 private void updateTopPictureShowBasisOfUploadManyPicService(){
		 // Picks one of four picture layouts. With no pictures or allRealPicNum 0 it shows the
		 // empty state and clears picList. While uploading with work left it shows progress. After
		 // uploading it shows the failure count if any picture failed, otherwise it rebuilds the
		 // pager. While uploading with accomplished equal to needed, nothing is changed.
		 if(PublishHouse_UploadManyPicService.picList == null || PublishHouse_UploadManyPicService.picList.isEmpty()
					|| PublishHouse_UploadManyPicService.allRealPicNum == 0){
				findViewById(R.id.layout_picture_noselectpic).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_picture_uploadingpic).setVisibility(View.GONE);
				findViewById(R.id.layout_picture_uploadfailedpic).setVisibility(View.GONE);
				findViewById(R.id.layout_picture_completepic).setVisibility(View.GONE);
				picList.clear();
			}else{
				if(PublishHouse_UploadManyPicService.isUploading){//正在上传图片
					if(PublishHouse_UploadManyPicService.uploadAccomplishNum < PublishHouse_UploadManyPicService.allNeedUploadNum){//还有图片没有上传
						findViewById(R.id.layout_picture_noselectpic).setVisibility(View.GONE);
						findViewById(R.id.layout_picture_uploadingpic).setVisibility(View.VISIBLE);
						findViewById(R.id.layout_picture_uploadfailedpic).setVisibility(View.GONE);
						findViewById(R.id.layout_picture_completepic).setVisibility(View.GONE);
						// For 2 of 5 pictures uploaded, the bar sits at 2 of max 5 and the text
						// reads "正在上传2/5".
						pb_picUpload.setMax(PublishHouse_UploadManyPicService.allNeedUploadNum);
						pb_picUpload.setProgress(PublishHouse_UploadManyPicService.uploadAccomplishNum);
						tv_uploadingHint.setText("正在上传" + PublishHouse_UploadManyPicService.uploadAccomplishNum + "/" +PublishHouse_UploadManyPicService.allNeedUploadNum);
					}
				}else{//上传图片结束,相应显示失败，成功情况
					if(PublishHouse_UploadManyPicService.uploadErrorNum > 0){
						findViewById(R.id.layout_picture_noselectpic).setVisibility(View.GONE);
						findViewById(R.id.layout_picture_uploadingpic).setVisibility(View.GONE);
						findViewById(R.id.layout_picture_uploadfailedpic).setVisibility(View.VISIBLE);
						findViewById(R.id.layout_picture_completepic).setVisibility(View.GONE);
						((TextView)findViewById(R.id.tv_uploadFailedHint)).setText(PublishHouse_UploadManyPicService.uploadAccomplishNum + "张上传成功，" + PublishHouse_UploadManyPicService.uploadErrorNum + "张上传失败");
					}else{
						findViewById(R.id.layout_picture_noselectpic).setVisibility(View.GONE);
						findViewById(R.id.layout_picture_uploadingpic).setVisibility(View.GONE);
						findViewById(R.id.layout_picture_uploadfailedpic).setVisibility(View.GONE);
						findViewById(R.id.layout_picture_completepic).setVisibility(View.VISIBLE);
						picList.clear();
						for(PictureType pt:PublishHouse_UploadManyPicService.picList){
							// Entries with picType 1 are left out of the pager and of what gets
							// saved.
							if(pt.getPicType() != 1){
								picList.add(pt);
							}
						}
						picAdapter = null;
						picAdapter = new HousePictureViewPagerAdapter(picList, Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.this);
						vp_completePic.setAdapter(picAdapter);
						picAdapter.notifyDataSetChanged();
						vp_completePic.setCurrentItem(0);
						tv_uploadCompletePicNum.setText("1/" + picList.size());
						// Removes any pending slide before posting, so repeated rebuilds do not
						// stack several slideshow loops.
						if(handler!=null && !picList.isEmpty()){
							handler.removeCallbacksAndMessages(null);
							handler.sendEmptyMessageDelayed(CHANGE_BANNER_CODE,banner_change_time);
						}
					}
				}
			}
	 }

	@Override
	public void startUploadSinglePicture(ArrayList<PictureType> picList) {
		// Each of the four upload callbacks only repaints the picture area from the service's
		// static fields; the list argument is not used.
		updateTopPictureShowBasisOfUploadManyPicService();
		
	}

	@Override
	public void uploadSingleAccomplish(ArrayList<PictureType> picList) {
		updateTopPictureShowBasisOfUploadManyPicService();
		
	}

	@Override
	public void upLoadSingleError(ArrayList<PictureType> picList) {
		updateTopPictureShowBasisOfUploadManyPicService();
		
	}

	@Override
	public void uploadAllAccomplish(ArrayList<PictureType> picList) {
		updateTopPictureShowBasisOfUploadManyPicService();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the title back button, and the event is consumed so the
		// default finish does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(pageDataSaveToService){
				finish();
			}else{
				this.showHintDialgForUserBackAction();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	//添加房间
	private void addHouseResource(){
		// Second request in the add chain, sent after the building post returns a storied_id. It
		// passes 0 to the map builder, so no empty picture fields are sent when there are no
		// pictures.
		if(waitDialog==null){
			waitDialog = new ActionWaitDialog(this,false);
		}
		waitDialog.setDiaLogMessage("请稍后...");
		waitDialog.show();
		ArrayMap<String, Object> postParameter = new ArrayMap<String, Object>();
		setPostParameterToMap(postParameter, houseResource, 0);
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/addRoom.html"), postParameter);//提交到服务器
	}
	//添加或更新楼栋信息
	private void addStoriedAndUpdateStoried(){
		// First request in the add chain. storied_id is sent only when the building already has
		// one, and the city tag only when a service city is set; the storiedId from the reply is
		// stored before the room post.
		if(waitDialog==null){
			waitDialog = new ActionWaitDialog(this,false);
		}
		waitDialog.setDiaLogMessage("请稍后...");
		waitDialog.show();
		ArrayMap<String, Object> postParameter = new ArrayMap<String, Object>();
		postParameter.put("access_token", ConfigUtils.getAccess_token());
		// houseResource.getStorieds() is dereferenced without a check, so the add flow expects
		// building info from the earlier step.
		HouseResourceStorieds hsd = houseResource.getStorieds();
		if(hsd.getStoried_id() != null){
			postParameter.put("storied_id", hsd.getStoried_id());
		}
		//当前城市
		if(houseResource.getServiceCity()!=null){
			postParameter.put("storied_city_tag", houseResource.getServiceCity().getId());
		}
		postParameter.put("storied_name", hsd.getStoried_name());
		postParameter.put("storied_address", hsd.getStoried_address());
		postParameter.put("storied_province", hsd.getProvince());
		postParameter.put("storied_city", hsd.getCity());
		postParameter.put("storied_district", hsd.getDistrict());
		postParameter.put("storied_position_x", hsd.getStoried_position_x());
		postParameter.put("storied_position_y", hsd.getStoried_position_y());
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/addStoriedInfo.html"), postParameter);//提交到服务器
	}
	//更新房源
	private void updataHouseResource(){
		// Sends room_id together with the full room fields to the same endpoint used for adding,
		// and passes 1 so that empty picture fields are sent when the listing has no pictures.
		if(waitDialog==null){
			waitDialog = new ActionWaitDialog(this,false);
		}
		waitDialog.setDiaLogMessage("请稍后...");
		waitDialog.show();
		ArrayMap<String, Object> postParameter = new ArrayMap<String, Object>();
		postParameter.put("room_id", houseResource.getRoom_id());
		setPostParameterToMap(postParameter, houseResource, 1);
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/addRoom.html"), postParameter);//提交修改到服务器
	}
	
	/**
	 * Fills the shared room fields. Charge items, configuration and pictures are written by hand
	 * as JSON-like strings, and the trailing comma is cut by substring: items water=1 and power=0
	 * give {"water":"1","power":"0"}, and two paths give ["a.jpg","b.jpg"].
	 */
	private void setPostParameterToMap(ArrayMap<String, Object> map,HouseResource houseResource,int isPublish){
		map.put("access_token", ConfigUtils.getAccess_token());
		map.put("room_sn", houseResource.getHouse_number());
		map.put("room_rent", houseResource.getHouse_price());
		map.put("room_area", houseResource.getHouse_area());//房间面积
		if(houseResource.getStoried_id()!=null)
			map.put("storied_id", houseResource.getStoried_id());
		map.put("room_num", houseResource.getHouse_room_num());
		map.put("room_hall_num", houseResource.getHouse_hall_num());
		map.put("room_toilet_num", houseResource.getHouse_toilet_num());
		map.put("room_face", houseResource.getHouse_face());
		map.put("room_fit", houseResource.getHouse_decoration());
		map.put("room_fledge", houseResource.getHouse_fledge_num());
		map.put("room_pay", houseResource.getHouse_pay_num());
		if(houseResource.getPicList()!=null&&!houseResource.getPicList().isEmpty()){
			// room_img is the first picture's stored relative path; with no pictures and isPublish
			// 1 it is sent as an empty string.
			map.put("room_img", houseResource.getPicList().get(0).getImgPath_dbRelative());
		}else if(isPublish == 1){
			map.put("room_img", "");
		}
		if(houseResource.getInfo_fixed_item() != null && !houseResource.getInfo_fixed_item().isEmpty()){
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("{");
			for(Room_ChargeItem item:houseResource.getInfo_fixed_item()){
				stringBuffer.append("\""+item.getName()+"\":\""+item.getHaveState()+"\",");
			}
			map.put("roomToll", stringBuffer.substring(0, stringBuffer.length()-1)+"}");
		}
		if(houseResource.getInfo_config_item() != null&& !houseResource.getInfo_config_item().isEmpty()){
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("{");
			for(Room_Configure item:houseResource.getInfo_config_item()){
				stringBuffer.append("\""+item.getName()+"\":\""+item.getHaveState()+"\",");
			}
			map.put("roomConfig", stringBuffer.substring(0, stringBuffer.length()-1).toString()+"}");
		}
		if(houseResource.getPicList() != null && !houseResource.getPicList().isEmpty()){
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("[");
			for(int i= 0;i<houseResource.getPicList().size();i++){
				stringBuffer.append("\""+houseResource.getPicList().get(i).getImgPath_dbRelative()+"\",");
			}
			map.put("house_pic",  stringBuffer.substring(0, stringBuffer.length()-1).toString()+"]");
		}else if(isPublish == 1){
			map.put("house_pic","");
		}
	}
	
	@Override
	public void requestFailureMessage(String url, RequestFailureCode code) {
		// The wait dialog is dismissed on failure too, so a failed request does not leave the page
		// blocked.
		if(waitDialog!=null){
			waitDialog.dismiss();
		}
		BasicUtil.showRequestErrorHintMessage(code);
	}

	@Override
	public void requestSucceedResult(String url, String result) {
		if(waitDialog!=null){
			waitDialog.dismiss();
		}
		// 2000 is the only code treated as success; any other shows the server's message and ends
		// the chain.
		int errno = JsonUtil.getRequestCode(this, result);
		if(errno != 2000){
			OwerToastShow.show(JsonUtil.getRequestMessageHint(result));
		}else{
			if(url.contains("/House/addStoriedInfo.html")){
				try {
					// The new building id is read from service_extra and the room post follows; if
					// parsing fails, the exception is only logged and no room request is sent.
					JSONObject jsonObject = new JSONObject(result).getJSONObject("service_extra");
					houseResource.setStoried_id(jsonObject.getString("storied_id"));
					addHouseResource();//楼栋信息添加成功，添加房源
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(url.contains("/House/addRoom.html")){
				//友盟房源添加成功
				MobclickAgent.onEvent(this, "houseAddOkResult");
				//更新成功界面处理
				pageDataSaveToService = true;
				// A new room has no id yet, so it is read from service_extra.id before the
				// follow-up; an update already has one and moves on directly.
				if(houseResource.getRoom_id() == null){
					try {
						//解析房间id
						JSONObject jsonObject = new JSONObject(result).getJSONObject("service_extra");
						houseResource.setRoom_id(jsonObject.getString("id"));
						houseResourceAddOrUpdateFinish();
					} catch (Exception e) {
						OwerToastShow.show("房间信息返回异常");
						e.printStackTrace();
					}
				}else{
					houseResourceAddOrUpdateFinish();
				}
			}
		}
	}
	
	private void houseResourceAddOrUpdateFinish(){
		
		// Codes 0 and 4 show the more-action dialog, whose choice comes back to
		// moreActionSelectResult. Code 1 goes to publishing, through the real-name check when
		// needed. Code 2 closes the flow. Code 3 never gets here because its save path sends no
		// request.
		switch(actionDivision){
		case 0:
			HouseResource_AddHouseSucceed_MoreActionDialog dialog = new HouseResource_AddHouseSucceed_MoreActionDialog(this);
			dialog.setHouseResource_AddHouseSucceed_MoreActionSelectResultListener(this);
			dialog.show();
			break;
		case 4:
			HouseResource_AddHouseSucceed_MoreActionDialog dialog2 = new HouseResource_AddHouseSucceed_MoreActionDialog(this);
			dialog2.setHouseResource_AddHouseSucceed_MoreActionSelectResultListener(this);
			dialog2.show();
			break;
		
		case 1://发布路线
			if(ConfigUtils.hasNotShiMingRenZheng()){//判断是否实名认证
				intent = new Intent(this,Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
				intent.putExtra("houseResource", houseResource);
				intent.putExtra("type", "publish_house");
				intent.putExtra("actionDivision", actionDivision);
				MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
			}else{
				intent = new Intent(this,Landlord_PublishHouse_PublishHouseActivity.class);
				intent.putExtra("houseResource", houseResource);
				intent.putExtra("actionDivision", actionDivision);
			}
			startActivity(intent);
			finish();
			break;
		case 2:
			MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
			finish();
			break;
		}
	}
}
