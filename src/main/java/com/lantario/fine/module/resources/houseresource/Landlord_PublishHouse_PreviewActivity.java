/*
 * Shows a read-only preview of a house listing received in the launching Intent as a serialized
 * HouseResource, then publishes it through two chained POST requests. onCreateView binds the views
 * in initView and then fills the pictures, the fee, configuration and service grids, the
 * description and the map in initData. Pressing publish shows a wait dialog and posts the
 * community (storied) data. A success response yields a storied_id, which is kept in a field and
 * sent with the listing to /Publish/add.html. Success there closes the earlier publish-flow
 * activities and opens the completion screen. The MapView lifecycle is forwarded from the activity
 * callbacks.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResouce_PublishService;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.bean.Room_ChargeItem;
import com.lantario.fine.bean.Room_Configure;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.HousePictureViewPagerAdapter;
import com.lantario.fine.module.resources.adapter.HouseResouce_HouseDetails_ConfigItemAdapter;
import com.lantario.fine.module.resources.adapter.HouseResource_PublishHouse_showDetailsItemAdapter;
import com.lantario.fine.module.resources.adapter.HouseResource_PublishHouse_showDetailsServiceItemAdapter;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.LogTools;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**      
* @name Landlord_PublishHouse_PreviewActivity
* @describe 房东发布房源预览页面
*/
public class Landlord_PublishHouse_PreviewActivity extends BasicActivity implements View.OnClickListener, HttpRequestUtil.HttpRequestResultInterface{
	
	/*看图*/
	private ViewPager picViewPager;
	//当前图片的索引
	private TextView picNum;
	//房源信息
	private HouseResource houseResource;
	
	/**
	 * Created only when the listing has at least one picture; otherwise the pager keeps no
	 * adapter.
	 */
	private HousePictureViewPagerAdapter pagerAdapter;
	
	/**
	 * Shared with LookPicturePageChangeListener, which reads its size for the "n/total" counter.
	 */
	private ArrayList<PictureType> picList;
	//固定费用
	private MyGridView gvFixefChargeItem;
	/**
	 * These grids are located in initView and given their adapters in initData, so initView must
	 * run first.
	 */
	private MyGridView gvHouseBuildingItem;
	private MyGridView gvServiceItem;
	private HouseResource_PublishHouse_showDetailsItemAdapter fixedAdapter;
	private HouseResouce_HouseDetails_ConfigItemAdapter configItemAdapter;
	private HouseResource_PublishHouse_showDetailsServiceItemAdapter serviceAdapter;
	/**
	 * Holds the detail hints of only those fixed-fee items whose haveState is 1.
	 */
	private List<String> fixedItemList;
	private ArrayList<Room_ChargeItem> info_fixed_item;
    /**
     * Starts clamped to four ellipsized lines; the look_more click toggles it together with
     * descFlag.
     */
    private TextView houseDesc;
    //是否展开描述信息
    public boolean descFlag = true;
	//百度地图
	private MapView mapView = null;
	/**
	 * Obtained from mapView in initView; initData later centres it and adds the marker to it.
	 */
	private BaiduMap baiduMap;
	/**
	 * Marker view inflated once. Its address text is filled before it is turned into a bitmap for
	 * the map overlay.
	 */
	private View baiduView;
	private TextView baiduAddress;
	//网络请求工具
	private HttpRequestUtil httpRequestUtil=new HttpRequestUtil(this);
	//数据等待dialog
	private ActionWaitDialog waitDialog;
	
