/*
 * Lets a landlord pick a building (楼盘) for a listing and hands it back to the calling screen as
 * the activity result. On create it posts for the service city list; on success it posts for the
 * landlord's own buildings, which fill the shared `list` behind the adapter. Typing runs a
 * location suggestion search in `searchCityName` whose callback replaces `list`, and clearing the
 * text restores the saved own-building list. The location callback and the city picker both update
 * `searchCityName`, `serviceCity` and `lBSBean`. These are returned with the chosen item from
 * either a list tap or the confirm button.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.bean.LBSInfoBean;
import com.lantario.fine.bean.PoiInfo;
import com.lantario.fine.bean.ServiceCity;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResource_SearchStoriedListAdapter;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.LocationAssistMethod;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 
 *@categories 搜索楼盘
 */
public class Landlord_PublishHouse_SearchHousesActivity extends BasicActivity implements View.OnClickListener,
		AdapterItemOnClickListener, HttpRequestUtil.HttpRequestResultInterface,
		LocationAssistMethod.OnLaocationSetValueListener, LocationAssistMethod.OnSuggestionSearchResultListener {
	private Intent intent;
	private int requestCode;
	private LocationAssistMethod locationAssistMethod;
	private ListView lv_search;
	/**
	 * Request code for the city picker; `onActivityResult` reads its returned city only when this
	 * code matches.
	 */
	private final int GET_LOCATION_RESULT_CODE = 0x0682;
	private EditText et_search;
	private Button btn_topTitleRightAction;
	private EasyLayerFrameLayout easyLayout_search;
	private View normalNoResultView, searchNoResultView;
	/**
	 * Filled from the onCity response; stays null until that request succeeds, and is then passed
	 * to the city picker.
	 */
	private ArrayList<ServiceCity> serviceCities;
	private ServiceCity serviceCity;
	/**
	 * Backing list shared with the adapter: holds either the landlord's own buildings or the
	 * current suggestion results, and is always cleared and refilled in place so the adapter keeps
	 * the same reference.
	 */
	private ArrayList<HouseResourceStorieds> list = new ArrayList<HouseResourceStorieds>();
	private HouseResource_SearchStoriedListAdapter storiedListAdapter;
	/**
	 * Latest location; set by `onsetValue`, returned with the chosen building, and dropped when
	 * the picked city no longer matches it.
	 */
	private LBSInfoBean lBSBean;
	private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
	/**
	 * Last own-building list from the server, kept so clearing the search box can restore it
	 * without a new request.
	 */
	private ArrayList<HouseResourceStorieds> meHouselist;
	/**
	 * 动态获取的城市
	 */
	private String searchCityName = "深圳";

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord_searchhouses);
		intent = getIntent();
		requestCode = intent.getIntExtra("requestCode", 0);
		init();
		getServerCityData();
		locationAssistMethod = new LocationAssistMethod(this);
		locationAssistMethod.getSuggestSearchInfo();
		locationAssistMethod.onGetListValueListener(this);
		locationAssistMethod.getLocationInfo();
		locationAssistMethod.onSetValueListener(this);
		storiedListAdapter = new HouseResource_SearchStoriedListAdapter(list, this, this);
		lv_search.setAdapter(storiedListAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's result is handled, and only when it returned data; cancelling the
		// picker leaves the current city unchanged.
		if(requestCode == GET_LOCATION_RESULT_CODE && data != null){
			serviceCity = (ServiceCity) data.getSerializableExtra("serviceCity");
			if(serviceCity != null){
				btn_topTitleRightAction.setText(serviceCity.getName());
				// The location is kept only if its city contains the picked name, so a mismatched
				// position is not sent back with the result.
				if(lBSBean != null && !lBSBean.getCity().contains(serviceCity.getName())){
					lBSBean = null;
				}
				searchCityName = serviceCity.getName();
				// An existing keyword is searched again in the new city.
				if(!TextUtils.isEmpty(et_search.getText())){
					findViewById(R.id.iv_delSearchKey).setVisibility(View.VISIBLE);
					// 开始搜索
					locationAssistMethod.setSuggestWord(et_search.getText().toString(), searchCityName);
					easyLayout_search.showLoadingView();
				}
			}
		}
	}

	/**
	 * 获取服务城市列表
	 */
	private void getServerCityData() {
		easyLayout_search.showLoadingView();
		ArrayMap<String, Object> params = new ArrayMap<String, Object>();
		params.put("access_token", ConfigUtils.getAccess_token());
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/onCity.html"), params);
	}
	
	/**
	 * Handles the search timeout message 99 posted by the text watcher; it reports failure only if
	 * a keyword is still typed and no suggestion results have replaced the own-building view.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
				if(!TextUtils.isEmpty(et_search.getText()) && (list.isEmpty()
						|| findViewById(R.id.layout_meHouseRes).getVisibility() == View.VISIBLE)){
					OwerToastShow.show("搜索失败,请检查是否禁止了应用获取权限！");
					easyLayout_search.setNoDataShowView(getSearchNoResultView());
					easyLayout_search.showNoDataView();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void requestSucceedResult(String url, String jsonStr) {
		int resultCode = JsonUtil.getRequestCode(this, jsonStr);
		if (resultCode == 2000) {
			if (url.contains("/Publish/onCity.html")) {
				// 设置服务城市列表
				serviceCities = getServerCityListFromJson(jsonStr);
				setServiceCityFromServiceCityList();
				getHouseStoriedListData();
			}else if(url.contains("/House/showStorieds.html")){
				meHouselist = getHouseResourceStoriedsListFromJson(jsonStr);
				if(meHouselist == null || meHouselist.isEmpty()){
					easyLayout_search.showNoDataView();
				}else{
					list.clear();
					list.addAll(meHouselist);
					storiedListAdapter.notifyDataSetChanged();
					easyLayout_search.showNormalView();
				}
			}
		} else {
			if(url.contains("/House/showStorieds.html")){
				// Code 5100 from the building list is treated as "no buildings" and shows the
				// empty view without a toast.
				if(resultCode == 5100){
					easyLayout_search.showNoDataView();
				}else{
					OwerToastShow.show(JsonUtil.getRequestMessageHint(jsonStr));
				}
			}else if(url.contains("/Publish/onCity.html")){
				OwerToastShow.show(JsonUtil.getRequestMessageHint(jsonStr));
				easyLayout_search.showGetDataErrorView();
			}
		}
	}

	@Override
	public void requestFailureMessage(String url, RequestFailureCode failureCode) {
		BasicUtil.showRequestErrorHintMessage(failureCode);
		// The network-error view retries via `getServerCityData`; other failures show the generic
		// error view, which also retries from the city list.
		switch (failureCode) {
		case NETWORK_CONNECT_FAILURE:
			easyLayout_search.showNetWorkErrorView();
			break;
		default:
			easyLayout_search.showGetDataErrorView();
			break;
		}
	}

	/**
	 * 从服务器返回的json串中解析出服务城市列表
	 * 
	 * @param jsonStr
	 * @return
	 */
	private ArrayList<ServiceCity> getServerCityListFromJson(String jsonStr) {
		// Reads `service_extra.list`, mapping `tag` to id and `city` to name; a parse error stops
		// the loop and returns only the cities read so far, possibly none.
		ArrayList<ServiceCity> list = new ArrayList<ServiceCity>();
		try {
			JSONObject jo = new JSONObject(jsonStr);
			JSONObject jsonObject = jo.getJSONObject("service_extra");
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				ServiceCity city = new ServiceCity();
				JSONObject json = jsonArray.getJSONObject(i);
				city.setId(json.getString("tag"));
				city.setName(json.getString("city"));
				list.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 从已获取的定位信息中查找主动推送的服务城市
	 */
	private void setServiceCityFromServiceCityList() {
		if (serviceCities != null && !serviceCities.isEmpty()) {
			if(searchCityName == null){
				return;
			}
			for (ServiceCity serviceCity : serviceCities) {
				if (serviceCity.getName().contains(searchCityName)
						|| searchCityName.contains(serviceCity.getName())) {
					this.serviceCity = serviceCity;
				}
			}
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		((TextView) findViewById(R.id.tv_topTitle)).setText("楼盘名称");
		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.iv_delSearchKey).setOnClickListener(this);
		lv_search = (ListView) findViewById(R.id.lv_search);
		et_search = (EditText) findViewById(R.id.et_search);

		// Shows the default city until location or the picker replaces the text.
		btn_topTitleRightAction = (Button) findViewById(R.id.btn_topTitleRightAction);
		btn_topTitleRightAction.setText("深圳");
		Drawable drawableImg = getResources().getDrawable(R.drawable.icon_landlord_publishhose_top_location);
		// `setCompoundDrawables` draws nothing unless the drawable's bounds are set, so they are
		// set to its intrinsic minimum size first.
		drawableImg.setBounds(0, 0, drawableImg.getMinimumWidth(), drawableImg.getMinimumHeight());
		btn_topTitleRightAction.setCompoundDrawables(drawableImg, null, null, null);
		btn_topTitleRightAction.setVisibility(View.VISIBLE);
		btn_topTitleRightAction.setOnClickListener(this);

		easyLayout_search = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_search);
		easyLayout_search.setNoDataShowView(getNormalNoResultView());
		easyLayout_search.setNetWorkErrorView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getServerCityData();
			}
		});
		easyLayout_search.setGetDataErrorView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				easyLayout_search.showLoadingView();
				getServerCityData();
			}
		});

		// Every change cancels the pending timeout before anything else, so only the newest
		// keyword's 15-second timer can fire.
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(et_search.getText())) {
					findViewById(R.id.iv_delSearchKey).setVisibility(View.VISIBLE);
					// 开始搜索
					locationAssistMethod.setSuggestWord(et_search.getText().toString(), searchCityName);
					easyLayout_search.showLoadingView();
					if(handler != null){
						handler.removeCallbacksAndMessages(null);
					}
					// Suggestion results do not cancel this timer, so after 15 seconds message 99
					// still checks whether the results ended up empty.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(handler != null)
							handler.sendEmptyMessage(99);
						}
					}, 15000);
				} else {
					if(handler != null){
						handler.removeCallbacksAndMessages(null);
					}
					// Clearing the text switches back to the own-building state: the plain empty
					// view, the own-building header, and `list` refilled from `meHouselist`.
					easyLayout_search.setNoDataShowView(getNormalNoResultView());
					findViewById(R.id.iv_delSearchKey).setVisibility(View.GONE);
					findViewById(R.id.layout_meHouseRes).setVisibility(View.VISIBLE);
					list.clear();
					if(meHouselist == null || meHouselist.isEmpty()){
						easyLayout_search.showNoDataView();
					}else{
						list.addAll(meHouselist);
					}
					storiedListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 返回的通用无数据页面
	 * 
	 * @return
	 */
	private View getNormalNoResultView() {
		if (normalNoResultView == null) {
			normalNoResultView = LayoutInflater.from(Landlord_PublishHouse_SearchHousesActivity.this).inflate(
					R.layout.attach_public_nodatabase, null);
			((TextView) normalNoResultView.findViewById(R.id.tv_noDataHint)).setText("你还没有楼盘信息");
		}
		return normalNoResultView;
	}

	/**
	 * 搜索时返回的无数据页面
	 * 
	 * @return
	 */
	private View getSearchNoResultView() {
		if (searchNoResultView == null) {
			searchNoResultView = LayoutInflater.from(Landlord_PublishHouse_SearchHousesActivity.this).inflate(
					R.layout.nodata_addhouse_searchhouse, null);
		}
		return searchNoResultView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_topTitleBack:
			finish();
			break;
		case R.id.btn_confirm:
			// A typed name is returned as a new building with `fromSource` 2, while suggestion
			// results use 1. `lBSBean` may be null here.
			String storiedNmae = et_search.getText().toString();
			if (storiedNmae == null || storiedNmae.length() == 0) {
				OwerToastShow.show("请输入楼盘名称!");
			} else {
				HouseResourceStorieds resourceStorieds = new HouseResourceStorieds();
				resourceStorieds.setStoried_name(storiedNmae);
				resourceStorieds.setFromSource(2);
				intent = new Intent();
				intent.putExtra("resourceStorieds", resourceStorieds);
				intent.putExtra("lBSBean", lBSBean);
				if (serviceCity != null) {
					intent.putExtra("serviceCity", serviceCity);
				}
				// The `requestCode` extra received from the caller is returned as the result code.
				setResult(requestCode, intent);
				finish();
			}
			break;
		case R.id.iv_delSearchKey:
			et_search.setText(null);
			if(handler != null){
				handler.removeCallbacksAndMessages(null);
			}
			break;
		case R.id.btn_topTitleRightAction:
			// Opens the city picker with the loaded city list and the current selection. Either
			// may still be null if the city request or matching has not yet succeeded.
			intent = new Intent();
			intent.putExtra("requestCode", GET_LOCATION_RESULT_CODE);
			intent.putExtra("serviceCityList", serviceCities);
			intent.putExtra("selectServiceCity", serviceCity);
			intent.setClass(Landlord_PublishHouse_SearchHousesActivity.this,
					Landlord_PublishHouse_LocationActivity.class);
			startActivityForResult(intent, GET_LOCATION_RESULT_CODE);
			break;
		default:
			break;
		}
	}
	@Override
	public void onAdapterItemOnClick(int operationCode, int pos) {
		if (operationCode == 0) {
			intent = new Intent();
			intent.putExtra("resourceStorieds", list.get(pos));
			intent.putExtra("lBSBean", lBSBean);
			if (serviceCity != null) {
				intent.putExtra("serviceCity", serviceCity);
			}
			setResult(requestCode, intent);
			finish();
		}
	}

	@Override
	public void onsetValue(LBSInfoBean lbsBean) {
		if (lbsBean == null) {
			return;
		}
		lBSBean = lbsBean;
		if (lBSBean.getCity() != null && lBSBean.getCity().length() > 0) {
			searchCityName = lBSBean.getCity();
		}
		setServiceCityFromServiceCityList();
		btn_topTitleRightAction.setText(lBSBean.getCity());
	}
	@Override
	public void onGetListValue(ArrayList<PoiInfo> list_1) {
		// 有搜索结果
		if (list_1 == null || list_1.isEmpty()) {
			return;
		}
		// 每执行一次搜索都要清空 list
		list.clear();
		for (PoiInfo info : list_1) {
			// Keeps only places whose city contains `searchCityName`, so the filtered list can be
			// empty even though the search returned places.
			if (info.getCity().contains(searchCityName)) {

				HouseResourceStorieds resourceStoried = new HouseResourceStorieds();
				resourceStoried.setStoried_name(info.getUid());
				resourceStoried.setStoried_address(info.getCity());
				resourceStoried.setFromSource(1);
				// Coordinates are stored as strings built from the numeric values.
				resourceStoried.setStoried_position_x("" + info.getLongitude());
				resourceStoried.setStoried_position_y("" + info.getLatitude());
				resourceStoried.setProvince(info.getName());
				resourceStoried.setCity(info.getAddress());
				resourceStoried.setDistrict(info.getPhone());
				list.add(resourceStoried);
			}
		}
		// Hiding the own-building header also tells the timeout handler that suggestion results
		// have been shown.
		findViewById(R.id.layout_meHouseRes).setVisibility(View.GONE);
		easyLayout_search.showNormalView();
		storiedListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the suggestion search and removes pending timeout messages, so message 99 cannot
		// run after the views are gone.
		if (locationAssistMethod != null) {
			locationAssistMethod.onDestroySuggest();
		}
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * 从服务器返回的json串中解析出楼盘列表
	 * 
	 * @param jsonStr
	 * @return
	 */
	private ArrayList<HouseResourceStorieds> getHouseResourceStoriedsListFromJson(String jsonStr) {
		// Reads `service_list`. A missing id, name, address or `total_room` aborts the whole parse
		// and returns the buildings read so far. The region fields and the coordinates each sit in
		// their own try, so a missing value skips only the remaining fields of that group.
		ArrayList<HouseResourceStorieds> resourceStorieds = new ArrayList<HouseResourceStorieds>();
		try {
			JSONObject jo = new JSONObject(jsonStr);
			JSONArray jsonArray = jo.getJSONArray("service_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				HouseResourceStorieds storieds = new HouseResourceStorieds();
				storieds.setStoried_id(json.getString("storied_id"));
				storieds.setStoried_name(json.getString("storied_name"));
				storieds.setStoried_address(json.getString("storied_address"));
				storieds.setTotal_room(json.getInt("total_room"));
				try {
					storieds.setProvince(json.getString("storied_province"));
					storieds.setCity(json.getString("storied_city"));
					storieds.setDistrict(json.getString("storied_district"));
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try {
					storieds.setStoried_position_x(json.getString("storied_position_x"));
					storieds.setStoried_position_y(json.getString("storied_position_y"));
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				resourceStorieds.add(storieds);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resourceStorieds;
	}
	
	private void getHouseStoriedListData(){
		ArrayMap<String, Object> params = new ArrayMap<String, Object>();
		params.put("access_token", ConfigUtils.getAccess_token());
		// `countRoom` is sent as 1 with the token; its meaning is decided by the server.
		params.put("countRoom", 1);
		
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/showStorieds.html"), params);
	}
}
