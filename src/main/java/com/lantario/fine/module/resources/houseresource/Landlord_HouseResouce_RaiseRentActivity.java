/*
 * Loads the billing periods and order details for one rental order, lets the user pick a period,
 * and submits a rent increase for it. onCreateView wires up the views, then posts the order id to
 * the period-view endpoint. Both server replies arrive in requestSucceedResult, which branches on
 * the URL. The first reply fills periodBeanList and the order labels and preselects the first
 * period, and the wheel popup can change that choice. The confirm button posts the period and
 * amount; on success it opens the success screen and closes this screen and the house details
 * screen, otherwise it shows the server message.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.entity.RentBillPeriodBean;
import com.lantario.fine.ui.dialog.AriseRentWheel;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.EditUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.HttpRequestUtil.HttpRequestResultInterface;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Landlord_HouseResouce_RaiseRentActivity extends BasicActivity  implements OnClickListener ,HttpRequestResultInterface{

	
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord__house_resouce__raise_rent);
		initView();
		initData();
	}


	private LinearLayout btnBack;  //返回
	private TextView textHeadTitle; //头部
	private TextView raiseRentNote; //涨租说明
	private TextView billEndTime; //账单结束时间
	private TextView billStartTime; //账单开始时间
	private TextView periodNum; //账期
	private RelativeLayout selectRentPeriodView; //选择账单时期
	/**
	 * The helper is built with this activity as its callback, so every reply lands in
	 * requestSucceedResult or requestFailureMessage.
	 */
	private HttpRequestUtil httpRequestUtil =new HttpRequestUtil(this); //请求工具类
	private ShowInfoPopu popu;
	private String orderId;
	private TextView periodStartTime,periodEndTime,orderRoomSn,orderStoriedName;
	private LinearLayout confirmRaise;
	/**
	 * Confirm reads this value again from the periodNum label, so the period shown on screen is
	 * the one submitted.
	 */
	private String periodnum; //账期
	private EditText ariseRentAmount;
	private TextView rentAmout;
	/**
	 * 账期时间集合
	 */
	private List<RentBillPeriodBean> periodBeanList =new ArrayList<RentBillPeriodBean>();
	
	/**
	 * 以下是初始化数据
	 */
	private void initData() {
		// Without the extra, orderId stays null and is still put into the request maps.
		if (getIntent()!=null&&getIntent().getStringExtra("orderId")!=null) {
			orderId=getIntent().getStringExtra("orderId");
		}
		getRentBillDetail();
		
	}
	private String Tag ="Landlord_HouseResouce_RaiseRentActivity";
	private void getRentBillDetail() {
		ArrayMap<String,Object> map = new  ArrayMap<String, Object>();
		map.put("access_token", ConfigUtils.getAccess_token());
		map.put("order_id", orderId);
		// The request is asynchronous, so periodBeanList stays empty until the reply is parsed,
		// and a picker opened before then gets an empty list.
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/pullRentView.html"), map);
		
	}


	/**
	 * 以下是初始化view
	 */
	private void initView() {
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		textHeadTitle.setText("涨租");
		raiseRentNote = (TextView) findViewById(R.id.raise_rent_note);
		selectRentPeriodView = (RelativeLayout) findViewById(R.id.select_rent_period_view);
		billEndTime = (TextView) findViewById(R.id.bill_end_time);
		billStartTime = (TextView) findViewById(R.id.bill_start_time);
		periodNum = (TextView) findViewById(R.id.period_num);
		ariseRentAmount=(EditText) findViewById(R.id.arise_rent_amount);
		rentAmout=(TextView) findViewById(R.id.rent_amout);
		periodEndTime=(TextView) findViewById(R.id.period_end_time);

		periodStartTime=(TextView) findViewById(R.id.period_start_time);

		orderRoomSn=(TextView) findViewById(R.id.order_room_sn);

		orderStoriedName=(TextView) findViewById(R.id.order_storied_name);

		selectRentPeriodView.setOnClickListener(this);
		confirmRaise=(LinearLayout) findViewById(R.id.confirm_raise);
		confirmRaise.setOnClickListener(this);
		popu = new ShowInfoPopu(this);
		EditUtils.setPricePoint(ariseRentAmount);
	}


	/**
	 * 选择账期
	 */
	private void showPopupWindow() {
        //利用layoutInflater获得View    
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);    
        View view = inflater.inflate(R.layout.arise_rent_select_period_num_dialog, null, false);    
        final PopupWindow pw= new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);    
        final AriseRentWheel ww=(AriseRentWheel) view.findViewById(R.id.wheelview);
        // With at least three periods the wheel starts at index 2; otherwise it starts at 0. For
        // example, with two periods the selection is 0.
        ww.setOffset(2);
        ww.setItems(periodBeanList);
        if (periodBeanList.size()<3) {
        	ww.setSeletion(0);
		}else {
			ww.setSeletion(2);
		}
        pw.setFocusable(true);   
        pw.setTouchable(true);    
        pw.setOutsideTouchable(true);    
        // A background drawable is needed so that outside touches dismiss the window.
        pw.setBackgroundDrawable(new ColorDrawable());    
        SetPopuBgAlpha.set(0.5f, this);
        pw.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				SetPopuBgAlpha.set(1f, Landlord_HouseResouce_RaiseRentActivity.this);
			    pw.dismiss();
				
			}
		});
        Button btnSure=(Button) view.findViewById(R.id.btn_confirm);
        btnSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				    MLogUtils.e(Tag, "ww.getSeletedIndex():"+ww.getSeletedIndex());
					// The wheel index is used directly on periodBeanList, so the wheel items must
					// stay in the same order as the list.
					periodnum=periodBeanList.get(ww.getSeletedIndex()).getPeriod_num();
					periodNum.setText(periodnum);//账期显示
					billStartTime.setText(periodBeanList.get(ww.getSeletedIndex()).getPeriod_start_time());//账期起始时间
					billEndTime.setText(periodBeanList.get(ww.getSeletedIndex()).getPeriod_end_time());;//账期结束时间
					SetPopuBgAlpha.set(1f, Landlord_HouseResouce_RaiseRentActivity.this);
				   pw.dismiss();
			}
		});
        pw.showAtLocation(textHeadTitle, Gravity.BOTTOM, 0, 0);    
   
    }    
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btnBack :
				finish();
				break;
			case R.id.select_rent_period_view:
				showPopupWindow();
				break;
			case R.id.confirm_raise:
				String  sRentMoney=ariseRentAmount.getText().toString();
				// The period sent is the label text: the first period from the load reply, the one
				// picked in the wheel, or empty if neither has happened.
				periodnum=periodNum.getText().toString();
				// Empty input, or a value that parses to zero such as "0.00", shows the prompt.
				// Any other value is sent as the raw string.
				if (sRentMoney.isEmpty()||Double.parseDouble(sRentMoney)==0) {
					popu.show("请输入涨租金额");
				}else {
					ArrayMap<String,Object> map = new  ArrayMap<String, Object>();
					map.put("access_token", ConfigUtils.getAccess_token());
					map.put("order_id", orderId); //订单ID
					map.put("period_num", periodnum);// 账期期数
					map.put("rent_money",sRentMoney);//涨租金额
					httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/pullRent.html"), map);
				}
				
			break;
			default:
				break;
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The info popup is dismissed so it does not outlive the activity window.
		if (popu!=null) {
			popu.dissPopu();
		}
	}


	/**
	 * Failed requests get no handling here and show nothing to the user.
	 */
	@Override
	public void requestFailureMessage(String URL, RequestFailureCode code) {
		
	}


	@Override
	public void requestSucceedResult(String URL, String result) {
		try {
			// Both requests share this callback, so the reply is routed by a substring of its URL.
			if (URL.contains("/Bill/pullRentView.html")) {
				MLogUtils.e(Tag, "PULLRENTBILLView:"+result);
				JSONObject jsonObject=new JSONObject(result);
				String service_code=jsonObject.getString("service_code");
				String service_msg=jsonObject.getString("service_msg");
				if("2000".equals(service_code)){
					JSONArray jsonArray=jsonObject.getJSONArray("service_list");
					// Each period is appended to periodBeanList, and this class never clears the
					// list.
					if (jsonArray.length()>0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object=jsonArray.getJSONObject(i);
							RentBillPeriodBean bean =new RentBillPeriodBean();
							String period_num=object.getString("period_num"); //期数
							String period_start_time=object.getString("period_start_time"); //开始时间
							String period_end_time=object.getString("period_end_time"); //结束时间
							bean.setPeriod_end_time(DateUtils.toymd(period_end_time));
							bean.setPeriod_num(period_num);
							bean.setPeriod_start_time(DateUtils.toymd(period_start_time));
							// This builds the wheel label. For example, period 3 becomes
							// "第3期(start-end)", with both dates formatted by DateUtils.toymd.
							bean.setTotalText("第"+period_num+"期("+DateUtils.toymd(period_start_time)+"-"+DateUtils.toymd(period_end_time)+")");
							periodBeanList.add(bean);
						}
					}
					// service_extra is read only on code "2000". A missing key throws a
					// JSONException, which the catch below swallows.
					JSONObject cJsonObject=jsonObject.getJSONObject("service_extra");
					String order_storied_name=cJsonObject.getString("order_storied_name"); //楼层
					String order_room_sn=cJsonObject.getString("order_room_sn"); //房间号
					String order_start_time=cJsonObject.getString("order_start_time"); //开始时间
					String order_end_time=cJsonObject.getString("order_end_time"); //结束时间
					String order_rent_money=cJsonObject.getString("order_rent_money"); //租金
					String order_status=cJsonObject.getString("order_status"); //订单状态
					String remind_ch=cJsonObject.getString("remind_ch"); //相关说明
					orderRoomSn.setText(order_room_sn);
					orderStoriedName.setText(order_storied_name);
					rentAmout.setText(order_rent_money);
					raiseRentNote.setText(remind_ch);
					String start_date=	DateUtils.toymd(order_start_time);
					periodStartTime.setText(start_date);
					String end_date=DateUtils.toymd(order_end_time);
					periodEndTime.setText(end_date);
					// The labels are preset with period 0, so confirm has a period to send even if
					// the picker is never opened.
					if (periodBeanList.size()>0) {
						periodNum.setText(periodBeanList.get(0).getPeriod_num());
						billStartTime.setText(periodBeanList.get(0).getPeriod_start_time());
						billEndTime.setText(periodBeanList.get(0).getPeriod_end_time());
					}
				}
			}else if (URL.contains("/Bill/pullRent.html")) {
				MLogUtils.e(Tag, "PULLRENT:"+result);
				JSONObject jsonObject =new JSONObject(result);
				String service_code=jsonObject.getString("service_code");
				String service_msg=jsonObject.getString("service_msg");
				JSONObject cJsonObject=jsonObject.getJSONObject("service_extra");
				String identityType=cJsonObject.getString("identity_type");
				if("2000".equals(service_code)){
					Intent intent = new Intent(this, Landlord_HouseResouce_RaiseSuccessActivity.class);
					intent.putExtra("identity_type", identityType);
					intent.putExtra("order_id", orderId);
					intent.putExtra("type", 1);
					startActivity(intent);
					// Any open house details screen is finished by class name through
					// MyApplication before this screen finishes itself.
					MyApplication.finishActivityWithClassName(Landlord_PublishHouse_HouseDetailsActivity.class.getName());
					finish();
				}else {
					// A new ShowInfoPopu replaces the field, so onDestroy dismisses only this
					// latest one.
					popu=new ShowInfoPopu(this);
					popu.show(service_msg);
				}
			}
			
		} catch (Exception e) {
			// Parse errors are only printed, and the screen stays as it was.
			e.printStackTrace();
		}
		
	}
}