	/**
	 * 将小区信息添加到服务器
	 */
	private void addStoriedToService() {
		// First request of the publish chain. Its success handler starts
		// publishHouseResourceToService.
		ArrayMap<String, Object>requestParams=new ArrayMap<String, Object>();
		requestParams.put("access_token", ConfigUtils.getAccess_token());
		
		// When the listing already has a community id, that id is both sent and copied into the
		// storied_id field. Otherwise the field keeps its current value until the response sets
		// it.
		if (!TextUtils.isEmpty(houseResource.getStoried_id())) {
			storied_id=houseResource.getStoried_id();
			
			requestParams.put("storied_id", storied_id);
		}
		
		// The name, address, region and raw coordinate strings are sent as stored, without the
		// checks applied during display.
		HouseResourceStorieds storieds = houseResource.getStorieds();
		
		requestParams.put("storied_name", storieds.getStoried_name());
		requestParams.put("storied_address", storieds.getStoried_address());
		requestParams.put("storied_province", storieds.getProvince());
		requestParams.put("storied_city", storieds.getCity());
		requestParams.put("storied_district", storieds.getDistrict());
		requestParams.put("storied_position_x", storieds.getStoried_position_x());
		requestParams.put("storied_position_y", storieds.getStoried_position_y());
		
		
		// The reply is matched in requestSucceedResult by this URL path.
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/addStoriedInfo.html"), requestParams);
	}
	/*数据初始化*/
	private void initData() {
		
		// Pictures decide whether the pager or the no-picture placeholder is visible.
		picList = houseResource.getPicList();
		// 看图
		if (picList!=null&&picList.size() > 0) {
			findViewById(R.id.rl_img_show).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_noPic).setVisibility(View.GONE);
			pagerAdapter = new HousePictureViewPagerAdapter(
					picList, this);
			picViewPager.setAdapter(pagerAdapter);
			// The pager opens on page 0, so the counter starts at 1; three pictures give "1/3".
			picNum.setText("1/" + picList.size());

			picViewPager
					.setOnPageChangeListener(new LookPicturePageChangeListener());
		} else {
			findViewById(R.id.rl_img_show).setVisibility(View.GONE);
			findViewById(R.id.iv_noPic).setVisibility(View.VISIBLE);
		}
		
		/*数据绑定*/
		/*设置固定费用数据显示*/
		fixedItemList = new ArrayList<String>();
		// The section is shown whenever the list is non-empty, even if no item is checked and the
		// grid ends up empty.
		info_fixed_item = houseResource.getInfo_fixed_item();
		if (info_fixed_item!=null&&info_fixed_item.size()>0) {
			((LinearLayout)findViewById(R.id.ll_sure_payType)).setVisibility(View.VISIBLE);
			for(int k = 0; k < info_fixed_item.size(); k++) {
				if (info_fixed_item.get(k).getHaveState()==1) {
					fixedItemList.add(info_fixed_item.get(k).getDetailHint());
				}
			}
		}else {
			((LinearLayout)findViewById(R.id.ll_sure_payType)).setVisibility(View.GONE);
		}
		
		
		/*房源配置*/
		List<Map<String, Object>> houseBuildingItemList=new ArrayList<Map<String, Object>>();
		// Configuration items follow the same rule: only checked items (haveState 1) reach the
		// grid.
		ArrayList<Room_Configure> info_config_item = houseResource.getInfo_config_item();
		if (info_config_item!=null&&info_config_item.size()>0) {
			((LinearLayout)findViewById(R.id.ll_house_building)).setVisibility(View.VISIBLE);
			for (int i = 0; i < info_config_item.size(); i++) {
				if (info_config_item.get(i).getHaveState()==1) {
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("text", info_config_item.get(i).getDetailHint());
					// The icon is chosen by the item's index in the full configuration list, not
					// by its position among checked items. If only item 2 is checked, its icon is
					// FacilitiesPicNew[2].
					map.put("image", ConfigConstant.FacilitiesPicNew[i]);
					houseBuildingItemList.add(map);
				}
			}
		}else {
			((LinearLayout)findViewById(R.id.ll_house_building)).setVisibility(View.GONE);
		}
		// The adapter is set even when the section is hidden, and then it has an empty list.
		configItemAdapter = new HouseResouce_HouseDetails_ConfigItemAdapter(this, houseBuildingItemList);
		gvHouseBuildingItem.setAdapter(configItemAdapter);
		
		
		/*房源服务*/
		boolean hasService=false;
		// The service section is shown only when at least one service is selected. The loop stops
		// at the first selected one.
		if (houseResource.getServiceList()==null||houseResource.getServiceList().isEmpty()) {//无服务
			
		}else {
			Iterator<HouseResouce_PublishService> iterator = houseResource.getServiceList().iterator();
			while (iterator.hasNext()) {
				HouseResouce_PublishService  service= iterator.next();
				if (service.getISeled()) {
					hasService=true;
					break;
				}
			}
		}
		if (hasService) {//有服务
			((LinearLayout)findViewById(R.id.ll_house_service)).setVisibility(View.VISIBLE);
		}else {
			((LinearLayout)findViewById(R.id.ll_house_service)).setVisibility(View.GONE);
		}
		
		
		// The fixed-fee grid receives only the filtered hints.
		fixedAdapter = new HouseResource_PublishHouse_showDetailsItemAdapter(
				this, fixedItemList, 2);
		gvFixefChargeItem.setAdapter(fixedAdapter);
		// The service adapter is given the whole service list, selected and unselected entries
		// alike.
		serviceAdapter = new HouseResource_PublishHouse_showDetailsServiceItemAdapter(
				this, houseResource.getServiceList(), 1);
		gvServiceItem.setAdapter(serviceAdapter);
		
		
		/*房源描述*/
		String description = houseResource.getInfo_description();
        //设置描述
		if (!TextUtils.isEmpty(description)) {
			// The description block is shown only for non-empty text; the four-line clamp was set
			// in initView.
			findViewById(R.id.ll_houseDesc).setVisibility(View.VISIBLE);
			houseDesc.setText(description);
			
			// Descriptions shorter than four lines get no "look more" toggle. The line count is
			// known only once the text is laid out, so it is read after layout.
			houseDesc.post(new Runnable() {
				@Override
				public void run() {
					if (houseDesc.getLineCount()<4) {//不够四行不需要查看更多
						findViewById(R.id.look_more).setVisibility(View.GONE);
					}else {
						findViewById(R.id.look_more).setVisibility(View.VISIBLE);
					}
				}
			});
		}else {
			findViewById(R.id.ll_houseDesc).setVisibility(View.GONE);
		}
		
		
		
