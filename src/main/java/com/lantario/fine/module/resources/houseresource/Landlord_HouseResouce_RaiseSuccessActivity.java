/*
 * Shows the confirmation screen after a rent raise, a new tenant entry or a renewal of one order.
 * onCreateView sets the layout and then calls initView and initData in that order. initData reads
 * order_id, identity_type and type from the intent, sets the verification link and the headings,
 * and posts a request for the order's details. requestSucceedResult fills the apartment, room,
 * tenant, period and rent fields from the reply. Each button finishes this screen after opening
 * verification or the order's bill list, or on its own.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.activity.BodyAuthenticationActivity;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.RequestFailureCode;

import org.json.JSONObject;

/**
 * 涨租成功、录入租客成功、续租成功界面
 */
public class Landlord_HouseResouce_RaiseSuccessActivity extends BasicActivity implements View.OnClickListener, HttpRequestUtil.HttpRequestResultInterface {
    /**
     * Bound in initView; initData writes to goApply and textHeadTitle, so it must run after
     * initView.
     */
    private TextView textHeadTitle, orderStoriedName, orderRoomSn, orderTenantName, periodStartTime, periodEndTime, rentAmout, goApply,applyNoteTv;
    private Button backHouseList, goReceiveRent;

    /**
     * Created with this activity, which implements HttpRequestUtil.HttpRequestResultInterface; the
     * reply to the request below is handled in requestSucceedResult, matched by URL.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);

    private String Tag = "Landlord_HouseResouce_RaiseSuccessActivity";

    /**
     * Set only when the intent carries it; otherwise initData does nothing and no request is sent.
     */
    private String order_id;
    // 1涨租成功 2录入租客成功 3续租成功
    private int type;

    /**
     * "0" or "2" shows the clickable verify link, "1" shows in progress, "3" shows verified; any
     * other value or null leaves the link as laid out.
     */
    private String identity_type;
    private Intent intent;

    /**
     * Sends the access token and order_id; the reply is recognised in requestSucceedResult by the
     * "/Bill/pullRentView.html" part of its URL.
     */
    private void getRentBillDetail() {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("order_id", order_id);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/pullRentView.html"), params);
    }

    private void initData() {
        intent = getIntent();
        if (intent != null && intent.getStringExtra("order_id") != null) {
            order_id = intent.getStringExtra("order_id");
            identity_type = intent.getStringExtra("identity_type");
            // Defaults to 0 when the extra is missing, which matches none of the branches below,
            // so the layout's own labels remain.
            type = intent.getIntExtra("type", 0);

            // Calling equals on the literal keeps a missing identity_type extra (null) from
            // throwing; it then falls through every branch.
            if ("2".equals(identity_type) || "0".equals(identity_type)) {
                goApply.setText("立即认证>>");
                goApply.setClickable(true);
                // The ll_isShow block is shown only for the unverified cases and hidden for in
                // progress or verified.
                findViewById(R.id.ll_isShow).setVisibility(View.VISIBLE);
            } else if ("1".equals(identity_type)) {
                goApply.setClickable(false);
                goApply.setText("认证中");
                findViewById(R.id.ll_isShow).setVisibility(View.GONE);
            } else if ("3".equals(identity_type)) {
                goApply.setClickable(false);
                goApply.setText("已认证成功");
                findViewById(R.id.ll_isShow).setVisibility(View.GONE);
            }
            // The reply fills only the detail fields, so sending it before the headings are set
            // does not affect them.
            getRentBillDetail();

            // type picks the rent label and both headings, e.g. type 1 gives "涨租后租金: " and "涨租成功".
            if (type == 1) {
                ((TextView) findViewById(R.id.rent_name_staut)).setText("涨租后租金: ");
                ((TextView) findViewById(R.id.success_tv)).setText("房源涨租成功");
                textHeadTitle.setText("涨租成功");
            } else if (type == 2) {
                ((TextView) findViewById(R.id.rent_name_staut)).setText("租金: ");
                ((TextView) findViewById(R.id.success_tv)).setText("录入租客成功");
                textHeadTitle.setText("录入租客成功");
            } else if (type == 3) {
                ((TextView) findViewById(R.id.rent_name_staut)).setText("租金: ");
                ((TextView) findViewById(R.id.success_tv)).setText("房源续租成功");
                textHeadTitle.setText("续租成功");
            }
        }
    }

