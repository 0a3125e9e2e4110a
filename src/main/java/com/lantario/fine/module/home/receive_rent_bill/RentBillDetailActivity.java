/*
 * Shows the detail of one rent bill period: it loads the bill from the server by periodId, fills
 * the header text views and the list of charge items, and offers settle, SMS reminder and edit
 * actions. All three requests go through one HttpRequestUtil, and every response returns to
 * requestSucceedResult, which tells the requests apart only by a substring of the URL. The detail
 * response sets the shared fields order_id and noPay, which checkBill, requestTell and the settle
 * popup later read, so those actions rely on a detail load having succeeded first. The detail is
 * requested in onCreateView and again in every onResume, so coming back from the edit screen
 * refreshes it. Settling runs through a popup where the user picks a pay method and date; on
 * success an event is posted and the screen closes after 1.5 seconds.
 */
package com.lantario.fine.module.home.receive_rent_bill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.RentBillDetailAdapter;
import com.lantario.fine.module.home.entity.RentBillDetailBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.RequestFailureCode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 租金账单详情
 */
public class RentBillDetailActivity extends BasicActivity implements View.OnClickListener, AdapterItemOnClickListener, HttpRequestUtil.HttpRequestResultInterface {

    private String Tag = "RentBillDetailActivity";
    /**
     * One helper serves all three endpoints; its results come back through requestSucceedResult
     * and requestFailureMessage on this activity.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    ActionWaitDialog dialog;
    private Activity context;
    private LinearLayout btnBack;
    private ListView billListView;
    private TextView noPayTv, havePayTv, periodRentDay, periodNum, periodStartTime, periodEndTime;
    private TextView orderStoriedName, orderRoomSn, orderTenantName;
    private RentBillDetailAdapter adapter;
    /**
     * Item list shown by the adapter; it is cleared and refilled on each successful detail
     * response, then the adapter is notified.
     */
    private List<RentBillDetailBean> data = new ArrayList<>();
    private String bill_detail;
    /**
     * order_id is filled from the detail response and sent by checkBill and requestTell, so it is
     * null until a load succeeds; periodId comes from the launching intent.
     */
    private String order_id, order_landlord_id, periodId, orderId;
    private LinearLayout update;
    /**
     * Pattern "###.##" prints at most two decimals and drops trailing zeros, e.g. 1500.50 becomes
     * "1500.5" and 1200.0 becomes "1200".
     */
    DecimalFormat df;
    private PopupWindow pw;
    private RelativeLayout rlbg;
    private ShowInfoPopu popu;
    private LinearLayout twoBtnView, checkView, messageTell;

    /**
     * The handler only carries the delayed finish runnable; its callbacks are removed in
     * onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Posted 1500 ms after a successful settlement so the success message is visible before the
     * screen closes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rent_bill_detail);
        context = this;
        dialog = new ActionWaitDialog(context);
        popu = new ShowInfoPopu(context);
        initView();

        // If the extra is absent, periodId stays null and is sent as null in every request.
        if (getIntent() != null && getIntent().getStringExtra("periodId") != null) {
            periodId = getIntent().getStringExtra("periodId");
            MLogUtils.e(Tag, "periodId:" + periodId);
        }
        // pay_tag "0" means unpaid and "1" means received; any other value leaves both views as
        // the layout defines them. These settings are provisional, since the detail response below
        // resets checkView from noPay and the partner id it stores.
        if (getIntent() != null && getIntent().getStringExtra("pay_tag") != null) {
            String payTag = getIntent().getStringExtra("pay_tag");
            // partner_id here is whatever ConfigUtils holds before this screen's own response
            // arrives.
            if ("0".equals(ConfigUtils.getPartner_id())) {
                if ("0".equals(payTag)) {
                    //合作伙伴，待收
                    checkView.setVisibility(View.VISIBLE);
                    twoBtnView.setVisibility(View.VISIBLE);
                } else if ("1".equals(payTag)) {
                    //合作伙伴，已收
                    checkView.setVisibility(View.GONE);
                    twoBtnView.setVisibility(View.GONE);
                }
            } else {
                //非合作伙伴
                checkView.setVisibility(View.GONE);
                if ("0".equals(payTag)) {
                    twoBtnView.setVisibility(View.VISIBLE);
                } else if ("1".equals(payTag)) {
                    // 已收
                    twoBtnView.setVisibility(View.GONE);
                }
            }

            MLogUtils.e(Tag, "pay_tag:" + payTag);
        }
        // Initial load; onResume issues the same request again.
        getRentBillDetail();
    }

    /**
     * Pay method code sent by checkBill; "4" (cash in the radio mapping) is the default, and as a
     * field it keeps the last choice across popups.
     */
    String payType = "4";
    /**
     * Receipt date in seconds since the epoch, set by the popup's confirm button; zero means no
     * date has been parsed.
     */
    long millionSeconds = 0;

