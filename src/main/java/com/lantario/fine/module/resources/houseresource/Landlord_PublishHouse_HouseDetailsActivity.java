/*
 * Shows a landlord the details of one published house or room, and offers the actions that fit
 * whether it is vacant or rented. onCreateView reads a serialized HouseResource from the intent,
 * copies its ids and status flags into fields and builds the views through initView. onResume then
 * asks GetHouseResourceDetailsAssist for fresh details. Its success callback fills every section,
 * the photo pager and the Baidu map marker, and its failure callback switches EasyLayerFrameLayout
 * to an error view whose click retries. A separate HttpRequestUtil path deletes the room after a
 * confirmation popup and reports back through requestSucceedResult or requestFailureMessage.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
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
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.activity.ContractActivity;
import com.lantario.fine.module.resources.adapter.HousePictureViewPagerAdapter;
import com.lantario.fine.module.resources.adapter.HouseResouce_HouseDetails_ConfigItemAdapter;
import com.lantario.fine.module.resources.adapter.HouseResource_PublishHouse_showDetailsItemAdapter;
import com.lantario.fine.module.resources.adapter.HouseResource_PublishHouse_showDetailsServiceItemAdapter;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.GetHouseResourceDetailsAssist;
import com.lantario.fine.utils.GetHouseResourceDetailsAssist.GetHouseResourceDetailListener;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.HttpRequestUtil.HttpRequestResultInterface;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.LogTools;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布房源后，查看房源信息
 */