    private void initView() {
        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        orderStoriedName = (TextView) findViewById(R.id.order_storied_name);
        orderRoomSn = (TextView) findViewById(R.id.order_room_sn);
        orderTenantName = (TextView) findViewById(R.id.order_tenant_name);
        periodStartTime = (TextView) findViewById(R.id.period_start_time);
        periodEndTime = (TextView) findViewById(R.id.period_end_time);
        rentAmout = (TextView) findViewById(R.id.rent_amout);
        goApply = (TextView) findViewById(R.id.go_apply);
        backHouseList = (Button) findViewById(R.id.back_house_list);
        goReceiveRent = (Button) findViewById(R.id.go_receive_rent);
        applyNoteTv = (TextView) findViewById(R.id.apply_note_tv);
        goApply.setOnClickListener(this);
        backHouseList.setOnClickListener(this);
        goReceiveRent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch finishes this screen, so backing out of the next screen does not return
        // here.
        switch (v.getId()) {
            case R.id.go_apply:
                // 立即认证点击后
                Intent intent1 = new Intent(this, BodyAuthenticationActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.back_house_list:
                finish();
                break;
            case R.id.go_receive_rent:
                // 点击收取租金后查看此订单的账单
                Intent intent = new Intent(this, Landlord_HouseResouce_ReceiveRentBillActivity.class);
                // The bill list reads this extra in its initData and loads nothing without it.
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Layout first, then view binding, then data; initData would hit null views if initView
        // had not run.
        setContentView(R.layout.activity_landlord__house_resouce__raise_success);
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back closes the screen and is consumed; other keys keep their normal action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestSucceedResult(String url, String result) {
        if (url.contains("/Bill/pullRentView.html")) {
            MLogUtils.e(Tag, "PULLRENTBILLView:" + result);
            try {
                JSONObject object = new JSONObject(result);
                String service_code = object.getString("service_code");
                String service_msg = object.getString("service_msg");
                // Only service_code "2000" fills the fields; any other code leaves them as laid
                // out.
                if ("2000".equals(service_code)) {
                    JSONObject service_extra = object.getJSONObject("service_extra");
                    String order_storied_name = service_extra.getString("order_storied_name");// 公寓名称
                    String order_room_sn = service_extra.getString("order_room_sn");// 房间号
                    String order_start_time = service_extra.getString("order_start_time");// 起租日
                    String order_end_time = service_extra.getString("order_end_time");// 止租日
                    String order_rent_money = service_extra.getString("order_rent_money");// 租金
                    String order_status = service_extra.getString("order_status");//订单状态

                    // The tenant name is optional and falls back to "". All other keys go through
                    // getString, which throws on a missing key before any setText below runs, so
                    // no field is half-filled.
                    String order_tenant_name = JsonUtil.getSelectStateTryCatchReturnString(service_extra, "order_tenant_name", "");

                    orderTenantName.setText(order_tenant_name);

                    orderRoomSn.setText(order_room_sn);
                    orderStoriedName.setText(order_storied_name);
                    rentAmout.setText(order_rent_money);
                    // Start and end times go through DateUtils.toymd before display.
                    String start_date = DateUtils.toymd(order_start_time);// 起租日
                    periodStartTime.setText(start_date);
                    String end_date = DateUtils.toymd(order_end_time);
                    periodEndTime.setText(end_date);// 止租日

                }
            } catch (Exception e) {
                // A parse error is only printed; the fields stay as laid out.
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed request is ignored; the fields stay as laid out.
     */
    @Override
    public void requestFailureMessage(String url, RequestFailureCode requestFailureCode) {

    }
}
