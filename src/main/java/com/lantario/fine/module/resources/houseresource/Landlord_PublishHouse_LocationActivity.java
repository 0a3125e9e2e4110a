/*
 * Lets the user choose a service city from the list passed in by the caller, while also showing
 * the city found by a location lookup. onCreateView loads the caller's city list and current
 * selection into the adapter, then starts a lookup guarded by a 20-second timeout on the handler.
 * Tapping an item returns that city to the caller and closes the screen. The city list is fetched
 * from the server only when a retry is tapped on the error views, and a successful fetch replaces
 * the list's contents.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.LBSInfoBean;
import com.lantario.fine.bean.ServiceCity;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResource_LocationCityAdapter;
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

/**
 * 类描述：改界面通过定位，选择当前服务城市
 */
public class Landlord_PublishHouse_LocationActivity extends BasicActivity implements View.OnClickListener, AdapterItemOnClickListener,
		HttpRequestUtil.HttpRequestResultInterface, LocationAssistMethod.OnLaocationSetValueListener {

	/**
	 * Created with the activity itself, which receives both success and failure callbacks for
	 * every request.
	 */
	private HttpRequestUtil httpRequestUtil=new HttpRequestUtil(this );
	
	/**
	 * 定位工具
	 */
	
	private LocationAssistMethod locationAssistMethod;
	/**
	 * 从上一页面带过来的当前服务城市
	 */
	private ServiceCity selectServiceCity;
	
	/**
	 * listview适配器
	 */
	private HouseResource_LocationCityAdapter adapter;
	
	/**
	 * 开通城市列表
	 */
	private ArrayList<ServiceCity> cityList=new ArrayList<ServiceCity>();
	
	/**
	 * 回调结果码
	 */
	private int requestCode;
	/**
	 * 选择城市后的回调数据
	 */
	private Intent intent;
	
	//显示异常界面
	private EasyLayerFrameLayout easyLayout_city;
	private ListView lv_city;
	
	/**
	 * Null until a location callback delivers a result. The timeout reads it to decide whether the
	 * lookup failed.
	 */
	private LBSInfoBean lBSBean;
	
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord_publishhouse_location);
		
		init();
		intent=this.getIntent();
		// Defaults to 0 when the caller passed no code. The value is later reused as the result
		// code.
		requestCode=intent.getIntExtra("requestCode", 0);
		selectServiceCity=(ServiceCity) intent.getSerializableExtra("selectServiceCity");
		ArrayList<ServiceCity> list=(ArrayList<ServiceCity>) intent.getSerializableExtra("serviceCityList");
		if (list!=null&&!list.isEmpty()) {
			
			// Contents are copied into cityList rather than replacing it, because the adapter
			// keeps this same list instance.
			cityList.addAll(list);
		}
		adapter=new HouseResource_LocationCityAdapter(cityList, this, this, selectServiceCity);
		lv_city.setAdapter(adapter);
		
		//定位当前城市
		getLocationCity();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing pending callbacks stops a 20-second timeout from firing after the screen has
		// gone.
		if (handler!=null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (locationAssistMethod!=null) {
			locationAssistMethod.onDestroySuggest();
		}
	}

	

	/**
	 * 初始化基本元素
	 */
	private void init() {

		TextView title = (TextView) this.findViewById(R.id.tv_topTitle);
		title.setText("城市定位");

		this.findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		findViewById(R.id.btn_location).setOnClickListener(this);
		easyLayout_city=(EasyLayerFrameLayout) findViewById(R.id.easyLayout_city);
		easyLayout_city.setNetWorkErrorView(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getServerCityData();
			}
		});
		
		easyLayout_city.setGetDataErrorView(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				easyLayout_city.showLoadingView();
				getServerCityData();
			}
		});
		
		lv_city=(ListView) findViewById(R.id.lv_city);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_topTitleBack:
			finish();
			break;

		case R.id.btn_location:
			// The previous result is cleared so that the new lookup's timeout judges only this
			// attempt. Without this, an old result would hide a failure.
			lBSBean=null;
			((TextView) findViewById(R.id.tv_locationResult)).setText("定位中...");
			getLocationCity();
			break;
		}
	}
	
	/**
	 * 功能描述：列表项点击，返回所选服务城市
	 */
	@Override
	public void onAdapterItemOnClick(int whichAdapter, int itemPosition) {
		// Only clicks from adapter 0 return a result, and any other adapter id is ignored.
		if (whichAdapter==0) {
			
			intent=new Intent();
			// The extra is keyed "serviceCity" and holds the clicked element of cityList.
			intent.putExtra("serviceCity", cityList.get(itemPosition));
			
			//标识服务城市列表回调
			setResult(requestCode, intent);
			finish();
		}
	}

	/**
	 * 功能描述：开始定位，20秒内未得到结果则提示定位失败
	 */
	private void getLocationCity() {

		//请求数据定位城市
		if (locationAssistMethod == null) {
			// The locator is created once and reused by every later lookup, including one started
			// by the locate button.
			locationAssistMethod = new LocationAssistMethod(this);
		}
		// 设置监听
		locationAssistMethod.onSetValueListener(this);
		// 开启定位
		locationAssistMethod.getLocationInfo();
		
		// Every start replaces any earlier check with its own 20000 ms check; message 99 reports
		// failure only if no location has arrived by then.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The runnable can still run after the handler fires, so it checks the handler
				// before sending the timeout message.
				if (handler!=null) {
					handler.sendEmptyMessage(99);
				}
			}
		}, 20000);
	}
	
	/**
	 * 获取后台服务城市列表
	 */
	private void getServerCityData(){
		// Shows the loading state before every request. The result callbacks later replace it with
		// the list, the no-data view or an error view.
		easyLayout_city.showLoadingView();
		ArrayMap<String, Object> params = new ArrayMap<String, Object>();
		params.put("access_token",ConfigUtils.getAccess_token());
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/onCity.html"), params);
	}
	
	/**
	 * 功能描述：获取服务城市列表
	 * @param jsonString 解析服务器返回结果
	 * @return 服务城市列表
	 */
	private ArrayList<ServiceCity> getServerCityListFromJson(String jsonString){
		ArrayList<ServiceCity> list=new ArrayList<ServiceCity>();
		try {
			JSONObject json=new JSONObject(jsonString);
			// Each entry's "tag" becomes the city id and "city" its name. For example,
			// {"tag":"t1","city":"C"} gives id t1, name C.
			JSONArray array=json.getJSONObject("service_extra").getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				
				ServiceCity city=new ServiceCity();
				JSONObject object=array.getJSONObject(i);
				city.setId(object.getString("tag"));
				city.setName(object.getString("city"));
				list.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			
			case 99:
				
				// A null here means no result arrived in the 20 seconds, either because no
				// callback came or because the callback reported failure.
				if (lBSBean==null) {
				
					OwerToastShow.show("定位失败,请检查是否禁止应用获取定位权限！");
					((TextView) findViewById(R.id.tv_locationResult)).setText("定位失败 !");
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 功能描述：定位结果回调
	 * @param lcbean 定位结果，为null表示定位失败
	 */
	@Override
	public void onsetValue(LBSInfoBean lcbean) {
		// Stored even when null, so the pending timeout still reports the failure with a toast.
		this.lBSBean = lcbean;
		if (lcbean == null) {
			((TextView) findViewById(R.id.tv_locationResult)).setText("定位失败!");
		} else {
			((TextView) findViewById(R.id.tv_locationResult)).setText(lcbean.getCity());
		}
	}

	/**
	 * 通用请求失败回掉
	 */
	@Override
	public void requestFailureMessage(String requestUrl,
			RequestFailureCode requestFailureCode) {
		BasicUtil.showRequestErrorHintMessage(requestFailureCode);
		// A connection failure shows the network-error view. Any other failure shows the
		// data-error view. Both views retry through getServerCityData.
		switch (requestFailureCode) {
		case NETWORK_CONNECT_FAILURE:
			easyLayout_city.showNetWorkErrorView();
			break;

		default:
			easyLayout_city.showGetDataErrorView();
			break;
		}
	}

	/**
	 * 通用请求下载数据回调
	 */
	@Override
	public void requestSucceedResult(String requestUrl, String jsonString) {
		
		int code=JsonUtil.getRequestCode(this, jsonString);
		// A code other than 2000 only shows a hint, and the body is still parsed below.
		if (code!=2000) {
			OwerToastShow.show(JsonUtil.getRequestMessageHint(jsonString));
		}
		
		if (requestUrl.contains("/Publish/onCity.html")) {
			
			ArrayList<ServiceCity> list=getServerCityListFromJson(jsonString);
			if (list==null||list.isEmpty()) {
				// An empty result leaves the previous cityList and adapter contents unchanged.
				easyLayout_city.showNoDataView();
			}else{
				easyLayout_city.showNormalView();
				// The list is cleared and refilled in place, because the adapter keeps this
				// instance. Reassigning the field would leave the adapter showing the old list.
				cityList.clear();
				cityList.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
		
	}
}
