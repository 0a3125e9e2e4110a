/*
 * Settles an order amount from the user's balance, topping up any shortfall with Alipay or WeChat.
 * initView reads the amount owed and the balance from the Intent. If the balance covers the
 * amount, the confirm button opens one popup and posts a balance-only request. Otherwise the user
 * must first tap a payment row, which sets selectId; a second popup then posts a request that
 * splits the amount between balance and onLinePayMoneys. For Alipay, the server reply feeds the
 * Alipay SDK on a worker thread, and the result comes back through mHandler. A successful balance
 * or Alipay payment closes the house details screen, logs an analytics event, and after 1200 ms
 * runs runnable to return to MainActivity.
 */
package com.lantario.fine.module.resources.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.alipay.AuthResult;
import com.lantario.fine.alipay.PayResult;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.text.DecimalFormat;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;

//线上支付
public class OnlinePayActivity extends BaseFragmentActivity {

    //商户号
    public static final String PID = "";
    //商户收款账号
    public static final String TARGET_ID = "";
    //应用id
    public static final String APPID = "";

    //返回键
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    //标题
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    //PayNo 账单编号
    @Bind(R.id.paySn)
    TextView paySn;
    //应付金额
    @Bind(R.id.shouldPayMoney)
    TextView shouldPayMoney;
    //用户账户余额
    @Bind(R.id.account_money)
    TextView accountMoney;
    //余额支付金额（=应该支付金额或者=应付金额-在线支付Money）
    @Bind(R.id.yu_e_payMoney)
    TextView yuEPayMoney;
    //确认支付按钮
    @Bind(R.id.surePay)
    Button surePay;
    //支付宝支付
    @Bind(R.id.payMoney_zfb)
    TextView payMoneyZfb;
    /**
     * Becomes visible only after the Alipay row is tapped, and is hidden again when the WeChat row
     * is tapped.
     */
    @Bind(R.id.zfb_isPay)
    LinearLayout zfbIsPay;
    /**
     * The tappable Alipay row. It gets a click listener only when the balance falls short, and is
     * hidden unless zfbPay_num is "1".
     */
    @Bind(R.id.zfb_pay)
    RelativeLayout zfbPay;
    /**
     * Shows the online remainder, filled in when the WeChat row is tapped.
     */
    @Bind(R.id.payMoney_weiXin)
    TextView payMoneyWeiXin;
    /**
     * The WeChat counterpart of zfbIsPay. It is shown on a WeChat tap and hidden on an Alipay tap.
     */
    @Bind(R.id.weixin_isPay)
    LinearLayout weixinIsPay;
    /**
     * The tappable WeChat row. It is visible only when wxPay_num is "1", and gets a listener under
     * the same shortfall rule as zfbPay.
     */
    @Bind(R.id.weChat_pay)
    RelativeLayout weChatPay;
    /**
     * Holds the online payment choices. It is visible only when memberMoney is less than
     * exitMoney.
     */
    @Bind(R.id.isChoose_OtherPayWay)
    LinearLayout isChooseOtherPayWay;

    //加载样式Dialog
    private LoadingDialog loadingDialog;
    /**
     * Set to this in onCreate. Used for inflating popups and for analytics events.
     */
    private Context context;

    /**
     * Uses the pattern "#0.00", so every amount shows two decimals. For example, 70 becomes
     * "70.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat df;
    //选中的支付方式
    private int selectId = -1;

    /**
     * The total owed, read from the "exitMoney" extra.
     */
    private double exitMoney = 0;
    /**
     * The part of exitMoney left after the balance is used. It stays 0 when the balance covers
     * everything.
     */
    private double onLinePayMoneys;
    /**
     * The user's available balance, read from the "memberMoney" extra.
     */
    private double memberMoney;
    /**
     * Replaced in initView by the "period_id" extra, which is null if the extra is absent. It is
     * sent with every payment request.
     */
    private String period_id = "";
    private String order_id;
    /**
     * Shown in paySn after "付款单号: ".
     */
    private String order_sn = "";
    /**
     * Set by the online confirm button: "2" for Alipay, "3" for WeChat. The balance request sends
     * "1" directly instead.
     */
    private String payType = "";

