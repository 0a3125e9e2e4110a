/*
 * Shows a map centred on the device's location, with nearby points fetched from the server, and
 * forwards a tapped point's details to the host. The constructor sets up maphandler, inflates the
 * layout and starts a location client. Each location fix requests points from the server, draws
 * the user's marker, labels the city button and posts the coordinates back to maphandler. For what
 * 1, maphandler stores those coordinates; for what 100, it parses the server's JSON into markList
 * and draws one marker per entry. A marker tap looks up its title in markList and sends the
 * point's fields and the stored user position toward the host handler as what 37.
 */
package com.lantario.fine.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lantario.fine.R;
import com.lantario.fine.common.Config;
import com.lantario.fine.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapPage extends IPage {

	MapView mMapView;
	BaiduMap mBaiduMap;
	Button mycitybtn;

	double mylongitude;
	double mylatitude;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * running this constructor, and that thread must have one.
	 */
	Handler maphandler; // 给定位调用和获取数据调用的handler
	private ImageView rightimageBtn;
	private LocationClient mLocationClient = null;
	/**
	 * Holds the last server response. Marker taps search it by name, and it stays null until the
	 * first response parses.
	 */
	JSONArray markList;

	public MapPage(Context context, Handler handler) {
		super(context, handler);

		// Must run before LoadMap, because the location callback and the point request both post
		// to maphandler.
		initHandler();
		// Inflated here rather than in initView, because initView runs inside the super
		// constructor before this class is ready.
		view = LayoutInflater.from(context).inflate(R.layout.activity_location, null);

		rightimageBtn = (ImageView) view.findViewById(R.id.main_img_RigthimageButton);
		rightimageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		LoadMap();
	}

	private void initHandler() {
		maphandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					///// 获得当前的经纬度///////
					@SuppressWarnings("unchecked")
					ArrayList<Double> myloctions = (ArrayList<Double>) msg.obj;
					// The list holds longitude first and latitude second, the order in which the
					// location callback builds it.
					mylongitude = myloctions.get(0);
					mylatitude = myloctions.get(1);
					break;
				case 100:
					try {
						// A malformed body, or an entry lacking any field read below, throws and
						// stops the loop; markers already added stay on the map.
						markList = new JSONArray(msg.obj.toString());
						if (markList.length() == 0) {
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(context, "你周边未发现社保点", 0).show();
						}
						for (int i = 0; i < markList.length(); i++) {
							JSONObject temp = (JSONObject) markList.get(i);
							// The values of id, location_type and remark are discarded; reading
							// them makes an entry that lacks one of them throw.
							temp.getString("id");
							String markname = temp.getString("name");
							double latitude = temp.getDouble("latitude");
							double longitude = temp.getDouble("longitude");
							temp.getInt("location_type");
							temp.getString("remark");
							addMarks(latitude, longitude, markname);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
				default:
					break;
				}

			}
		};

	}

	private void LoadMap() {
		try {
			// reload does nothing here because this page never sets webView, so myMarks does the
			// actual setup.
			reload();
			myMarks();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	public void viewDidLoad() {

	}

	@Override
	public void viewDidUnload() {

	}

	@Override
	public void showCloseBtn() {

	}

	@Override
	public void hideCloseBtn() {

	}

	@Override
	public void hideBackBtn() {

	}

	@Override
	public void showChangeCityBtn() {

	}

	@Override
	public void hideChangeCityBtn() {

	}

	@Override
	public void setNeedReload(boolean needReload) {

	}

	@Override
	public void setUrl(String url) {

	}

	@Override
	public void showCodeBtn() {

	}

	@Override
	public void onDestroy() {
		// mLocationClient is null only if myMarks failed before creating it.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mMapView.onDestroy();
	}

	/////////////////////////////////////////
	private void myMarks() {
		// 获得当前的经纬度位置
		mLocationClient = new LocationClient(context);
		// Requests gcj02 coordinates with network-first positioning. The "all" address type makes
		// the fix carry the province and city names used for the button.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02"); // 设置返回的定位结果坐标系
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setAddrType("all");
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				if (location == null) {
					Toast.makeText(context, "定位失败，请检查网络或者GPS是否开启。", Toast.LENGTH_SHORT).show();
					return;
				} else {
					LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
					// Points are requested before the map moves; their markers appear once
					// maphandler receives the response.
					loadMyMarks(location.getLatitude(), location.getLongitude(), 1);

					// ///获取城市
					String myCity = "当前城市\n未知";
					String Province = location.getProvince();
					String cityName = location.getCity();
					// Both names must be present. Equal names are shown once; otherwise they are
					// joined, so province "P" and city "C" give "PC".
					if (Province != null && cityName != null) {
						if (Province.equals(cityName)) {
							myCity = Province;
						} else {
							myCity = Province + cityName;
						}
					}

					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.iconmyloction);
					OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap).title("我的位置");
					mBaiduMap.addOverlay(option);
					// Zoom 20 is applied on every fix, so each new fix recentres and re-zooms the
					// map.
					MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(20).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					// /////当前城市
					mycitybtn = (Button) view.findViewById(R.id.mycitybtn);
					mycitybtn.setText("当前所在城市\n" + myCity);
					mycitybtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String[] items = { "北京", "上海", "河北" };
							new AlertDialog.Builder(context).setTitle("城市列表")
									.setItems(items, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											// which is the tapped index into items, so each case
											// passes the matching name.
											switch (which) {
											case 0:
												cityLocation(items[0]);
												break;
											case 1:
												cityLocation(items[1]);
												break;
											case 2:
												cityLocation(items[2]);
												break;
											}
										}
									}).show();

						}
					});

					////获得我目前所在的位置
					ArrayList<Double> Loctions = new ArrayList<Double>();
					// Longitude goes first and latitude second, matching how case 1 reads them.
					Loctions.add(location.getLongitude());  ///经度
					Loctions.add(location.getLatitude());  ///纬度
					Message msg = new Message();
					msg.what = 1;
					msg.obj = Loctions;
					maphandler.sendMessage(msg);

				}
			}

		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() { 		
					// 对Marker的点击
					@Override
					public boolean onMarkerClick(Marker marker) {
						JSONObject markobj = null ; 
						// Searches by name against the marker title. The first matching entry
						// wins, so points that share a name all resolve to the first one, and a
						// marker with no match, such as the user's own, sends nothing.
						for(int i=0;markList != null && i<markList.length(); i++)
                       {
                           try {
                                if(markList.getJSONObject(i).getString("name").equals(marker.getTitle())) {
                                    markobj =  markList.getJSONObject(i);
                                    break;
                                }
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }
                       }
						if (markobj != null)
						{	Map<String, Object> params = new HashMap<String, Object>();
							try {
								params.put("markId", markobj.getString("id"));
								params.put("markName", markobj.getString("name"));
								params.put("marklatitude", markobj.getDouble("latitude"));
								params.put("marklongitude", markobj.getDouble("longitude"));
								// These stay 0.0 until maphandler has handled a what 1 message.
								params.put("mylatitude", mylatitude);
								params.put("mylongitude", mylongitude);
								params.put("location_type", markobj.getInt("location_type"));
								params.put("remark", markobj.getString("remark"));
								// For id 7 the path is "/MarkComment?markid=7&fntype=1" under
								// Config.getUrlHost(). The message carrying what 37 and the params
								// JSON goes to HttpClient with the host's handler rather than
								// maphandler.
								String TargetUrl = Config.getUrlHost() + "/MarkComment" + "?markid="+markobj.getInt("id") + "&fntype=1";
								Message msg = new Message();
								msg.what = 37; 						
								String markjsons = JSON.toJSONString(params);
								msg.obj = markjsons;
								HttpClient.getHttpData(TargetUrl, handler, msg);  
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					
						return false;
					}
				});
	}

	private void loadMyMarks(double latitude, double longitude, int loctiontype) {
		// Doubles are appended in Java's default format: longitude 1.5, latitude 2.25 and type 1
		// give "/maplocation?longitude=1.5&latitude=2.25&location_type=1".
		String httpUrl = Config.getUrlHost() + "/maplocation" + "?longitude=" + longitude + "&latitude=" + latitude
				+ "&location_type=" + loctiontype;

		Message msg = new Message();
		msg.what = 100;
		// Passes maphandler and a what 100 message, matching the case that parses points into
		// markList and markers.
		HttpClient.getHttpData(httpUrl, maphandler, msg);

	}

	// 手动加Mark
	public void addMarks(double latitude, double longitude, String name) {
		LatLng point = new LatLng(latitude, longitude);
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
		// 在地图上添加Marker，并显示
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).title(name);

		// The title is also the lookup key for marker taps, so it must equal the entry's name.
		mBaiduMap.addOverlay(option);
	}

	// 切换到选中城市的位置
	private void cityLocation(String city)
	{
		// Clears every overlay, including server points and the user's marker, before placing the
		// user icon at the chosen city's fixed coordinates; markList is left unchanged.
		mBaiduMap.clear();
		LatLng cenpt = null;
		if (city =="北京")
		{
			cenpt = new LatLng(39.915049, 116.403958);
		}
		else if (city =="上海")
		{
			cenpt = new LatLng(31.236305, 121.480237);
		}
		else if (city =="河北")
		{
			cenpt = new LatLng(40.830172, 114.894165);
		}
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.iconmyloction);
		OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap)
				.title("我的位置");
		mBaiduMap.addOverlay(option);
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(20).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		mycitybtn = (Button) view.findViewById(R.id.mycitybtn);
		// Only the label changes; the stored user coordinates still hold the last device fix.
		mycitybtn.setText("当前所在城市\n" + city);
	}

}