    /**
     * Settles the whole unpaid amount: noPay is sent verbatim as the amount, together with the
     * chosen payType and date. It is called only from the popup's confirm button, after a non-zero
     * date.
     */
    private void checkBill() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("amount", noPay);//直接结账时，结账金额默认金额为未收金额
        params.put("payType", payType);
        params.put("date", millionSeconds + "");//选择时间之后转成时间戳
        params.put("periodId", periodId);
        params.put("orderId", order_id);
        //租金账单结账
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/finance/checkBill.html"), params);
    }

    /**
     * Unpaid amount string from the detail response; it drives button visibility, the popup's
     * amount and the settlement amount.
     */
    private String noPay;

    /**
     * The wait dialog shown here is dismissed by whichever callback handles the response.
     */
    private void getRentBillDetail() {
        dialog.setDiaLogMessage("加载中...");
        dialog.show();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("periodId", periodId);
        //租金账单详情
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/billDetail.html"), params);
    }

    /**
     * Must run before the intent handling in onCreateView, which changes the visibility of
     * checkView and twoBtnView.
     */
    private void initView() {
        df = new DecimalFormat("###.##");
        rlbg = (RelativeLayout) findViewById(R.id.rl_bg);
        billListView = (ListView) findViewById(R.id.bill_listView);
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        checkView = (LinearLayout) findViewById(R.id.check_view);
        update = (LinearLayout) findViewById(R.id.update_view);
        messageTell = (LinearLayout) findViewById(R.id.message_tell);

        noPayTv = (TextView) findViewById(R.id.no_pay);
        havePayTv = (TextView) findViewById(R.id.have_pay);
        periodRentDay = (TextView) findViewById(R.id.period_rent_day);
        periodNum = (TextView) findViewById(R.id.period_num);
        periodStartTime = (TextView) findViewById(R.id.period_start_time);
        periodEndTime = (TextView) findViewById(R.id.period_end_time);
        // periodRentDay is looked up twice with the same id; the second lookup has no further
        // effect.
        periodRentDay = (TextView) findViewById(R.id.period_rent_day);

        orderStoriedName = (TextView) findViewById(R.id.order_storied_name);
        orderRoomSn = (TextView) findViewById(R.id.order_room_sn);
        orderTenantName = (TextView) findViewById(R.id.order_tenant_name);

        twoBtnView = (LinearLayout) findViewById(R.id.two_btn_view);
        adapter = new RentBillDetailAdapter(data, this, this, "0");
        billListView.setAdapter(adapter);

        btnBack.setOnClickListener(this);
        update.setOnClickListener(this);
        messageTell.setOnClickListener(this);
        checkView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // The button stays disabled until the reminder response or a request failure
            // re-enables it, which blocks repeated sends.
            case R.id.message_tell:
                dialog.setDiaLogMessage("请求中...");
                messageTell.setEnabled(false);
                dialog.show();
                requestTell();
                break;
            case R.id.check_view:
                //已存在的租金账单结账
                showPopupWindow();
                break;
            case R.id.update_view:
                // After editing, onResume reloads the detail so this screen shows the changes.
                Intent intent = new Intent(RentBillDetailActivity.this, RentBillUpdateActivity.class);
                intent.putExtra("periodId", periodId);
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    private void requestTell() {
        // 短信提醒
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        // Seconds, not milliseconds, matching the unit of the date sent by checkBill.
        params.put("date", System.currentTimeMillis() / 1000 + "");//当前时间戳
        params.put("periodId", periodId);
        params.put("orderId", order_id);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/finance/userMessgeInFormFee.html"), params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing open popups before the window goes away avoids leaking their windows.
        if (pw != null) {
            pw.dismiss();
        }
        if (popu != null) {
            popu.dissPopu();
        }
        // Drops a pending finish when the user leaves before the 1.5 second delay ends.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start as well as on return, so the detail is requested twice on
        // launch.
        getRentBillDetail();
    }

    @Override
    public void onAdapterItemOnClick(int type, int position) {
    }

    @Override
    public void requestFailureMessage(String url, RequestFailureCode requestFailureCode) {
        // Shared by all three requests, so a failure of any of them also re-enables the reminder
        // button.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        popu.show("请求失败，请重试!");
        messageTell.setEnabled(true);
    }

    @Override
    public void requestSucceedResult(String url, String result) {
        // Only the detail branch uses this code; the other two branches read service_code from the
        // JSON themselves.
        int code = JsonUtil.getRequestCode(this, result);
        if (url.contains("/Bill/billDetail.html")) {
            // 租客账单详情
            MLogUtils.e(Tag, "RENTBILLDEATAIL" + result);
            // 2000 is the success code; on any other code the dialog is closed and the old list
            // stays in place.
            if (code == 2000) {
                data.clear();
                try {
                    // Keeps the raw response string.
                    bill_detail = result;
                    JSONObject object = new JSONObject(result);
                    JSONObject serviceExtra = object.getJSONObject("service_extra");
                    order_landlord_id = serviceExtra.getString("order_landlord_id");
                    String order_storied_name = serviceExtra.getString("order_storied_name");
                    String order_room_sn = serviceExtra.getString("order_room_sn");
                    String order_tenant_name = serviceExtra.getString("order_tenant_name");
                    String period_rent_day = serviceExtra.getString("period_rent_day");
                    String period_start_time = serviceExtra.getString("period_start_time");
                    String period_end_time = serviceExtra.getString("period_end_time");
                    String period_num = serviceExtra.getString("period_num");
                    // These values are read and thrown away; getString still throws JSONException
                    // when a key is missing, so the parse fails there.
                    serviceExtra.getString("period_id");
                    serviceExtra.getString("period_edit");
                    String partner_id = serviceExtra.getString("partner_id");
                    // Stores the server's partner_id globally, so the visibility checks below and
                    // other screens reading ConfigUtils use this value.
                    ConfigUtils.setPartner_id(partner_id);
                    order_id = serviceExtra.getString("order_id");
                    noPay = serviceExtra.getString("noPay");
                    String havePay = serviceExtra.getString("havePay");
                    serviceExtra.getInt("pay_tag");
                    if ("0".equals(ConfigUtils.getPartner_id())) {
                        // Partners parse noPay as a number, so "0.00" counts as settled.
                        // Non-partners compare against the string "0" exactly, so "0.00" leaves
                        // the reminder enabled. A non-numeric noPay throws and lands in the catch
                        // below.
                        if (Double.parseDouble(noPay) == 0) {
                            checkView.setVisibility(View.GONE);
                            //已结账
                            messageTell.setEnabled(false);
                        } else {
                            checkView.setVisibility(View.VISIBLE);
                            //未结账
                            messageTell.setEnabled(true);
                        }
                    } else {
                        checkView.setVisibility(View.GONE);
                        if ("0".equals(noPay)) {
                            messageTell.setEnabled(false);
                        } else {
                            messageTell.setEnabled(true);
                        }
                    }
                    noPayTv.setText(noPay + "元");
                    havePayTv.setText(havePay + "元");
                    periodRentDay.setText(DateUtils.toymd(period_rent_day));
                    periodStartTime.setText(DateUtils.toymd(period_start_time));
                    periodEndTime.setText(DateUtils.toymd(period_end_time));
                    periodNum.setText(period_num);
                    // Names over 18 characters are cut to their first 16 plus "...", e.g. a
                    // 20-character name shows as 19 characters; names of 17 or 18 characters are
                    // shown whole.
                    if (order_storied_name.length() > 18) {
                        orderStoriedName.setText(order_storied_name.substring(0, 16) + "...");
                    } else {
                        orderStoriedName.setText(order_storied_name);
                    }

                    orderRoomSn.setText(order_room_sn);
                    orderTenantName.setText(order_tenant_name);

                    // getJSONArray throws if service_list is missing, which skips the list refresh
                    // and the dialog dismissal.
                    JSONArray jsonArray = object.getJSONArray("service_list");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String item_id = jsonObject.getString("item_id");
                            String item_name = jsonObject.getString("item_name");
                            String item_amount = jsonObject.getString("item_amount");
                            String item_status = jsonObject.getString("item_status");
                            String item_is_edit = jsonObject.getString("item_is_edit");
                            String charge_type = jsonObject.getString("charge_type");
                            String charge_unit = jsonObject.getString("charge_unit");
                            String start_num = jsonObject.getString("start_num");
                            String end_num = jsonObject.getString("end_num");
                            String item_type = jsonObject.getString("item_type");
                            String price = jsonObject.getString("price");
                            String actual_num = jsonObject.getString("actual_num");
                            RentBillDetailBean entity = new RentBillDetailBean();
                            entity.setPrice(price);
                            entity.setActual_num(actual_num);
                            entity.setCharge_type(charge_type);
                            entity.setCharge_unit(charge_unit);
                            entity.setEnd_num(end_num);
                            entity.setItem_amount(item_amount);
                            entity.setItem_id(item_id);
                            entity.setItem_is_edit(item_is_edit);
                            entity.setItem_status(item_status);
                            entity.setItem_name(item_name);
                            entity.setStart_num(start_num);
                            entity.setItem_type(item_type);
                            // 类型为1的项目排在最前
                            if ("1".equals(item_type)) {
                                data.add(0, entity);
                            } else {
                                data.add(entity);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } else if (url.contains("/finance/checkBill.html")) {
            // 租金账单结账
            //{"service_code":"2000","service_msg":"\u7ed3\u8d26\u6210\u529f"}
            try {
                JSONObject object = new JSONObject(result);
                String service_code = object.getString("service_code");
                String service_msg = object.getString("service_msg");
                // Closes the wait dialog and popup, posts ApplySuccessMessage for subscribers
                // elsewhere, then schedules the screen to close.
                if ("2000".equals(service_code)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // pw is set here because checkBill is reached only from the popup's confirm
                    // button.
                    pw.dismiss();
                    EventBusUtil.post(new ApplySuccessMessage(0, 11));

                    popu.show("结账成功");
                    handler.postDelayed(runnable, 1500);
                } else {
                    // On a server error the popup closes and the server's message is shown; the
                    // user reopens the popup through check_view to retry.
                    dialog.dismiss();
                    popu.show(service_msg);
                    pw.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("/finance/userMessgeInFormFee.html")) {
            // 短信提醒
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String service_code = jsonObject.getString("service_code");
                String service_msg = jsonObject.getString("service_msg");
                if ("2000".equals(service_code)) {
                    popu.show("短信发送成功");
                } else {
                    popu.show(service_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-enabled whatever the outcome, including a parse error.
            messageTell.setEnabled(true);
        }
    }

    /**
     * Builds a new popup on each call and replaces pw, so pw always refers to the latest popup.
     */
    public void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pay_layout_popupwindow, null);
        pw = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_pay);
        Button sureBtn = (Button) view.findViewById(R.id.sure_pay);
        RadioGroup payWayGroup = (RadioGroup) view.findViewById(R.id.RgPayWay);
        RelativeLayout selectTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_selectTime);

        // 收款时间
        final TextView payTime = (TextView) view.findViewById(R.id.et_pay_time);
        //结账金额
        TextView moneyCheckTv = (TextView) view.findViewById(R.id.money_check);
        // Shows the unpaid amount through df when a detail load has set noPay; otherwise the field
        // keeps its layout text.
        if (!TextUtils.isEmpty(noPay)) {
            double no_pay = Double.parseDouble(noPay);
            moneyCheckTv.setText(df.format(no_pay));
        }

        pw.setFocusable(true);
        pw.setTouchable(true);
        // A non-null background is what lets a PopupWindow close on outside touches and the back
        // key on older Android versions.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // Dims the activity to half alpha while the popup is open; onDismiss and both buttons
        // restore full alpha.
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                // Calling dismiss inside onDismiss has no effect, because the popup is already
                // dismissed.
                pw.dismiss();
            }
        });
        selectTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date picker is given payTime, the text view that the confirm button later
                // parses.
                DataSelectPopu popu = new DataSelectPopu(context, payTime);
                popu.showDatePopuBg("选择收款时间", rlbg);

            }
        });
        payWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to the payType code sent by checkBill; an unknown id
                // keeps the previous code.
                switch (checkedId) {
                    case R.id.zf_wechart:
                        // 微信支付
                        payType = "2";
                        break;
                    case R.id.zf_zhifubao:
                        // 支付宝支付
                        payType = "1";
                        break;
                    case R.id.zf_money:
                        // 现金支付
                        payType = "4";
                        break;
                    case R.id.zhuanzhang:
                        // 转账
                        payType = "3";
                        break;
                    default:
                        break;
                }
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                // Dots are turned into dashes so that dot-separated year.month.day text matches
                // the yyyy-MM-dd pattern.
                String s = payTime.getText().toString().replace(".", "-");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                MLogUtils.e(Tag, "date1:" + s);
                try {
                    // Parses in the device's default time zone, giving local midnight; dividing by
                    // 1000 gives seconds. A parse failure is printed and leaves the previous value
                    // unchanged.
                    millionSeconds = sdf.parse(s).getTime() / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MLogUtils.e(Tag, "millionSeconds :" + millionSeconds);
                // Zero means no date has parsed yet, so the popup closes with a message instead of
                // settling.
                if (millionSeconds == 0) {
                    ShowInfoPopu popu = new ShowInfoPopu(context);
                    popu.show("未选收款时间");
                    pw.dismiss();
                } else {
                    dialog.setDiaLogMessage("结账中...");
                    dialog.show();
                    // 结账
                    checkBill();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // update only supplies the window token; the popup is pinned to the bottom of the screen
        // at full width.
        pw.showAtLocation(update, Gravity.BOTTOM, 0, 0);
    }
}
