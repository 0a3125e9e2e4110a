/*
 * Shows the details of one rent payment record. The record passed in the intent fills the period,
 * amount, pay time, pay method and serial number at once. A POST to the payment-detail endpoint
 * fetches the per-item charges and the rent-day, room and rent header. onCreateView binds the
 * views in init, sends the request, fills the fixed fields and then attaches the adapter to the
 * shared list. requestSucceedResult parses the same JSON twice (service_list for items,
 * service_extra for the header), appends the items and shows the normal layer, while failures show
 * an error layer whose click re-sends the request.
 */
package com.lantario.fine.module.resources.houseresource;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.TenantRecodeFixedItemAdapter;
import com.lantario.fine.module.resources.entity.TenantInfo_RecodeBean;
import com.lantario.fine.module.resources.entity.TenantRecodeDetialsBean;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收租记录细
 */
public class Landlord_HouseResource_TenantRecodeDetailsActivity extends
		BasicActivity implements HttpRequestUtil.HttpRequestResultInterface {
	private EasyLayerFrameLayout easyLaout;
	private TenantInfo_RecodeBean tr;
	private ListView fixedList;
	private TenantRecodeFixedItemAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is never cleared, so each successful response
	 * appends its items after any already present.
	 */
	private List<TenantRecodeDetialsBean> list = new ArrayList<TenantRecodeDetialsBean>();
	private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);

	/**
	 * Needs tr and easyLaout already set, so it can only run after onCreateView has read the
	 * intent and called init; the period id and trade serial of that record identify the bill.
	 */
	private void getDetialsInfo() {
		easyLaout.showLoadingView();
		ArrayMap<String, Object> params = new ArrayMap<String, Object>();
		params.put("access_token", ConfigUtils.getAccess_token());
		params.put("period_id", tr.getPeriod_id());
		params.put("trade_sn", tr.getTrade_sn());
		httpRequestUtil.submitHttpRequest_PostRequest(
				NetUrlUtils.setUrl("/Bill/paymentDetail.html"), params);
	}

	/**
	 * Any exception, such as a missing service_list or malformed JSON, is printed and the beans
	 * parsed so far are returned, so the result is never null but may be empty or partial; absent
	 * fields inside an item become null.
	 */
	private List<TenantRecodeDetialsBean> getFixedItemFromJson(
			String paramsString) {
		List<TenantRecodeDetialsBean> mFixedItem = new ArrayList<TenantRecodeDetialsBean>();
		try {
			JSONObject jsonObject = new JSONObject(paramsString);
			JSONArray jsonArray = jsonObject.getJSONArray("service_list");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					TenantRecodeDetialsBean mdb = new TenantRecodeDetialsBean();
					JSONObject tempObj = jsonArray.getJSONObject(i);
					mdb.setItem_name(JsonUtil.getSelectStateTryCatchReturnString(
							tempObj, "item_name", null));
					mdb.setCharge_type(JsonUtil.getSelectStateTryCatchReturnString(
							tempObj, "charge_type", null));
					mdb.setCharge_unit(JsonUtil.getSelectStateTryCatchReturnString(
							tempObj, "charge_unit", null));
					mdb.setEnd_num(JsonUtil.getSelectStateTryCatchReturnString(
							tempObj, "end_num", null));
					mdb.setStart_num(JsonUtil.getSelectStateTryCatchReturnString(
							tempObj, "start_num", null));
					mdb.setPrice(JsonUtil.getSelectStateTryCatchReturnString(
							tempObj, "price", null));
					mdb.setItem_amount(JsonUtil.getSelectStateTryCatchReturnString(
							tempObj, "item_amount", null));
					mdb.setItem_type(JsonUtil.getSelectStateTryCatchReturnString(
							tempObj, "item_type", null));
					mFixedItem.add(mdb);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFixedItem;
	}

	/**
	 * rent_day is read with getString, so if it is missing the exception ends the method before
	 * the address line and deposit row are set.
	 */
	private void getRentTime(String paramsString) {
		try {
			JSONObject jsonObject = new JSONObject(paramsString);
			JSONObject serviceExtra = jsonObject.getJSONObject("service_extra");
			String rentDay = serviceExtra.getString("rent_day");
			// One TextView variable is reused for the collect-time, address and deposit views in
			// turn.
			TextView ll_deposit;
			ll_deposit = (TextView) findViewById(R.id.collect_time);
			ll_deposit.setText("收租日: " + DateUtils.toymd(rentDay));
			String room_sn = JsonUtil
					.getSelectStateTryCatchReturnString(serviceExtra, "room_sn",
							"");
			String storied_name = JsonUtil.getSelectStateTryCatchReturnString(
					serviceExtra, "storied_name", "");
			String tenant_name = JsonUtil.getSelectStateTryCatchReturnString(
					serviceExtra, "tenant_name", "");
			ll_deposit = (TextView) findViewById(R.id.address_info);
			// Missing parts default to "", so a record with only a room number shows it between
			// blank gaps.
			ll_deposit.setText(storied_name + "  " + room_sn + "  "
					+ tenant_name);

			String rentMoney = JsonUtil.getSelectStateTryCatchReturnString(
					serviceExtra, "rent_money", null);
			// The deposit row is hidden when rent_money is absent or empty, and otherwise shown
			// with the raw string.
			if (TextUtils.isEmpty(rentMoney)) {
				findViewById(R.id.ll_deposit).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_deposit).setVisibility(View.VISIBLE);
				ll_deposit = (TextView) findViewById(R.id.deposit_money);
				ll_deposit.setText(rentMoney);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void requestSucceedResult(String urlString, String paramsString) {
		// 2000 is the success code; for any other code only the server message is shown and the
		// layer is not switched, so it stays on the loading view.
		if (JsonUtil.getRequestCode(this, paramsString) != 2000) {
			OwerToastShow
					.show(JsonUtil.getRequestMessageHint(paramsString));
		} else {
			// Every response from httpRequestUtil arrives here, so the URL selects the handler.
			if (urlString.contains("/Bill/paymentDetail.html")) {
				List<TenantRecodeDetialsBean> mTenantRecodeDetialsBeans = getFixedItemFromJson(paramsString);
				getRentTime(paramsString);
				if (mTenantRecodeDetialsBeans != null
						&& mTenantRecodeDetialsBeans.size() > 0) {
					list.addAll(mTenantRecodeDetialsBeans);
					adapter.notifyDataSetChanged();
				}
				// The normal view is shown even when no items were parsed.
				easyLaout.showNormalView();
			}
		}
	}

	@Override
	public void requestFailureMessage(String urlString,
			RequestFailureCode requestFailureCode) {
		BasicUtil.showRequestErrorHintMessage(requestFailureCode);
		// Only a network connection failure gets the network error view; every other code gets the
		// data error view, and both retry through getDetialsInfo.
		switch (requestFailureCode) {
		case NETWORK_CONNECT_FAILURE:
			easyLaout.showNetWorkErrorView();
			break;
		default:
			easyLaout.showGetDataErrorView();
			break;
		}
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord__house_resource__tenant_recode_details);
		tr = (TenantInfo_RecodeBean) getIntent().getSerializableExtra(
				"TenantInfo_RecodeBean");
		init();
		getDetialsInfo();
		initinitEntry();

		// The adapter wraps the same list instance that requestSucceedResult appends to, so
		// notifyDataSetChanged is enough to refresh it.
		adapter = new TenantRecodeFixedItemAdapter(this, list);
		fixedList.setAdapter(adapter);
	}

	/**
	 * Header from the intent record, e.g. period_num 3 gives "第3期(start-end)" with both dates
	 * formatted by DateUtils.toymd.
	 */
	private void initinitEntry() {
		((TextView) findViewById(R.id.pried)).setText("第" + tr.getPeriod_num()
				+ "期(" + DateUtils.toymd(tr.getPeriod_start_time()) + "-"
				+ DateUtils.toymd(tr.getPeriod_end_time()) + ")");
		((TextView) findViewById(R.id.allMoney)).setText(tr.getTrade_money());
		((TextView) findViewById(R.id.give_time)).setText(DateUtils
				.toymd3(tr.getTrade_pay_time()));
		((TextView) findViewById(R.id.give_type)).setText(tr
				.getTrade_pay_method());
		((TextView) findViewById(R.id.pay_sn)).setText(tr.getTrade_sn());
	}

	private void init() {
		TextView tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
		tv_topTitle.setText("账单明细");
		findViewById(R.id.iv_topTitleBack).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		easyLaout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout);
		easyLaout.setGetDataErrorView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				easyLaout.showLoadingView();
				getDetialsInfo();
			}
		});
		easyLaout.setNetWorkErrorView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDetialsInfo();
			}
		});
		fixedList = (ListView) findViewById(R.id.fixedListView);
	}
}