    /**
     * These are the message codes mHandler switches on. The Alipay worker thread sends
     * SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    //支付宝支付的商户密钥
    public static final String RSA_PRIVATE = "";

    /**
     * Created during construction, so it is bound to the main looper. Messages sent from the
     * payment thread are therefore handled on the UI thread, where popups can be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /*
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status decides success here. resultInfo is read but never checked.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功：
                        MyApplication.finishActivityWithClassName(Landlord_PublishHouse_HouseDetailsActivity.class.getName());
                        new ShowInfoPopu(OnlinePayActivity.this).show("支付成功");
                        MobclickAgent.onEvent(context, "onLineTzResult");

                        // Uses the same exit path as a successful balance payment: runnable runs
                        // 1200 ms later.
                        handler.postDelayed(runnable, 1200);

                    } else {
                        new ShowInfoPopu(OnlinePayActivity.this).show("支付失败");
                    }
                    break;
                }
                // Mirrors the pay branch but needs two values. Any other combination shows 授权失败.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        new ShowInfoPopu(OnlinePayActivity.this).show("授权成功");

                    } else {
                        // 其他状态值则为授权失败
                        new ShowInfoPopu(OnlinePayActivity.this).show("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The view lookups happen inside the content view, so bind must come after setContentView.
        // Every bound field is null before this line.
        setContentView(R.layout.activity_online_pay);
        ButterKnife.bind(this);
        context = this;

        //判断access_token是否可用
        TokenUtils.judgeIfAccesstokenIsAvailable();

        textHeadTitle.setText("线上支付");
        btnBack.setVisibility(View.VISIBLE);

        // Must be set before initView, which formats all the amounts with it.
        df = new DecimalFormat("#0.00");


        //初始化页面
        initView();

    }

    /**
     * Reads the order from the Intent, decides between the balance-only and split flows, and wires
     * the click listeners.
     */
    private void initView() {

        final Intent intent = getIntent();

        // A missing extra gives 0. With both amounts 0, the balance branch is chosen because 0 >=
        // 0.
        exitMoney = intent.getDoubleExtra("exitMoney", 0);
        memberMoney = intent.getDoubleExtra("memberMoney", 0);
        //订单标示
        period_id = intent.getStringExtra("period_id");
        order_sn = intent.getStringExtra("order_sn");

        order_id = intent.getStringExtra("order_id");

        //支持的支付方式
        String zfbPayNum = intent.getStringExtra("zfbPay_num");
        String wxPayNum = intent.getStringExtra("wxPay_num");
        // Each flag must be exactly "1" for its row to show. For example, "1" and "2" shows only
        // Alipay, and any other pair, including a null flag, hides both rows.
        if ("1".equals(zfbPayNum) && "1".equals(wxPayNum)) {
            zfbPay.setVisibility(View.VISIBLE);
            weChatPay.setVisibility(View.VISIBLE);

        } else if ("2".equals(zfbPayNum) && "1".equals(wxPayNum)) {
            zfbPay.setVisibility(View.GONE);
            weChatPay.setVisibility(View.VISIBLE);

        } else if ("1".equals(zfbPayNum) && "2".equals(wxPayNum)) {
            zfbPay.setVisibility(View.VISIBLE);
            weChatPay.setVisibility(View.GONE);

        } else {
            zfbPay.setVisibility(View.GONE);
            weChatPay.setVisibility(View.GONE);
        }

        // order_sn may be null if the extra is missing, and string concatenation then prints
        // "null".
        paySn.setText("付款单号: " + order_sn);
        shouldPayMoney.setText(df.format(exitMoney) + "");
        accountMoney.setText("剩余 " + df.format(memberMoney));

        //余额支付方式
        if (memberMoney >= exitMoney) {

            yuEPayMoney.setText(df.format(exitMoney) + "");
            isChooseOtherPayWay.setVisibility(View.GONE);

        } else {
            // Example: exitMoney 100 and memberMoney 30 give onLinePayMoneys 70. yuEPayMoney then
            // shows "30.00", and a tapped row shows "支付 ￥70.00".
            onLinePayMoneys = exitMoney - memberMoney;

            yuEPayMoney.setText(df.format(memberMoney) + "");
            isChooseOtherPayWay.setVisibility(View.VISIBLE);

            //余额不足
            zfbPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the tapped row's id. surePay and showOtherPayWay later
                            // switch on it.
                            selectId = v.getId();
                            zfbPay.setSelected(true);
                            if (selectId == R.id.zfb_pay) {
                                zfbIsPay.setVisibility(View.VISIBLE);
                                payMoneyZfb.setText("支付 ￥" + df.format(onLinePayMoneys));
                            } else {
                                zfbIsPay.setVisibility(View.GONE);
                            }
                            weixinIsPay.setVisibility(View.GONE);
                            weChatPay.setSelected(false);
                        }
                    }

            );

            weChatPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selecting WeChat clears the Alipay highlight and panel below, so
                            // only one option appears chosen.
                            selectId = v.getId();
                            weChatPay.setSelected(true);
                            if (selectId == R.id.weChat_pay) {
                                weixinIsPay.setVisibility(View.VISIBLE);
                                payMoneyWeiXin.setText("支付 ￥" + df.format(onLinePayMoneys));
                            } else {
                                weixinIsPay.setVisibility(View.GONE);
                            }
                            zfbIsPay.setVisibility(View.GONE);
                            zfbPay.setSelected(false);
                        }
                    }

            );
        }

        // Picks the flow at tap time. In the shortfall case, nothing proceeds until a row has been
        // tapped and selectId is no longer -1.
        surePay.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Repeats the comparison from initView, so the path matches what the
                        // screen shows.
                        if (memberMoney >= exitMoney) {
                            //余额支付
                            showDialog();
                        } else if (selectId == -1) {
                            new ShowInfoPopu(OnlinePayActivity.this).show("请选择支付方式");
                        } else {
                            //在线支付
                            showOtherPayWay();
                        }
                    }
                });

        btnBack.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Shows a confirmation for paying the full exitMoney from the balance. Only its confirm button
     * triggers accountPay.
     */
    private void showDialog() {

        View popuView = LayoutInflater.from(context).inflate(R.layout.account_pay, null);
        // The final true makes the popup focusable, so it takes touches and back presses ahead of
        // the activity.
        final PopupWindow pw = new PopupWindow(popuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancelBtn = (Button) popuView.findViewById(R.id.cancel_pay);
        Button sureBtn = (Button) popuView.findViewById(R.id.sure_pay);
        TextView tv = (TextView) popuView.findViewById(R.id.tv2);
        tv.setText("支付" + df.format(exitMoney) + "元");
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A background is set together with setOutsideTouchable, so a tap outside the popup can
        // dismiss it and trigger the dismiss listener.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // Dims the activity window to half alpha. Every exit path (cancel, confirm, dismiss
        // listener) sets it back to 1.
        SetPopuBgAlpha.set(0.5f, OnlinePayActivity.this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                pw.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is asynchronous, so the popup closes right away and the result is
                // shown later from the callback.
                accountPay();
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                pw.dismiss();
            }
        });

        // textHeadTitle serves only as an anchor for the window token. Gravity.CENTER centers the
        // popup on screen.
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);

    }

    /**
     * Confirms the split: tv1 shows the balance portion and tv2 the online portion for the chosen
     * provider.
     */
    private void showOtherPayWay() {

        View otherPayView = LayoutInflater.from(context).inflate(R.layout.payway_choose_popu, null);
        final PopupWindow otherpayPW = new PopupWindow(otherPayView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancelBtn = (Button) otherPayView.findViewById(R.id.cancel_pay);
        Button sureBtn = (Button) otherPayView.findViewById(R.id.sure_pay);

        TextView yuETv = (TextView) otherPayView.findViewById(R.id.tv1);
        TextView payWay = (TextView) otherPayView.findViewById(R.id.tv2);

        yuETv.setText("余额支付" + df.format(memberMoney) + "元");

        // Only the two row ids are handled. If any other value reached here, tv2 would keep its
        // layout text.
        switch (selectId) {
            case R.id.zfb_pay:
                payWay.setText("支付宝 " + "支付" + df.format(onLinePayMoneys) + "元");

                break;
            case R.id.weChat_pay:
                payWay.setText("微信 " + "支付" + df.format(onLinePayMoneys) + "元");
                break;
        }
        otherpayPW.setFocusable(true);
        otherpayPW.setTouchable(true);
        otherpayPW.setBackgroundDrawable(new BitmapDrawable());
        otherpayPW.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, OnlinePayActivity.this);
        otherpayPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                otherpayPW.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                otherpayPW.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                // payType must be set first, because the request methods read the field when they
                // build the body.
                switch (selectId) {
                    case R.id.zfb_pay:
                        payType = "2";
                        //支付宝
                        onLineAliPay();
                        break;
                    case R.id.weChat_pay:
                        payType = "3";
                        //微信
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(OnlinePayActivity.this);
                        }
                        // A single LoadingDialog is created lazily and reused. The check avoids
                        // calling show on a dialog that is already visible.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        onLineWXPay();
                        break;
                }

                otherpayPW.dismiss();
            }
        });
        otherpayPW.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    //余额支付
    public void accountPay() {

        // Pays the whole amount from the balance via paidExitOrderOnLine with payType "1".
        final String access_token = ConfigUtils.getAccess_token();

        // The full exitMoney is sent, with no onlineMoney field. For example, 100.0 is sent as
        // "100.0", since string concatenation of a double uses Double.toString rather than df.
        FormBody body = new FormBody.Builder()
                .add("exitMoney", exitMoney + "")
                .add("period_id", period_id)
                .add("payType", "1")
                .add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.setUrl("/House/paidExitOrderOnLine.html"), body, new HttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                //响应成功
                MLogUtils.e(TAG, "PAIDEXITORDERONLINE accountPay success:" + responseString);
                MLogUtils.e(TAG, "exitMoney:" + exitMoney);

                // Only HTTP 200 is examined. For any other status code, this callback does nothing
                // visible.
                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    int service_code = jsonObject.getInteger("service_code");
                    String service_msg = jsonObject.getString("service_msg");
                    // service_code 2000 counts as success. Any other code shows the server's
                    // service_msg text.
                    if (service_code == 2000) {

                        MyApplication.finishActivityWithClassName(Landlord_PublishHouse_HouseDetailsActivity.class.getName());
                        MobclickAgent.onEvent(context, "onLineTzResult");

                        new ShowInfoPopu(OnlinePayActivity.this).show("结算成功");
                        handler.postDelayed(runnable, 1200);
                    } else {
                        new ShowInfoPopu(OnlinePayActivity.this).show(service_msg);
                    }
                }

            }
        });
    }

    //支付宝支付
    public void onLineAliPay() {

        // Posts the split to the same endpoint as the balance payment, then opens the Alipay SDK
        // with the signed order the server returns.
        MLogUtils.e(TAG, "exitMoney:" + exitMoney);
        MLogUtils.e(TAG, "onLinePayMoneys:" + onLinePayMoneys);


        final String access_token = ConfigUtils.getAccess_token();

        // Here exitMoney carries only the balance share and onlineMoney carries the remainder.
        // With the earlier example, that is 30.0 and 70.0.
        FormBody body = new FormBody.Builder()
                .add("exitMoney", memberMoney + "")
                .add("onlineMoney", onLinePayMoneys + "")
                .add("period_id", period_id)
                .add("payType", payType)
                .add("access_token", access_token)
                .build();

        // Uses the HttpResponse callback, which delivers an org.json object to onSuccess and an
        // error text to onError. The error text is shown as a popup.
        HttpClient.post(NetUrlUtils.setUrl("/House/paidExitOrderOnLine.html"), body, new HttpResponse() {
            @Override
            public void onError(String errorMsg) {
                new ShowInfoPopu(OnlinePayActivity.this).show(errorMsg);
            }

            @Override
            public void onSuccess(org.json.JSONObject serviceExtra) {

                MLogUtils.e(TAG, "PAIDEXITORDERONLINE Alipay service_extra:" + serviceExtra);

                try {

                    //唤起支付宝
                    String orderEncodeString = serviceExtra.getString("orderEncodeString");
                    String signString = serviceExtra.getString("signString");

                    // The SDK's order string is the server's encoded order with "&sign=" and the
                    // signature appended.
                    final String orderInfo = orderEncodeString + "&sign=" + signString;

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {

                            //测试环境走沙箱
                            if (NetUrlUtils.ENV_TYPE < 2) {
                                EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
                            }

                            PayTask alipay = new PayTask(OnlinePayActivity.this);
                            // payV2 blocks until the Alipay flow ends, which is why it runs on a
                            // separate thread. The true argument asks the SDK to show its own
                            // loading indicator.
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            // The SDK result map travels in msg.obj to mHandler, which reads it on
                            // the main thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    //微信支付
    public void onLineWXPay() {

        // Posts the same split as onLineAliPay, with payType "3", and reads the WeChat order
        // fields from the reply.
        final String access_token = ConfigUtils.getAccess_token();

        FormBody body = new FormBody.Builder()
                .add("period_id", period_id)
                .add("exitMoney", memberMoney + "")
                .add("onlineMoney", onLinePayMoneys + "")
                .add("payType", payType)
                .add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.setUrl("/House/paidExitOrderOnLine.html"), body, new HttpResponse() {
            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onSuccess(org.json.JSONObject serviceExtra) {
                MLogUtils.e(TAG, "PAIDEXITORDERONLINE WXPay serviceExtra:" + serviceExtra);
                try {

                    // org.json's getString throws JSONException when a key is absent. In that
                    // case, execution jumps to the catch and the dialog dismissal below is not
                    // scheduled.
                    String appid = serviceExtra.getString("appid");
                    String sign = serviceExtra.getString("sign");
                    String noncestr = serviceExtra.getString("noncestr");
                    String timestamp = serviceExtra.getString("timestamp");
                    String prepayid = serviceExtra.getString("prepayid");
                    String partnerid = serviceExtra.getString("partnerid");
                    String pa = serviceExtra.getString("package");

                    // A local Handler, separate from the handler field, closes the loading dialog
                    // 1200 ms after the reply.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        }, 1200);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * The shared delay source. Balance success and Alipay success both post runnable through it.
     */
    Handler handler = new Handler();
    /**
     * The common exit after a successful payment. It posts an event bus message, opens
     * MainActivity and closes this screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Intent intent1 = new Intent(OnlinePayActivity.this, MainActivity.class);
                //修改我的界面的状态
                EventBusUtil.post(new com.lantario.fine.eventbus.Message(10086, Integer.valueOf(10086)));
                startActivity(intent1);

                // Finishing here keeps the back button from returning to this payment screen.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