		/*设置地图地址*/
		HouseResourceStorieds storieds = houseResource.getStorieds();
		if (storieds!=null) {
			//坐标无法解析时按0处理，经度无法解析时纬度也按0处理
			double x=0;
			double y=0;
			try {
				 x=Double.parseDouble(storieds.getStoried_position_x());
				 try {
					 y =Double.parseDouble(storieds.getStoried_position_y());
				 } catch (Exception e) {
				 }
			} catch (Exception e) {
			}
			LogTools.println("test", x+"haha"+y);
			// The address block is hidden only when both coordinates are 0. If x parses to 116.4
			// and y fails, the map is still shown, at latitude 0.
			if (x==0&&y==0) {
				findViewById(R.id.ll_address).setVisibility(View.GONE);
				
			}else {
				findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
				// LatLng takes latitude first, so the y string is used as latitude and the x
				// string as longitude.
				LatLng latLng=new LatLng(y, x);
				// Places the map's own-location indicator at the same point as the marker.
				MyLocationData locData = new MyLocationData.Builder()
				.direction(100).latitude(latLng.latitude)
				.longitude(latLng.longitude).build();
				baiduMap.setMyLocationData(locData);
				MapStatus.Builder mapStatusBuilder=new MapStatus.Builder();
				// Centres the map on the community point at zoom level 14 with an animated move.
				mapStatusBuilder.target(latLng).zoom(14.0f);
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
				baiduAddress.setText(houseResource.getStorieds().getStoried_name());
				// fromView captures the view as it is now, so the address text must be set before
				// this call.
				BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromView(baiduView);
				MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
				baiduMap.addOverlay(option);
			}
		}else {
			findViewById(R.id.ll_address).setVisibility(View.GONE);
		}
		