public class Landlord_PublishHouse_HouseDetailsActivity extends BasicActivity implements OnClickListener,
		GetHouseResourceDetailListener, HttpRequestResultInterface {

	private TextView topTitle;
	/**
	 * Order id copied from the intent's HouseResource; passed on to the tenant info, unrent, raise
	 * rent and collect rent screens, and used to pick the detail request for rented houses.
	 */
	private String order_id;

	private HousePictureViewPagerAdapter pagerAdapter;
	private ImageView rightButton;
	private ArrayList<PictureType> picList;
	private ViewPager picViewPager;
	private SimpleDraweeView tenantHeadPhoto;// 租客头像

	private TextView picNum; // 照片数量；
	/**
	 * Open state of the top-right operation menu: 1 while it is shown, 0 otherwise. It is static,
	 * so the value is shared by every instance of this activity; dissRightPopup resets it.
	 */
	public static int flag = 0;
	private PopupWindow rightPopup;
	private View rightView;
	private String house_id;
	private String room_id;
	/**
	 * True while the description is collapsed; the look_more click flips it and swaps the line
	 * limit and label.
	 */
	public boolean descFlag = true; // 控制查看更多的查看情况
	private TextView houseDesc, baiduAddress;// 房屋介绍.百度地图地址
	private MyGridView gvFixefChargeItem, gvHouseBuildingItem, gvServiceItem;
	private HouseResource_PublishHouse_showDetailsItemAdapter fixedAdapter;
	private HouseResource_PublishHouse_showDetailsServiceItemAdapter serviceAdapter;
	private BaiduMap baiduMap;
	private View baiduView;
	private MapView mapView = null;
	/**
	 * house_rent_status is 1 for a vacant house and 2 for a rented one, and it decides the
	 * request, layout and enabled actions. house_status is only forwarded to the edit and import
	 * screens and used to pick the edit mode and delete wording.
	 */
	private int house_rent_status, house_status;// 房屋出租状态

	/**
	 * Created lazily on the first fetch and reused for every later refresh and retry.
	 */
	private GetHouseResourceDetailsAssist resourceDetailsAssist;
	private EasyLayerFrameLayout easyLayout;
	/**
	 * Starts as the object passed in the intent and is replaced by the server copy on each
	 * successful fetch, so the edit, relet and contract screens receive the latest data.
	 */
	private HouseResource houseResource;
	private ArrayList<Room_ChargeItem> info_fixed_item;

	// ll的声明
	private LinearLayout llContract, llRelet, llUnRent, llCollectRent, llZhangzu;
	private ImageView ivRelet, ivUnrent, ivCollectRent, ivContract, ivZhangZu;
	private HouseResouce_HouseDetails_ConfigItemAdapter configItemAdapter;
	/**
	 * Created once in showHavePayOrderPopu and reused; dismissUnPayPopu hides it.
	 */
	private PopupWindow unPayPopu;
	
	/**
	 * A value of "2" makes both back paths go to MainActivity instead of just finishing.
	 */
	private String backType;
	/**
	 * Tenant exit text; only "已退租" leaves the raise rent action without a click listener.
	 */
	private String isExit;

	/**
	 * Sends the delete request for the current room after the confirm button in the delete popup
	 * is pressed. The reply goes to requestSucceedResult, which recognises it by the
	 * /House/delRoom.html path.
	 */
	private void deleteHouseResouceFromService() {
		// A missing room id, or "0", means there is no room to delete. The confirm popup is closed
		// and a toast is shown, and nothing is sent.
		if (TextUtils.isEmpty(room_id) || "0".equals(room_id)) {
			dissMissPopu();
			OwerToastShow.show("该房源不能删除!");
			return;
		}
		if (waitDialog == null) {
			waitDialog = new ActionWaitDialog(Landlord_PublishHouse_HouseDetailsActivity.this, false);
		}
		waitDialog.setDiaLogMessage("正在删除房源");
		// The confirm popup is closed and the window dim reset before the wait dialog appears, so
		// only the dialog covers the screen during the request.
		dissMissPopu();
		waitDialog.show();
		ArrayMap<String, Object> params = new ArrayMap<>();
		params.put("access_token", ConfigUtils.getAccess_token());
		// The room is identified only by room_id; the access token from ConfigUtils goes along
		// with it.
		params.put("id", room_id);
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/delRoom.html"), params);
	}

	/**
	 * Restores full window brightness only when the popup was actually showing, so repeated calls,
	 * including the one from its own dismiss listener, do no harm.
	 */
	private void dismissUnPayPopu() {
		if (unPayPopu != null && unPayPopu.isShowing()) {
			unPayPopu.dismiss();
			SetPopuBgAlpha.set(1.0f, this);
		}
	}

	/**
	 * Closes the delete confirmation popup and undoes the 0.5 dim applied in showDownHouse.
	 */
	private void dissMissPopu() {
		if (downPopu != null && downPopu.isShowing()) {
			SetPopuBgAlpha.set(1.0f, Landlord_PublishHouse_HouseDetailsActivity.this);
			downPopu.dismiss();
		}
	}

	/**
	 * Resetting flag here keeps the top-right button toggle in step, including when the popup
	 * closes by an outside touch.
	 */
	private void dissRightPopup() {
		if (rightPopup != null) {
			rightPopup.dismiss();
			flag = 0;
		}
	}

	/**
	 * Chooses the detail request from the rent status and from which ids are present, treating
	 * null, empty and "0" as missing. For a vacant house, house_id is preferred over room_id, and
	 * with neither no request is made and the loading view stays up. For a rented house, a valid
	 * order_id plus house_id uses the combined lookup, and every other case looks up by order_id
	 * alone. For example, status 2 with order_id "15" and house_id "0" requests by order id. Any
	 * other status sends nothing.
	 */
	private void getHouseDetailsFromService(HouseResource houseResource) {
		easyLayout.showLoadingView();
		if (resourceDetailsAssist == null) {
			resourceDetailsAssist = new GetHouseResourceDetailsAssist(this);
		}
		if (house_rent_status == 1) { // 空置房请求接口
			if (house_id != null && house_id.length() > 0 && !"0".equals(house_id)) {
				resourceDetailsAssist.getHouseResourceDetailByHouseId(house_id);
			} else if (room_id != null && room_id.length() > 0 && !"0".equals(room_id)) {
				resourceDetailsAssist.getHouseResourceDetailByRoomId(room_id);
			}
		} else if (house_rent_status == 2) { // 已出租请求
			if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(house_id) && !"0".equals(order_id) && !"0".equals(house_id)) {
				MLogUtils.e("啦啦啦啦啦绿", "llllll");
				resourceDetailsAssist.getHouseResourceInfoHouseIdAndRoomId(house_id, order_id);
			} else if (order_id != null && order_id.length() > 0 && !"0".equals(order_id) && "0".equals(house_id)) {
				resourceDetailsAssist.getHouseResourceHasRentDetailsByOrderId(order_id);
			} else {
				resourceDetailsAssist.getHouseResourceHasRentDetailsByOrderId(order_id);
			}
		}
	}

	/**
	 * Binds the views and sets up the two layouts. It must run after onCreateView has set
	 * house_rent_status and isExit, because both decide which controls get listeners. rightButton
	 * is only looked up for vacant houses and tenantHeadPhoto only for rented ones, so code that
	 * uses them sits behind the same status checks.
	 */
	private void initView() {
		topTitle = (TextView) findViewById(R.id.tv_topTitle);
		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		llContract = (LinearLayout) findViewById(R.id.heyue); // 合约
		llRelet = (LinearLayout) findViewById(R.id.xuzu); // 续租
		llUnRent = (LinearLayout) findViewById(R.id.tuizu); // 退租
		llCollectRent = (LinearLayout) findViewById(R.id.yaoqing); // 收租
		llZhangzu=(LinearLayout) findViewById(R.id.zhangzu);  //涨租
		ivContract = (ImageView) findViewById(R.id.iv_hexyue); // 合约
		ivRelet = (ImageView) findViewById(R.id.iv_xuzu); // 续租
		ivUnrent = (ImageView) findViewById(R.id.iv_tuizu); // 退租
		ivCollectRent = (ImageView) findViewById(R.id.iv_yaoqing); // 收租
		ivZhangZu =(ImageView) findViewById(R.id.iv_zhangzu); //涨租

		// The contract entry is listened to in both states; for vacant houses the success callback
		// later turns its clickability on or off from getHaveOrder.
		llContract.setOnClickListener(this);
		if (house_rent_status == 1) { // 空置房
			findViewById(R.id.btn_hasHouseJpg_addTenant).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_no_houseJpg_addTenant).setVisibility(View.VISIBLE);
			findViewById(R.id.hasRent_tenantInfo).setVisibility(View.GONE);
			findViewById(R.id.btn_hasHouseJpg_addTenant).setOnClickListener(this);
			findViewById(R.id.btn_no_houseJpg_addTenant).setOnClickListener(this);
			rightButton = (ImageView) findViewById(R.id.iv_rightPoint);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
			// For a vacant house these four actions get fixed icons and no click listeners, so
			// relet, unrent, collect rent and raise rent do nothing.
			ivRelet.setImageResource(R.drawable.btuizu);
			ivUnrent.setImageResource(R.drawable.bxuzu);
			ivCollectRent.setImageResource(R.drawable.bshouzu);
			ivZhangZu.setImageResource(R.drawable.icon_houseresouce_zhangzu);
		} else if (house_rent_status == 2) { // 已出租房
			findViewById(R.id.btn_hasHouseJpg_addTenant).setVisibility(View.GONE);
			findViewById(R.id.btn_no_houseJpg_addTenant).setVisibility(View.GONE);
			findViewById(R.id.hasRent_tenantInfo).setVisibility(View.VISIBLE);
			tenantHeadPhoto = (SimpleDraweeView) findViewById(R.id.iv_headPhoto);
			// An empty isExit or any value other than "已退租" enables raise rent with the clickable
			// icon; "已退租" keeps the plain icon and no listener.
			if(TextUtils.isEmpty(isExit)){
				llZhangzu.setOnClickListener(this);
				ivZhangZu.setImageResource(R.drawable.icon_houseresocuse_zhangzu_clikable);

			}else if("已退租".equals(isExit)){
				ivZhangZu.setImageResource(R.drawable.icon_houseresouce_zhangzu);
			}else{
				llZhangzu.setOnClickListener(this);
				ivZhangZu.setImageResource(R.drawable.icon_houseresocuse_zhangzu_clikable);
			}
			// Relet and unrent get listeners here, but the success callback may still switch them
			// off from the order action.
			llCollectRent.setOnClickListener(this);
			llRelet.setOnClickListener(this);
			llUnRent.setOnClickListener(this);
			findViewById(R.id.tenant_info).setOnClickListener(this);
		}
		picViewPager = (ViewPager) findViewById(R.id.show_houseJpgPager);
		picNum = (TextView) findViewById(R.id.picNum);
		findViewById(R.id.look_more).setOnClickListener(this);
		// These three grid fields point at the same views as gvFixefChargeItem,
		// gvHouseBuildingItem and gvServiceItem, which are the ones that get adapters.
		fixedChargeItemList = (MyGridView) findViewById(R.id.gv_fixed_charge_item);
		houseBuildingItemList = (MyGridView) findViewById(R.id.gv_house_building_item);
		houseServiceItemList = (MyGridView) findViewById(R.id.gv_house_service_item);
		houseDesc = (TextView) findViewById(R.id.house_desc);

		easyLayout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout);
		// Both error views retry the same fetch. getHouseDetailsFromService shows the loading view
		// itself, so the explicit call in the second handler repeats that step.
		easyLayout.setNetWorkErrorView(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getHouseDetailsFromService(houseResource);
			}
		});
		easyLayout.setGetDataErrorView(new OnClickListener() {

			@Override
			public void onClick(View v) {
				easyLayout.showLoadingView();
				getHouseDetailsFromService(houseResource);
			}
		});

		// The description starts collapsed to four lines with a trailing ellipsis until look_more
		// expands it.
		houseDesc.setMaxLines(4);
		houseDesc.setEllipsize(TextUtils.TruncateAt.END);

		gvFixefChargeItem = (MyGridView) findViewById(R.id.gv_fixed_charge_item);
		gvHouseBuildingItem = (MyGridView) findViewById(R.id.gv_house_building_item);
		mapView = (MapView) findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 普通地图

		gvServiceItem = (MyGridView) findViewById(R.id.gv_house_service_item);

		// Inflated once and never attached to the screen; the success callback sets its address
		// text and then renders it into the map marker bitmap.
		baiduView = LayoutInflater.from(this).inflate(R.layout.baidu_location_point_layout, null);
		baiduAddress = (TextView) baiduView.findViewById(R.id.address_baidu);

	}

	// 删除房源确认窗口
	private View downView = null;

	/**
	 * The delete confirmation popup and its view are created on first use and then reused.
	 */
	private PopupWindow downPopu = null;

	/**
	 * Shows the delete confirmation with the given text and dims the window to 0.5. Listeners are
	 * rebound on each call; cancel only closes it, and confirm runs deleteHouseResouceFromService.
	 */
	private void showDownHouse(String tipString) {
		if (downView == null) {
			downView = LayoutInflater.from(this).inflate(R.layout.show_tip_layout, null);
		}
		TextView tipText = (TextView) downView.findViewById(R.id.tip_text);
		Button cancelBtn = (Button) downView.findViewById(R.id.cancelBtn);
		Button sureBtn = (Button) downView.findViewById(R.id.sureBtn);
		if (downPopu == null) {
			downPopu = new PopupWindow(downView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}
		tipText.setText(tipString);
		downPopu.setFocusable(true);
		downPopu.setTouchable(true);
		// A background drawable together with outside touchable lets a touch outside the popup
		// close it, which triggers the dismiss listener that restores brightness.
		downPopu.setBackgroundDrawable(new BitmapDrawable());
		downPopu.setOutsideTouchable(true);
		SetPopuBgAlpha.set(0.5f, Landlord_PublishHouse_HouseDetailsActivity.this);
		downPopu.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				dissMissPopu();
				SetPopuBgAlpha.set(1.0f, Landlord_PublishHouse_HouseDetailsActivity.this);
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dissMissPopu();
			}
		});
		sureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteHouseResouceFromService();
			}
		});
		// Centered on the window, using the title view only as the anchor token.
		downPopu.showAtLocation(topTitle, Gravity.CENTER, 0, 0);
	}

	// 显示未结算订单弹窗
	private void showHavePayOrderPopu(String text) {
		if (unPayView == null) {
			unPayView = LayoutInflater.from(this).inflate(R.layout.popupwindows_unpay_order_view, null);
		}
		Button button = (Button) unPayView.findViewById(R.id.sure_dismiss);
		TextView tips = (TextView) unPayView.findViewById(R.id.tip_text);
		tips.setText(text);
		if (unPayPopu == null) {
			unPayPopu = new PopupWindow(unPayView, LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		unPayPopu.setFocusable(false);
		unPayPopu.setTouchable(true);
		unPayPopu.setBackgroundDrawable(new BitmapDrawable());
		unPayPopu.setOutsideTouchable(true);
		SetPopuBgAlpha.set(0.5f, this);
		unPayPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (unPayPopu != null) {
					dismissUnPayPopu();
					SetPopuBgAlpha.set(1.0f, Landlord_PublishHouse_HouseDetailsActivity.this);
				}
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissUnPayPopu();
			}
		});
		unPayPopu.showAtLocation(rightButton, Gravity.CENTER, 0, 0);
	}

	/**
	 * Drop-down menu under the top-right button with edit and delete entries. Unlike the other
	 * popups it does not dim the window, and any dismissal resets flag through dissRightPopup.
	 */
	private void showPopuForOperateHouse() {
		if (rightView == null) {
			rightView = LayoutInflater.from(this).inflate(R.layout.popupwindows_right_point, null);
		}
		Button changeBtn = (Button) rightView.findViewById(R.id.change_house);
		Button deleteBtn = (Button) rightView.findViewById(R.id.delete_house);

		if (rightPopup == null) {
			rightPopup = new PopupWindow(rightView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}
		rightPopup.setFocusable(false);
		rightPopup.setTouchable(true);
		rightPopup.setBackgroundDrawable(new BitmapDrawable());
		rightPopup.setOutsideTouchable(true);
		rightPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (rightPopup != null) {
					dissRightPopup();
				}
			}
		});
		changeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Landlord_PublishHouse_HouseDetailsActivity.this, Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);
				intent.putExtra("houseResource", houseResource);
				// The edit mode comes from house_status: 0 gives actionDivision 4; 2, 3 or 4 give
				// 3; any other value, such as 1, gives 2.
				if (house_status == 0) {
					intent.putExtra("actionDivision", 4);
				} else if (house_status == 2 || house_status == 3 || house_status == 4) {
					intent.putExtra("actionDivision", 3);
				} else {
					intent.putExtra("actionDivision", 2);
				}
				startActivity(intent);
				dissRightPopup();
			}
		});
		// The delete entry checks getUnpay_order first. A value of 0 opens the confirmation, with
		// a longer warning when house_status is 2. A value of 1 reports an unsettled checkout
		// order and 2 reports unsettled bills. Any other value closes the menu and shows nothing.
		deleteBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dissRightPopup();
				if (houseResource.getUnpay_order() == 0) {
					if (house_status == 2) {
						showDownHouse("删除房源后，该房源将从好公寓平台下架，您确认删除该房源吗?");
					} else {
						showDownHouse("您确认删除该房源吗?");
					}
				} else if (houseResource.getUnpay_order() == 1) {
					showHavePayOrderPopu("该房源有未结退租单,请先结算");
				} else if (houseResource.getUnpay_order() == 2) {
					showHavePayOrderPopu("该房源还有未结的账单,请先结算");
				}
			}
		});
		// Anchored directly below the top-right button with no offset.
		rightPopup.showAsDropDown(rightButton, 0, 0);
	}

	/**
	 * Opens the tenant import flow with a new HouseResource holding only the status and the two
	 * ids. Without real-name verification the user is routed to the check screen with type
	 * "import_tenant"; otherwise the user goes straight to the first import step.
	 */
	private void toaddTentant() {
		if (ConfigUtils.hasNotShiMingRenZheng()) {
			Intent intent = new Intent(this, Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
			HouseResource house = new HouseResource();
			house.setHouse_status(house_status);
			house.setHouse_id(house_id);
			house.setRoom_id(room_id);
			intent.putExtra("houseResource", house);
			intent.putExtra("type", "import_tenant");
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
			HouseResource house = new HouseResource();
			house.setHouse_status(house_status);
			house.setHouse_id(house_id);
			house.setRoom_id(room_id);
			intent.putExtra("houseResource", house);
			startActivity(intent);
		}
	}

	@Override
	public void getHouseResourceDetailFail(RequestFailureCode code) {
		// A network connection failure shows the network error view and every other code shows the
		// data error view. Both views retry through the handlers set in initView.
		switch (code) {
		case NETWORK_CONNECT_FAILURE:
			easyLayout.showNetWorkErrorView();
			break;
		default:
			easyLayout.showGetDataErrorView();
			break;
		}
	}

	@Override
	public void getHouseResourceDetailSucceed(HouseResource resource) {
		// A null result is treated like a failure: the data error view and a toast are shown, and
		// the fields keep their previous values.
		if (resource != null) {
			this.houseResource = resource;
			// The title and address are written only when the building name is non-null; otherwise
			// they keep whatever they showed before.
			if (houseResource.getStorieds().getStoried_name() != null) {
				topTitle.setText(houseResource.getHouse_name() + houseResource.getHouse_number());
				((TextView) findViewById(R.id.house_address)).setText(houseResource.getHouse_name() + " " + houseResource.getHouse_number());
			}
			picList = resource.getPicList();
			// 处理有无房源照片的情况
			if (picList != null && picList.size() > 0) {
				findViewById(R.id.no_houseJpg).setVisibility(View.GONE);
				findViewById(R.id.has_houseJpg).setVisibility(View.VISIBLE);
				// 有照片，设置照片视图
				pagerAdapter = new HousePictureViewPagerAdapter(picList, this);
				picNum.setText("1/" + picList.size());
				picViewPager.setAdapter(pagerAdapter);
				picViewPager.setOnPageChangeListener(new LookPicturePageChangeListener());

			} else {
				// 说明房源没有照片
				findViewById(R.id.no_houseJpg).setVisibility(View.VISIBLE);
				findViewById(R.id.has_houseJpg).setVisibility(View.GONE);

			}

			// Only a vacant house shows the operation menu button, and it is hidden when
			// getHouse_auth_status is 1.
			if (house_rent_status == 1) {// 空置房 - 只有在这种状态下，才显示右上角的操作房源按钮
				if (houseResource.getHouse_auth_status() == 1) {
					rightButton.setVisibility(View.GONE);
				} else {
					rightButton.setVisibility(View.VISIBLE);
				}
			}
			// 填充已出租页面的可变数据
			if (!TextUtils.isEmpty(houseResource.getTenantHeadPic())) {
				tenantHeadPhoto.setImageURI(Uri.parse(houseResource.getTenantHeadPic()));
			}
			if (!TextUtils.isEmpty(houseResource.getTenant_name())) {
				((TextView) findViewById(R.id.tenantName)).setText(houseResource.getTenant_name());
			}
			if (!TextUtils.isEmpty(houseResource.getTenant_phone())) {
				((TextView) findViewById(R.id.tenantPhone)).setText(houseResource.getTenant_phone());
			}
			// A start time of "0" counts as missing, so the lease period line is only written when
			// a real start time exists.
			if (!TextUtils.isEmpty(houseResource.getStart_time()) && !"0".equals(houseResource.getStart_time())) {
				((TextView) findViewById(R.id.rentTime)).setText("租期: " + DateUtils.toymd(houseResource.getStart_time()) + " - " + DateUtils.toymd(houseResource.getEnd_time()));
			}

			// 填充详情页共有的可变数据 房租
			((TextView) findViewById(R.id.house_rentMoney)).setText(houseResource.getHouse_price() + "元/月");

			// 填充户型
			((TextView) findViewById(R.id.house_type)).setText(houseResource.getHouse_room_num() + "房" + houseResource.getHouse_hall_num() + "厅" + houseResource.getHouse_toilet_num() + "卫");

			// 填充出租方式
			if (houseResource.getHouse_entire_rent() >= 1 && houseResource.getHouse_entire_rent() <= 2) {
				((TextView) findViewById(R.id.house_rentWay)).setText(ConfigConstant.HouseRentType[houseResource.getHouse_entire_rent() - 1]);
			} else {
				((TextView) findViewById(R.id.house_rentWay)).setText("暂无");
			}

			// 填充面积
			((TextView) findViewById(R.id.house_area)).setText(houseResource.getHouse_area() + "平方米");

			// 填充楼层
			// 如果仅仅是总楼层存在，则判断为 ’暂无‘/总楼层
			// 如果仅仅是当前楼层存在，则判断当前楼层/’暂无‘
			// 如果二者均存在，则判断当前/总楼层
			// 如果都不存在，则显示’暂无‘
			TextView textView = (TextView) findViewById(R.id.house_high);
			// The floor text covers four cases. For example, floor "3" with an empty total gives
			// "3/暂无", an empty floor with total "18" gives "暂无/18层", and both present give
			// "3/18层".
			String floorNo = houseResource.getHouse_floor();
			String floorTotal = houseResource.getHouse_floor_total();
			if (TextUtils.isEmpty(floorNo) && (TextUtils.isEmpty(floorTotal))) {// 都不存在
				textView.setText("暂无");
			} else if (TextUtils.isEmpty(floorNo)) {// 当前楼层不存在，总楼层存在
				textView.setText("暂无/" + floorTotal + "层");
			} else if (TextUtils.isEmpty(floorTotal)) {// 总楼城不存在，当前楼层存在
				textView.setText(floorNo + "/暂无");
			} else {// 都存在
				textView.setText(floorNo + "/" + floorTotal + "层");
			}

			// 填充房屋朝向
			String[] faceArray = ConfigConstant.FaceName;

			// Orientation codes 0 to 7 index FaceName directly; for example, 8 or -1 shows "暂无".
			if (houseResource.getHouse_face() >= 0 && houseResource.getHouse_face() < 8) {
				((TextView) findViewById(R.id.house_face)).setText(faceArray[houseResource.getHouse_face()]);
			} else {
				((TextView) findViewById(R.id.house_face)).setText("暂无");
			}

			// 房屋装修情况
			String fixtures_new[] = ConfigConstant.HouseSetNamenew;

			// Decoration codes 1 to 5 index HouseSetNamenew directly with no shift, so index 0 is
			// never shown and code 0 displays "未知".
			if (houseResource.getHouse_decoration() > 0 && houseResource.getHouse_decoration() < 6) {
				((TextView) findViewById(R.id.house_fixTrue)).setText(fixtures_new[houseResource.getHouse_decoration()]);
			} else {
				((TextView) findViewById(R.id.house_fixTrue)).setText("未知");
			}

			// 房屋编号
			((TextView) findViewById(R.id.house_no)).setText(houseResource.getHouse_number());

			// 房屋押付
			((TextView) findViewById(R.id.house_yafu)).setText("押" + houseResource.getHouse_fledge_num() + "付" + houseResource.getHouse_pay_num());

			// 系统支付方式
			if (TextUtils.isEmpty(houseResource.getHouse_pay_type()) || "0".equals(houseResource.getHouse_pay_type())) {
				((TextView) findViewById(R.id.house_payWay)).setText("暂无");
			} else if ("1".equals(houseResource.getHouse_pay_type())) {
				((TextView) findViewById(R.id.house_payWay)).setText("月付");
			}

			// 出租状况
			if (TextUtils.isEmpty(houseResource.getRent_house_status()) || "0".equals(houseResource.getRent_house_status())) {
				((TextView) findViewById(R.id.house_situation)).setText("暂无");
			} else if ("1".equals(houseResource.getRent_house_status())) {
				((TextView) findViewById(R.id.house_situation)).setText("未出租");
			} else {
				((TextView) findViewById(R.id.house_situation)).setText("已出租");
			}

			// Heating type, like pay type above, maps empty or "0" to "暂无" and "1" to its label.
			// Any other value leaves the view's previous text unchanged.
			if (TextUtils.isEmpty(houseResource.getHouse_heating_type()) || "0".equals(houseResource.getHouse_heating_type())) {
				((TextView) findViewById(R.id.house_keepHot_way)).setText("暂无");
			} else if ("1".equals(houseResource.getHouse_heating_type())) {
				((TextView) findViewById(R.id.house_keepHot_way)).setText("集中式");
			}

			// 填充可入住时间
			String inTime = houseResource.getHouse_checkin_time();

			// Check-in time, minimum term and update time all treat "0" as absent; only the two
			// time values are formatted through DateUtils.toymd.
			if (TextUtils.isEmpty(inTime) || "0".equals(inTime)) {
				((TextView) findViewById(R.id.house_canCheckInTime)).setText("暂无");
			} else {
				((TextView) findViewById(R.id.house_canCheckInTime)).setText(DateUtils.toymd(inTime));
			}

			// 填充最短租期
			String shortestTime = houseResource.getHouse_min_month();
			if (TextUtils.isEmpty(shortestTime) || "0".equals(shortestTime)) {
				((TextView) findViewById(R.id.house_littleRentTime)).setText("暂无");
			} else {
				((TextView) findViewById(R.id.house_littleRentTime)).setText(shortestTime + "个月");
			}

			// 填充更新时间
			String upDateTime = houseResource.getHouse_update_time();
			if (TextUtils.isEmpty(upDateTime) || "0".equals(upDateTime)) {
				((TextView) findViewById(R.id.house_upDateTime)).setText("暂无");
			} else {
				((TextView) findViewById(R.id.house_upDateTime)).setText(DateUtils.toymd(houseResource.getHouse_update_time()));
			}

			// 企业编号
			if (!TextUtils.isEmpty(houseResource.getHgy_number())) {
				((TextView) findViewById(R.id.house_sn)).setText(houseResource.getHgy_number());
			} else {
				((TextView) findViewById(R.id.house_sn)).setText("暂无");
			}

			// The contact block is shown only when a contact person exists, and the phone is then
			// written even if it is empty.
			if (!TextUtils.isEmpty(houseResource.getHouse_contact_person())) {
				findViewById(R.id.ll_house_personInfo).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.house_personName)).setText(houseResource.getHouse_contact_person());
				((TextView) findViewById(R.id.house_personPhone)).setText(houseResource.getHouse_contact_phone());
			} else {
				findViewById(R.id.ll_house_personInfo).setVisibility(View.GONE);
			}

			// Collects the names of fixed charge items whose haveState is 1. The section is shown
			// only when at least one exists, and the same list feeds fixedAdapter below.
			List<String> mList = new ArrayList<>();
			info_fixed_item = houseResource.getInfo_fixed_item();
			if (info_fixed_item != null && info_fixed_item.size() > 0) {
				for (int i = 0; i < info_fixed_item.size(); i++) {
					if (info_fixed_item.get(i).getHaveState() == 1) { // 有
						mList.add(info_fixed_item.get(i).getDetailHint());// 名称
					}
				}
			}
			if (mList != null && mList.size() > 0) {
				((LinearLayout) findViewById(R.id.ll_sure_payType)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout) findViewById(R.id.ll_sure_payType)).setVisibility(View.GONE);
			}

			// 填充房屋配套
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// Each present facility takes its icon from FacilitiesPicNew by its position in the
			// full server list, not in the filtered list. For example, items 0 and 2 present give
			// icons 0 and 2, so the icon array must follow the server's item order.
			ArrayList<Room_Configure> mList2 = houseResource.getInfo_config_item();
			if (mList2 != null && mList2.size() > 0) {
				for (int i = 0; i < mList2.size(); i++) {
					if (mList2.get(i).getHaveState() == 1) {// 有这个配套
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("text", mList2.get(i).getDetailHint());
						map.put("image", ConfigConstant.FacilitiesPicNew[i]);
						list.add(map);
					}
				}
			}
			if (list != null && list.size() > 0) {
				findViewById(R.id.ll_house_building).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.ll_house_building).setVisibility(View.GONE);
			}
			configItemAdapter = new HouseResouce_HouseDetails_ConfigItemAdapter(this, list);
			gvHouseBuildingItem.setAdapter(configItemAdapter);

			// 填充房屋服务：有任一已选服务才显示
			boolean hasService = false;
			// The service section is shown once any single service is selected, yet the adapter
			// below receives the whole list, selected or not.
			if (houseResource.getServiceList() != null && houseResource.getServiceList().isEmpty() == false) {
				for (HouseResouce_PublishService service : houseResource.getServiceList()) {
					if (service.getISeled()) {
						hasService = true;
						break;
					}
				}
			}

			if (hasService == true) {
				((LinearLayout) findViewById(R.id.ll_house_service)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout) findViewById(R.id.ll_house_service)).setVisibility(View.GONE);
			}

			fixedAdapter = new HouseResource_PublishHouse_showDetailsItemAdapter(this, mList, 2);
			gvFixefChargeItem.setAdapter(fixedAdapter);
			serviceAdapter = new HouseResource_PublishHouse_showDetailsServiceItemAdapter(this, houseResource.getServiceList(), 1);
			gvServiceItem.setAdapter(serviceAdapter);

			// The "more" control is hidden when the description spans fewer than four lines, the
			// collapsed limit.
			String info_description = houseResource.getInfo_description();
			if (!TextUtils.isEmpty(info_description)) {
				findViewById(R.id.ll_houseDesc).setVisibility(View.VISIBLE);
				houseDesc.setText(info_description);
				if (houseDesc.getLineCount() < 4) {
					findViewById(R.id.look_more).setVisibility(View.GONE);
				} else {
					findViewById(R.id.look_more).setVisibility(View.VISIBLE);
				}
			} else {
				findViewById(R.id.ll_houseDesc).setVisibility(View.GONE);
			}

			// 地图
			HouseResourceStorieds storieds = houseResource.getStorieds();
			if (storieds != null) {
				double longitude = 0.0, latitude = 0.0;
				try {
					longitude = Double.parseDouble(storieds.getStoried_position_x());
					latitude = Double.parseDouble(storieds.getStoried_position_y());
				} catch (Exception e) {
				}
				LogTools.println("test", longitude + "haha" + latitude);
				if (longitude == 0 && latitude == 0) {
					findViewById(R.id.ll_address).setVisibility(View.GONE);
				} else {
					findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
					LatLng lat = new LatLng(latitude, longitude);
					// Sets a location point with a fixed direction of 100, animates the camera to
					// zoom 14 on it, and adds a marker drawn from baiduView after its text is set
					// to the building name.
					MyLocationData locationData = new MyLocationData.Builder().direction(100).latitude(lat.latitude).longitude(lat.longitude).build();
					baiduMap.setMyLocationData(locationData);

					MapStatus.Builder builder = new MapStatus.Builder();
					builder.target(lat).zoom(14f);
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
					baiduAddress.setText(houseResource.getStorieds().getStoried_name());
					BitmapDescriptor pointIcon = BitmapDescriptorFactory.fromView(baiduView);
					baiduMap.addOverlay(new MarkerOptions().position(lat).icon(pointIcon));
				}
			} else {
				findViewById(R.id.ll_address).setVisibility(View.GONE);
			}

			// Rented houses hide the text address block; vacant ones show the street address
			// followed by the building name.
			if (house_rent_status == 2) {
				findViewById(R.id.ll_house_address).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_house_address).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.addressInfo)).setText(houseResource.getStorieds().getStoried_address() + houseResource.getStorieds().getStoried_name());
			}

			// For a vacant house the contract entry is greyed and made unclickable when
			// getHaveOrder is 0, and enabled otherwise.
			if (house_rent_status == 1) {
				if (houseResource.getHaveOrder() == 0) {
					ivContract.setImageResource(R.drawable.agoht);
					llContract.setClickable(false);
				} else {
					ivContract.setImageResource(R.drawable.hetong);
					llContract.setClickable(true);
				}
			}
			if (house_rent_status == 2) {
				ivCollectRent.setImageResource(R.drawable.shouzu);
				llCollectRent.setOnClickListener(this);
				// The order action decides relet and unrent. "-2" disables both. A positive value
				// such as "3" disables relet but keeps unrent. Zero or any other non-positive
				// value, such as "0", enables both with their active icons.
				String houseAction = houseResource.getOrder_action();
				if ("-2".equals(houseAction)) {
					llUnRent.setClickable(false);
					ivUnrent.setImageResource(R.drawable.btuizu);
					llRelet.setClickable(false);
					ivRelet.setImageResource(R.drawable.bxuzu);
				} else if (Integer.parseInt(houseAction) > 0) {
					// 续租
					llRelet.setClickable(false);
					ivRelet.setImageResource(R.drawable.bxuzu);
					// 退租
					llUnRent.setClickable(true);
					llUnRent.setOnClickListener(this);
				} else {
					llUnRent.setClickable(true);
					llUnRent.setOnClickListener(this);
					ivUnrent.setImageResource(R.drawable.cancelrent);
					ivRelet.setImageResource(R.drawable.countinuerent);
					llRelet.setOnClickListener(this);
					llRelet.setClickable(true);
				}
			}
			// The normal content view is shown only after every section has been filled.
			easyLayout.showNormalView();
		} else {
			easyLayout.showGetDataErrorView();
			OwerToastShow.show("获取房源详情失败！");
		}
	}

	@Override
	public void onClick(View v) {
		// Tenant info, unrent and collect rent pass order_id under "order_id", raise rent passes
		// it as "orderId", the contract screen gets the room id from the server copy, and relet
		// gets the whole HouseResource.
		switch (v.getId()) {
			case R.id.btn_no_houseJpg_addTenant :
				toaddTentant();
				break;
			case R.id.btn_hasHouseJpg_addTenant :
				toaddTentant();
				break;
			case R.id.tenant_info : {
				Intent intent = new Intent(this, Landlord_HouseResource_TenantInfoActivity.class);
				intent.putExtra("order_id", this.order_id);
				startActivity(intent);
				break;
			}
			case R.id.heyue : {
				Intent intent = new Intent(this, ContractActivity.class);
				intent.putExtra("room_id", houseResource.getRoom_id());
				startActivity(intent);
				break;
			}
			case R.id.xuzu : {

				Intent intent = new Intent(this, Landlord_HouseResource_ReletActivity.class);
				intent.putExtra("houseResource", houseResource);
				startActivity(intent);
				break;
			}
			case R.id.tuizu : {
				Intent intent = new Intent(this, Landlord_HouseResouce_UnRentActivity.class);

				intent.putExtra("order_id", order_id);
				startActivity(intent);
				break;
			}
			case R.id.zhangzu : {
				Intent intent = new Intent(this, Landlord_HouseResouce_RaiseRentActivity.class);
				intent.putExtra("orderId", order_id);
				startActivity(intent);
                break;
			}
			case R.id.yaoqing : {
				Intent intent = new Intent(this, Landlord_HouseResouce_ReceiveRentBillActivity.class);
				intent.putExtra("order_id", order_id);
				startActivity(intent);
				break;
			}
			// With backType "2" the top back button posts an event bus Message, opens MainActivity
			// and finishes; any other or empty value just finishes.
			case R.id.iv_topTitleBack :
				if (!TextUtils.isEmpty(backType)) {
					if ("2".equals(backType)) {
						Intent intent = new Intent(this, MainActivity.class);
						EventBusUtil.post(new Message(10086, 10086));
						startActivity(intent);
						finish();
					} else {
						finish();
					}
				} else {
					finish();
				}
				break;
			// Toggles the operation menu using the static flag.
			case R.id.iv_rightPoint :
				if (flag == 0) {
					flag = 1;
					showPopuForOperateHouse();
				} else {

					dissRightPopup();
					flag = 0;
				}
				break;

			// Expanding lifts the limit to 100 lines and removes the ellipsis; collapsing sets 5
			// lines, one more than the initial limit of 4 set in initView.
			case R.id.look_more :
				if (descFlag) {
					descFlag = false;
					houseDesc.setEllipsize(null);
					houseDesc.setMaxLines(100);
					((TextView) findViewById(R.id.look_type)).setText("[ 收起 ]");
				} else {
					descFlag = true;
					houseDesc.setMaxLines(5);
					houseDesc.setEllipsize(TextUtils.TruncateAt.END);
					((TextView) findViewById(R.id.look_type)).setText("[ 查看更多 ]");
				}
				break;
		}
	}

	/**
	 * Reads the "houseResource" extra, copies the ids, status, back type and exit text into
	 * fields, and then builds the views. The extra must be present, and the field assignments must
	 * come before initView, which branches on them. The activity is also registered in
	 * MyApplication's activity list.
	 */
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord__publish_house__house_details);
		houseResource = (HouseResource) getIntent().getSerializableExtra("houseResource");
		this.house_rent_status = houseResource.getHouse_rent_status();
		this.house_id = houseResource.getHouse_id();
		this.order_id = houseResource.getOrder_id();
		room_id = houseResource.getRoom_id();
		backType = houseResource.getBackType();
		isExit = houseResource.getIsExit();
		Log.e("又崩溃了0", "onClick: "+room_id+"=="+house_id );
		house_status = houseResource.getHouse_status();
		initView();

		MyApplication.activityListManage.add(this);
	}

	/**
	 * Asks MyApplication to finish activities by this activity's local class name after the normal
	 * teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.finishActivityWithClassName(getLocalClassName());
	}

	/**
	 * For the hardware back key with backType "2", MainActivity is opened and an event posted, as
	 * with the top back button. The key is still passed to the superclass afterwards, whatever the
	 * back type.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(backType)) {
			if ("2".equals(backType)) {
				Intent intent = new Intent(this, MainActivity.class);
				EventBusUtil.post(new Message(10086, 10086));
				startActivity(intent);
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Details are refetched on every resume, so returning from the edit, relet or unrent screens
	 * shows current data. One analytics event is logged per status: a vacant view event for 1 and
	 * a detail view event for 2.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getHouseDetailsFromService(houseResource);
		if (house_rent_status == 1) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "房源空置");
			map.put("do", "查看");
			MobclickAgent.onEvent(this, "houseKzView", map);
		} else if (house_rent_status == 2) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "房源详情");
			map.put("do", "查看");
			MobclickAgent.onEvent(this, "houseDetailView", map);
		}

	}

	/**
	 * Keeps the photo counter in step with the pager.
	 */
	class LookPicturePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The page index is zero-based, so the second of five photos shows "2/5"; the total
			// comes from the picList of the latest successful fetch.
			picNum.setText((arg0 + 1) + "/" + picList.size());

		}
	}

	// 删除房源后，接口返回的请求结果
	@Override
	public void requestFailureMessage(String service, RequestFailureCode code) {
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		dissRightPopup();
		BasicUtil.showRequestErrorHintMessage(code);
	}

	@Override
	public void requestSucceedResult(String service, String requestResult) {
		// A code of 2000 counts as success; any other code shows the server's message and leaves
		// the screen open.
		int requestCode = JsonUtil.getRequestCode(this, requestResult);
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (requestCode != 2000) {
			OwerToastShow.show(JsonUtil.getRequestMessageHint(requestResult));
		} else {
			// A successful delete shows a toast and closes this screen, since the room no longer
			// exists.
			if (service.contains("/House/delRoom.html")) {
				OwerToastShow.show("房源删除成功!");
				dissRightPopup();
				finish();
			}
		}
	}

	/**
	 * Same view as gvFixefChargeItem; only that field gets an adapter.
	 */
	private MyGridView fixedChargeItemList; // 固定费用项
	private MyGridView houseBuildingItemList; // 房屋配套
	private MyGridView houseServiceItemList; // 房屋服务
	// HttpRequestUtil: 用于删除房源请求
	private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(
			Landlord_PublishHouse_HouseDetailsActivity.this);
	/**
	 * Content view of the unpaid-order popup, inflated on first use.
	 */
	private View unPayView;
	/**
	 * Created on the first delete attempt; the request callbacks dismiss it.
	 */
	private ActionWaitDialog waitDialog;// 正在删除房源
}