		((TextView)findViewById(R.id.addressInfo)).setText(houseResource.getStorieds().getStoried_address()+houseResource.getStorieds().getStoried_name());
	}
	
	
	/*初始化控件*/
	private void initView() {
		//顶部标题栏
		((TextView)findViewById(R.id.tv_topTitle)).setText(houseResource.getStorieds().getStoried_address()+houseResource.getHouse_number());
		// The back arrow closes the preview through onClick.
		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);

		//设置小区名
		((TextView)this.findViewById(R.id.house_address)).setText(houseResource.getStorieds().getStoried_name()+"  "+houseResource.getHouse_number());
		
		//看图
		picViewPager=(ViewPager)this.findViewById(R.id.look_picViewPager);
		picNum=(TextView) this.findViewById(R.id.picNum);
	    
		
		//设置房源价格
		((TextView)this.findViewById(R.id.house_rentMoney)).setText(houseResource.getHouse_price()+"元/月");
		//房源类型
		((TextView)this.findViewById(R.id.house_type)).setText(houseResource.getHouse_room_num()+"房"+houseResource.getHouse_hall_num()+"厅"+houseResource.getHouse_toilet_num()+"卫");
	    //设置租凭方式
		String rentType="";
		
		// The rent type is stored 1-based, while HouseRentType is indexed from 0.
		int type = houseResource.getHouse_entire_rent();
		
		// -1 means no rent type and shows "暂无".
		if (type==-1) {
			rentType="暂无";
		}else {
			// The pre-decrement changes only the local copy: type 1 reads HouseRentType[0] and
			// type 2 reads HouseRentType[1].
			rentType=ConfigConstant.HouseRentType[--type];
		}
		((TextView)this.findViewById(R.id.house_rentWay)).setText(rentType);
		houseResource.getHouse_source_tag();
		//设置房面积
		((TextView)this.findViewById(R.id.house_area)).setText(houseResource.getHouse_area()+"平方米");
		//楼层高度
		TextView view = (TextView)this.findViewById(R.id.house_high);
		String floor = houseResource.getHouse_floor();
		String floorTotal = houseResource.getHouse_floor_total();
		
		// Missing parts show "未知". For example, floor "5" with no total gives "5/未知", and floor
		// "5" with total "18" gives "5/18层".
		if (TextUtils.isEmpty(floor)&&TextUtils.isEmpty(floorTotal)) {
			view.setText("暂无");
		}else if (TextUtils.isEmpty(floor)) {
			view.setText("未知/"+floorTotal+"层");
		}else if (TextUtils.isEmpty(floorTotal)) {
			view.setText(floor+"/未知");
		}else {
			view.setText(floor+"/"+floorTotal+"层");
		}
		
		
	     //设置百度地图
		mapView = (MapView)findViewById(R.id.mapView);
		// The map must be obtained here, before initData moves it and adds the marker.
		baiduMap = mapView.getMap();
		//普通地图
		baiduMap.setMapType(1);

		
		/*房间朝向*/
		TextView houseFace = (TextView)this.findViewById(R.id.house_face);
		// The face code is used directly as an index into FaceName, and the decoration code on the
		// next lines indexes HouseSetNamenew in the same way.
		houseFace.setText(ConfigConstant.FaceName[houseResource.getHouse_face()]);
		
		/*装修情况*/
		((TextView)this.findViewById(R.id.house_fixTrue)).setText(ConfigConstant.HouseSetNamenew[houseResource.getHouse_decoration()]);
		

		//房间号
		((TextView)this.findViewById(R.id.house_no)).setText(houseResource.getHouse_number());
		
		//设置押付比
		((TextView)this.findViewById(R.id.house_yafu)).setText("押"+houseResource.getHouse_fledge_num()+"付"+houseResource.getHouse_pay_num());;

		/*付款方式*/
		((TextView)findViewById(R.id.house_payWay)).setText("暂无");
		
		/*居住情况*/
		((TextView)findViewById(R.id.house_situation)).setText("暂无");
		
		((TextView)findViewById(R.id.house_keepHot_way)).setText("暂无");
		
		/*可入住时间*/
		String checkIntimeStr = houseResource.getHouse_checkin_time();
		// An empty check-in time or "0" counts as not set. Any other value is formatted by
		// DateUtils.toymd.
		if ( !TextUtils.isEmpty(checkIntimeStr)&&!"0".equals(checkIntimeStr)) {
			((TextView)findViewById(R.id.house_canCheckInTime)).setText(DateUtils.toymd(checkIntimeStr));
		}else {
			((TextView)findViewById(R.id.house_canCheckInTime)).setText("暂无");
		}
		
		/*最少租期*/
		String min_month = houseResource.getHouse_min_month();
		// An empty minimum term or "0" shows "暂无"; "6" shows "6个月".
		if (TextUtils.isEmpty(min_month)||("0").equals(min_month)) {
			((TextView)findViewById(R.id.house_littleRentTime)).setText("暂无");
		}else {
			((TextView)findViewById(R.id.house_littleRentTime)).setText(min_month+"个月");
		}
		
		/*更新时间*/
		((TextView)findViewById(R.id.house_upDateTime)).setText("暂无");
		
		/*房源码*/
		((TextView)findViewById(R.id.house_sn)).setText("暂无");
		
		/*固定费用*/
		gvFixefChargeItem=((MyGridView)findViewById(R.id.gv_fixed_charge_item));
		
		/*房源配置*/
		gvHouseBuildingItem = ((MyGridView)findViewById(R.id.gv_house_building_item));
		
		
		/*房源服务*/
		gvServiceItem=((MyGridView)findViewById(R.id.gv_house_service_item));
		
		
		/*房源描述*/
		houseDesc = (TextView)this.findViewById(R.id.house_desc);
		// Collapsed state, matching descFlag's initial value of true.
		houseDesc.setMaxLines(4);
		houseDesc.setEllipsize(TextUtils.TruncateAt.END);
		
		// The same click handler expands and collapses the description.
		findViewById(R.id.look_more).setOnClickListener(this);
		
		
		
		/*看房人*/
		((TextView)findViewById(R.id.house_personName)).setText(houseResource.getHouse_contact_person());
		
		/*看房人电话*/
		((TextView)findViewById(R.id.house_personPhone)).setText(houseResource.getHouse_contact_phone());
		
		// Inflated with no parent, since it only serves as a bitmap source for the map marker.
		baiduView = LayoutInflater.from(this).inflate(R.layout.baidu_location_point_layout, null);
		baiduAddress=(TextView)baiduView.findViewById(R.id.address_baidu);
		// Publishing goes through publishHouseResource, which shows the wait dialog before the
		// first request.
		findViewById(R.id.btn_publish).setOnClickListener(this);
	}
	
	/**
	 * Wait dialog is created on the first publish and reused afterwards; it is shown before the
	 * request so that both response callbacks can dismiss it.
	 */
	private void publishHouseResource() {
		if (waitDialog==null) {
			waitDialog=new ActionWaitDialog(this,false);
		}
		waitDialog.setDiaLogMessage("正在发布房源");
		waitDialog.show();
		// Only the community request is sent here; the listing request follows from its success
		// handler.
		addStoriedToService();
	}
	
	/**
	 * Inner (non-static) listener that updates the activity's picNum from picList.
	 */
	class LookPicturePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Positions start at 0, so position 2 of 5 pictures shows "3/5".
			picNum.setText((position + 1) + "/" + picList.size());
		}

	}
	@Override
	public void onClick(View v) {
		// Dispatches clicks from the publish button, the back arrow and the description toggle.
		switch (v.getId()) {
		case R.id.btn_publish:
			
				 publishHouseResource();
			
			break;
		case R.id.iv_topTitleBack://顶部标题左按钮
			finish();
			break;
		case R.id.look_more://房源描述查看更多/收起
			// descFlag true means collapsed. Expanding removes the ellipsis and raises the cap to
			// 100 lines.
			if (descFlag) {
				descFlag=false;
				houseDesc.setEllipsize(null);
				houseDesc.setMaxLines(100);
				((TextView)this.findViewById(R.id.look_type)).setText("[ 收起 ]");
			}else {
				// Collapsing restores the four-line limit with an end ellipsis, as set up in
				// initView.
				descFlag=true;
				houseDesc.setMaxLines(4);
				houseDesc.setEllipsize(TextUtils.TruncateAt.END);
				((TextView)this.findViewById(R.id.look_type)).setText("[ 查看更多 ]");				
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreateView(Bundle bundle) {
		
		setContentView(R.layout.activity_landlord__publish_house__preview);
		// The "houseResource" extra is read before initView, which dereferences it immediately.
		houseResource=(HouseResource)getIntent().getSerializableExtra("houseResource");
		initView();
		// initData depends on the views and map found in initView, so the order of these two calls
		// matters.
		initData();
		
	}
	/**************************百度地图**************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is given each activity lifecycle event after the superclass handles it.
		mapView.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	 @Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	/********************网络请求*************************************/
	@Override
	public void requestFailureMessage(String url, RequestFailureCode failureCode) {
		// The dialog always exists by now, because every request starts after publishHouseResource
		// has created it.
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		BasicUtil.showRequestErrorHintMessage(failureCode);
		
		// In addition to the shared hint, a network connection failure shows its own toast.
		switch (failureCode) {
		case NETWORK_CONNECT_FAILURE:
			OwerToastShow.show("网络连接失败");
			break;
		default:
			break;
		}
	}

	@Override
	public void requestSucceedResult(String url, String responsesString) {
		// The server code is read first, and only 2000 counts as success; any other code shows the
		// server's message.
		int requestCode = JsonUtil.getRequestCode(this,responsesString);
		
		// The dialog is dismissed on every response, including the first one in the chain, so it
		// is no longer shown while the listing request runs.
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		
		if (requestCode==2000) {
			// The new or confirmed storied_id comes from service_extra. If parsing throws, the
			// error is printed and the second request is never sent.
			if (url.contains("/House/addStoriedInfo.html")) {// 添加小区信息
				try {
					JSONObject jsonObject = new JSONObject(responsesString);
					JSONObject serviceJsonObject = jsonObject.getJSONObject("service_extra");
					storied_id=serviceJsonObject.getString("storied_id");
					
					publishHouseResourceToService();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Listing saved. house_id is copied into the resource so the completion screen
			// receives it.
			if (url.contains("/Publish/add.html")) {
				String house_id="";
				String room_id="";
				try {
					JSONObject jb=new JSONObject(responsesString);
					JSONObject json = jb.getJSONObject("service_extra");
					try {
						house_id = json.getString("house_id");
						room_id=json.getString("room_id");
						houseResource.setHouse_id(house_id);
					} catch (Exception e) {
					e.printStackTrace();
					}
				} catch (Exception e) {
				e.printStackTrace();
				}
				// Navigation runs even when the ids could not be parsed, because the parse errors
				// are caught above.
				Intent intent=new Intent(this, Landlord_PublishHouse_CompleteActivity.class);
				intent.putExtra("house_resource", houseResource);
				// The earlier steps of the publish flow are closed by class name, so that leaving
				// the completion screen does not return to them.
				MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
				MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class.getName());
				MyApplication.finishActivityWithClassName(Landlord_PublishHouse_PublishHouseActivity.class.getName());
				startActivity(intent);
				finish();
				
				
			}
			
		}else {
			// Any code other than 2000 shows the message that JsonUtil extracts from the response.
			OwerToastShow.show(JsonUtil.getRequestMessageHint(responsesString));
		}
		
		
	}
	/**
	 * Shared between the two requests: it is set by addStoriedToService or by the community
	 * response, and read when the listing is posted.
	 */
	private String storied_id;
	/**
	 * Second request of the chain; it is called only after the community request has succeeded.
	 */
	private void publishHouseResourceToService() {
		ArrayMap<String, Object>requestParams=new ArrayMap<String, Object>();
		requestParams.put("storied_id", storied_id);
		requestParams.put("access_token", ConfigUtils.getAccess_token());
		
		/*如果是编辑*/
		if (!TextUtils.isEmpty(houseResource.getHouse_id())) {
			requestParams.put("house_id", houseResource.getHouse_id());
		}
		
		if (!TextUtils.isEmpty(houseResource.getRoom_id())) {
			requestParams.put("room_id", houseResource.getRoom_id());
		}
		requestParams.put("room_sn", houseResource.getHouse_number());
		// Numeric fields are turned into strings by appending "".
		requestParams.put("room_rent", houseResource.getHouse_price()+"");
		requestParams.put("room_area", houseResource.getHouse_area());
		requestParams.put("room_num", houseResource.getHouse_room_num()+"");
		requestParams.put("room_hall_num", houseResource.getHouse_hall_num()+"");
		requestParams.put("room_toilet_num", houseResource.getHouse_toilet_num()+"");
		
		requestParams.put("room_face", houseResource.getHouse_face()+"");
		
		requestParams.put("room_fledge", houseResource.getHouse_fledge_num()+"");
		
		requestParams.put("room_pay", houseResource.getHouse_pay_num()+"");
		requestParams.put("house_name", houseResource.getHouse_name());
		requestParams.put("house_address", houseResource.getHouse_address());
		requestParams.put("house_source_tag", houseResource.getHouse_source_tag());
		requestParams.put("house_price", houseResource.getHouse_price());
		requestParams.put("house_area", houseResource.getHouse_area());
		requestParams.put("house_floor_total", houseResource.getHouse_floor_total());
		requestParams.put("house_floor", houseResource.getHouse_floor());
		requestParams.put("house_contact_person", houseResource.getHouse_contact_person());
		requestParams.put("house_contact_phone", houseResource.getHouse_contact_phone());
		
		// Decoration 0 is left out of the request.
		if (houseResource.getHouse_decoration()!=0) {
			requestParams.put("room_fit", houseResource.getHouse_decoration()+"");
		}
		
		
			// Builds an object-like string mapping each fee item's name to its haveState and trims
			// the final comma. Items A(1) and B(0) give {"A":"1","B":"0"}.
			if (houseResource.getInfo_fixed_item()!=null&&!houseResource.getInfo_fixed_item().isEmpty()) {
				StringBuffer stringBuffer=new StringBuffer();
				stringBuffer.append("{");
				for (Room_ChargeItem item : houseResource.getInfo_fixed_item()) {
					stringBuffer.append("\""+item.getName()+"\""+":"+"\""+item.getHaveState()+"\""+",");
				}
				String roomToll = stringBuffer.substring(0, stringBuffer.length()-1)+"}";
				requestParams.put("roomToll", roomToll);
				}
		
		if (houseResource.getInfo_config_item()!=null&&!houseResource.getInfo_config_item().isEmpty()) {
			StringBuffer stringBuffer=new StringBuffer();
			stringBuffer.append("{");
			for (Room_Configure item : houseResource.getInfo_config_item()) {
				stringBuffer.append("\""+item.getName()+"\""+":"+"\""+item.getHaveState()+"\""+",");
			}
			// This uses the same trailing-comma trim as roomToll.
			String roomConfig = stringBuffer.substring(0, stringBuffer.length()-1)+"}";
			requestParams.put("roomConfig", roomConfig);
		}
		
		
		ArrayList<PictureType> picTypes = houseResource.getPicList();
			if (picTypes!=null&&!picTypes.isEmpty()) {
				// The picture paths form a bracketed list; paths p1 and p2 give ["p1","p2"]. The
				// first picture is also sent as the cover and as the room image.
				String images="[";
				for (int i = 0; i < picTypes.size(); i++) {
					if (i==picTypes.size()-1) {
						images+="\""+picTypes.get(i).getImgPath_dbRelative()+"\""+"]";
					}else {
						images+="\""+picTypes.get(i).getImgPath_dbRelative()+"\""+",";
					}
				}
				requestParams.put("house_pic",images);
				requestParams.put("house_cover", picTypes.get(0).getImgPath_dbRelative());
				requestParams.put("room_img", picTypes.get(0).getImgPath_dbRelative());
			}
		
		// Only positive rent types are sent, so -1 (none) is left out.
		if (houseResource.getHouse_entire_rent()>0) {
			requestParams.put("house_entire_rent", houseResource.getHouse_entire_rent());
		}
	
		if (!TextUtils.isEmpty(houseResource.getHouse_checkin_time())) {
			requestParams.put("house_checkin_time",houseResource.getHouse_checkin_time());
		}
		  // The minimum term is left out only when it equals "0"; a null or empty value is still
		  // put.
		  if (!"0".equals(houseResource.getHouse_min_month())) {
			requestParams.put("house_min_month", houseResource.getHouse_min_month());
		}
		
		  // Coordinates are sent whenever they are non-null, including text that would not parse
		  // as a number.
		  if (houseResource.getStorieds().getStoried_position_x()!=null) {
			requestParams.put("house_map_x", houseResource.getStorieds().getStoried_position_x()+"");
		}
		  if (houseResource.getStorieds().getStoried_position_y()!=null) {
			requestParams.put("house_map_y", houseResource.getStorieds().getStoried_position_y()+"");
		}
		
		  if (!TextUtils.isEmpty(houseResource.getStorieds().getProvince())) {
			requestParams.put("house_province", houseResource.getStorieds().getProvince());
		}
		  if (!TextUtils.isEmpty(houseResource.getStorieds().getCity())) {
			requestParams.put("house_city", houseResource.getStorieds().getCity());
		}
		  if (!TextUtils.isEmpty(houseResource.getStorieds().getDistrict())) {
			requestParams.put("house_district", houseResource.getStorieds().getDistrict());
		}
		
		  if (!TextUtils.isEmpty(houseResource.getInfo_description())) {
			requestParams.put("info_description", houseResource.getInfo_description());
		}
		  // Names of the checked fee items are joined with commas; checked A and C give "A,C".
		  List<String> info_fixed_items = new ArrayList<>();
		  if (houseResource.getInfo_fixed_item()!=null&& !houseResource.getInfo_fixed_item().isEmpty()) {
			 
			  for (int i = 0; i < houseResource.getInfo_fixed_item().size(); i++) {
				if (houseResource.getInfo_fixed_item().get(i).getHaveState()==1) {
					info_fixed_items.add(houseResource.getInfo_fixed_item().get(i).getName());
				}
			}
		}
		  if (info_fixed_items!=null&&!info_fixed_items.isEmpty()) {
			  String str="";
			  for (int i = 0; i < info_fixed_items.size(); i++) {
				if (i==info_fixed_items.size()-1) {
					str+=info_fixed_items.get(i);
				}else {
					str+=info_fixed_items.get(i)+",";
				}
			}
			  requestParams.put("info_fixed_item", str);
		}
		  ArrayList<Room_Configure> info_config_item = houseResource.getInfo_config_item();
		  // Configuration names are joined the same way, again keeping only items with haveState
		  // 1.
		  List<String> info_config_item_tags=new ArrayList<>();
			if (info_config_item!=null&&info_config_item.size()>0) {
				for(int i = 0; i < info_config_item.size(); i++) {
					if (info_config_item.get(i).getHaveState()==1) {
						info_config_item_tags.add(info_config_item.get(i).getName());
					}
				}
			}
			if (info_config_item_tags!=null&&!info_config_item_tags.isEmpty()) {
				  String str="";
				  for (int i = 0; i < info_config_item_tags.size(); i++) {
					if (i==info_config_item_tags.size()-1) {
						str+=info_config_item_tags.get(i);
					}else {
						str+=info_config_item_tags.get(i)+",";
					}
				}
				  requestParams.put("info_config_item", str);
			}
			// Every service's id is joined here, whether or not it is selected.
			List<HouseResouce_PublishService> serviceList = houseResource.getServiceList();
			if (serviceList!=null&&!serviceList.isEmpty()) {
				String serviceIds="";
				for (int i = 0; i < serviceList.size(); i++) {
					if (i==serviceList.size()-1) {
						serviceIds+=serviceList.get(i).getServiceId();
					}else {
						serviceIds+=serviceList.get(i).getServiceId()+",";
					}
				}
				requestParams.put("info_service_item",serviceIds);
			}
		// Its reply reaches requestSucceedResult and is matched by the /Publish/add.html path.
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/add.html"), requestParams);
	}
	
}
