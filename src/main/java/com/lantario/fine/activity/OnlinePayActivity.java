/*
 * Shows an order passed in by intent and settles it from the member's account balance, with any
 * shortfall paid online through Alipay or WeChat. initView reads the amounts and picks the path:
 * if the balance covers the total, the confirm button opens a balance-only popup that calls
 * accountPay; otherwise the user must tap one of two online options, and a second popup dispatches
 * to onLineAliPay or onLineWXPay. selectId, payType and onLinePayMoneys carry that choice from the
 * click handlers to the request methods. The Alipay result comes back from a worker thread through
 * mHandler, which shows the outcome on the UI thread.
 */
package com.lantario.fine.activity;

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
import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lantario.fine.R;
import com.lantario.fine.alipay.AuthResult;
import com.lantario.fine.alipay.PayResult;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;

public class OnlinePayActivity extends SwipeBackFragmentActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.paySn)
    TextView paySn;
    @Bind(R.id.shouldPayMoney)
    TextView shouldPayMoney;

    @Bind(R.id.account_money)
    TextView accountMoney;

    @Bind(R.id.yu_e_payMoney)
    TextView yuEPayMoney;

    @Bind(R.id.surePay)
    Button surePay;

    @Bind(R.id.payMoney_zfb)
    TextView payMoneyZfb;
    @Bind(R.id.zfb_isPay)
    LinearLayout zfbIsPay;
    @Bind(R.id.zfb_pay)
    RelativeLayout zfbPay;

    @Bind(R.id.payMoney_weiXin)
    TextView payMoneyWeiXin;
    @Bind(R.id.weixin_isPay)
    LinearLayout weixinIsPay;
    @Bind(R.id.weChat_pay)
    RelativeLayout weChatPay;
    @Bind(R.id.isChoose_OtherPayWay)
    LinearLayout isChooseOtherPayWay;

    /**
     * Set only by the two option click listeners; surePay refuses to continue while it is -1, and
     * both switches in showOtherPayWay branch on it.
     */
    private int selectId = -1;// 选中的支付方式控件id，-1 表示未选择

    private double exitMoney; // 总金额
    private double memberMoney; // 使用余额
    /**
     * Shortfall exitMoney - memberMoney, assigned only when the balance is below the total;
     * otherwise it keeps its default 0.0.
     */
    private double onLinePayMoneys; // 在线支付

    private String period_id; // 期号
    private String order_sn; // 订单号
    /**
     * Set to "2" for Alipay or "3" for WeChat in the confirm handler of showOtherPayWay, just
     * before the matching request method reads it; balance-only payment sends "1" directly
     * instead.
     */
    private String payType; // 支付方式

    private Context context;
    /**
     * Message codes for mHandler; the Alipay worker thread in onLineAliPay posts SDK_PAY_FLAG, and
     * SDK_AUTH_FLAG has its own branch in the same switch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    public static final String APPID = "";
    public static final String RSA_PRIVATE = "";
    public static final String PID = "";
    public static final String TARGET_ID = "";
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by AuthTask.authV2 in onLineAliPay; PayResult
                    // wraps it so the status string can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        new ShowInfoPopu(OnlinePayActivity.this).show("支付成功");

                    } else {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        new ShowInfoPopu(OnlinePayActivity.this).show("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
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

    /**
     * Must run after ButterKnife.bind because it writes straight into the bound views. Missing
     * amount extras default to 0.0 and missing strings to null, so a null order_sn appears as
     * "null" in the order-number label.
     */
    private void initView() {
        Intent intent = getIntent();
        exitMoney = intent.getDoubleExtra("exitMoney", 0.00);
        memberMoney = intent.getDoubleExtra("memberMoney", 0.00);
        period_id = intent.getStringExtra("period_id");
        order_sn = intent.getStringExtra("order_sn");
        paySn.setText("付款单号: " + order_sn);
        shouldPayMoney.setText(exitMoney + "");
        accountMoney.setText("剩余 " + memberMoney);
        // Example: exitMoney 100.0 and memberMoney 30.0 take the else branch, giving
        // onLinePayMoneys 70.0, a balance row of 30.0 and visible online options; memberMoney
        // 120.0 shows 100.0 and hides the options. Equal amounts count as fully covered.
        if (memberMoney >= exitMoney) {
            yuEPayMoney.setText(exitMoney + "");
            isChooseOtherPayWay.setVisibility(View.GONE);
        } else {
            onLinePayMoneys = exitMoney - memberMoney;
            yuEPayMoney.setText(memberMoney + "");
            isChooseOtherPayWay.setVisibility(View.VISIBLE);
            // The option listeners are attached only in the shortfall case, so selectId stays -1
            // whenever the balance covers the total.
            zfbPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped option; showOtherPayWay and its confirm handler both
                    // switch on this id.
                    selectId = v.getId();
                    zfbPay.setSelected(true);
                    if (selectId == R.id.zfb_pay) {
                        zfbIsPay.setVisibility(View.VISIBLE);
                        payMoneyZfb.setText("支付 ￥" + onLinePayMoneys);
                    } else {
                        zfbIsPay.setVisibility(View.GONE);
                    }
                    // Collapses the WeChat row and clears its selected state so only one option
                    // appears chosen at a time.
                    weixinIsPay.setVisibility(View.GONE);
                    weChatPay.setSelected(false);
                }
            });

            // Mirror of the Alipay listener: marks WeChat, shows its amount row, then collapses
            // and deselects the Alipay option.
            weChatPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectId = v.getId();
                    weChatPay.setSelected(true);

                    if (selectId == R.id.weChat_pay) {
                        weixinIsPay.setVisibility(View.VISIBLE);
                        payMoneyWeiXin.setText("支付 ￥" + onLinePayMoneys);
                    } else {
                        weixinIsPay.setVisibility(View.GONE);
                    }
                    zfbIsPay.setVisibility(View.GONE);
                    zfbPay.setSelected(false);
                }
            });
        }

        surePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the condition from initView, so the path chosen here agrees with the
                // views set up there as long as the amounts are unchanged.
                if (memberMoney >= exitMoney) {
                    showDialog();
                } else {
                    if (selectId == -1) {

                        new ShowInfoPopu(OnlinePayActivity.this).show("请选择支付方式");
                    } else {
                        showOtherPayWay();
                    }
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Balance-only confirmation popup showing the full total. It dims the window to half alpha
     * while open; every path that closes it sets alpha back to 1, and the dismiss listener does
     * the same so a tap outside also restores it.
     */
    private void showDialog() {

        View v1 = LayoutInflater.from(context).inflate(R.layout.account_pay, null);
        final PopupWindow pw = new PopupWindow(v1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        Button cancel_pay = (Button) v1.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) v1.findViewById(R.id.sure_pay);
        TextView tv2_pk = (TextView) v1.findViewById(R.id.tv2);
        tv2_pk.setText("支付" + exitMoney + "元");

        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());// 注意，要是点击外部空白处弹框消息，那么必须给弹框设置一个背景色
        pw.setOutsideTouchable(true);
        // 设置popupwindow出现时的半透明效果
        SetPopuBgAlpha.set(0.5f, this);
        // 确定按钮点击后背景半透明变消失
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                pw.dismiss();
            }
        });
        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                pw.dismiss();
            }
        });

        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // accountPay only starts the request; its result arrives later as a separate
                // popup, so this popup closes right away.
                accountPay();
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                pw.dismiss();
            }
        });

        // textHeadTitle only supplies the window the popup attaches to; Gravity.CENTER with zero
        // offsets places it in the middle of the screen.
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);

    }

    /**
     * 选择其它支付方式
     */
    private void showOtherPayWay() {

        // Split-payment confirmation: tv1 shows the balance part and tv2 the online part for the
        // chosen option. Example: memberMoney 30.0 and onLinePayMoneys 70.0 with Alipay chosen
        // give "余额支付30.0元" and "支付宝 支付70.0元".
        View v1 = LayoutInflater.from(context).inflate(R.layout.payway_choose_popu, null);
        final PopupWindow pw = new PopupWindow(v1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        Button cancel_pay = (Button) v1.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) v1.findViewById(R.id.sure_pay);
        TextView tv1_pk = (TextView) v1.findViewById(R.id.tv1);
        TextView tv2_pk = (TextView) v1.findViewById(R.id.tv2);
        tv1_pk.setText("余额支付" + memberMoney + "元");

        // When selectId matches neither option, tv2 keeps its layout text; surePay opens this
        // popup only after an option has been tapped.
        switch (selectId) {
            case R.id.zfb_pay:
                tv2_pk.setText("支付宝 支付" + onLinePayMoneys + "元");
                break;
            case R.id.weChat_pay:
                tv2_pk.setText("微信 支付" + onLinePayMoneys + "元");
                break;
            default:
                break;
        }

        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());// 注意，要是点击外部空白处弹框消息，那么必须给弹框设置一个背景色
        pw.setOutsideTouchable(true);
        // 设置popupwindow出现时的半透明效果
        SetPopuBgAlpha.set(0.5f, this);
        // 确定按钮点击后背景半透明变消失
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                pw.dismiss();
            }
        });
        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);
                pw.dismiss();
            }
        });

        /**
         * 点击确定，根据所选方式支付
         * 选择支付宝，支付方式改为2
         * 选择微信，支付方式改为3
         */
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Alpha is restored before dispatching; payType is then set ahead of the request
                // method that reads it.
                SetPopuBgAlpha.set(1f, OnlinePayActivity.this);

                switch (selectId) {
                    case R.id.zfb_pay:
                        payType = "2";
                        onLineAliPay();
                        break;
                    case R.id.weChat_pay:
                        payType = "3";
                        onLineWXPay();
                        break;
                    default:
                        break;
                }
                // The payment requests are asynchronous, so the popup is closed before any result
                // comes back.
                pw.dismiss();
            }
        });
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * 余额支付
     */
    public void accountPay() {
        // Balance-only settlement: posts the full total with payType "1" to the same endpoint the
        // online paths use. The raw reply is parsed here; only an HTTP 200 is examined,
        // service_code 2000 shows success and any other code shows the server's service_msg.
        // getInteger is unboxed into an int, so the body must carry service_code.
        String access_token = ConfigUtils.getAccess_token();
        FormBody accountPay = new FormBody.Builder()
                .add("exitMoney", exitMoney + "")
                .add("period_id", period_id)
                .add("payType", "1")
                .add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.PAIDEXITORDERONLINE, accountPay, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e(TAG, "PAIDEXITORDERONLINE accountPay success:" + content);
                MLogUtils.e(TAG, "exitMoney:" + exitMoney);
                if (statusCode == 200) {
                    JSONObject accountPayResult = JSON.parseObject(content);
                    int serviceCode = accountPayResult.getInteger("service_code");
                    String ServiceMsg = accountPayResult.getString("service_msg");
                    if (serviceCode == 2000) {

                        new ShowInfoPopu(OnlinePayActivity.this).show("结算成功");

                    } else {

                        new ShowInfoPopu(OnlinePayActivity.this).show(ServiceMsg);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind so the binder can find every required
        // view, and context must be assigned before initView because the popups inflate their
        // layouts with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pay);
        ButterKnife.bind(this);
        context = this;
        TokenUtils.judgeIfAccesstokenIsAvailable();
        textHeadTitle.setText("线上支付");
        btnBack.setVisibility(View.VISIBLE);
        initView();
    }

    /**
     * 支付宝支付
     */
    public void onLineAliPay() {
        // Posts the balance part under the key exitMoney together with the online part and
        // payType, then builds the Alipay order string from service_extra as orderEncodeString +
        // "&sign=" + signString.
        MLogUtils.e(TAG, "exitMoney:" + exitMoney);
        MLogUtils.e(TAG, "onLinePayMoneys:" + onLinePayMoneys);
        String access_token = ConfigUtils.getAccess_token();
        FormBody alipay = new FormBody.Builder()
                .add("exitMoney", memberMoney + "") // 使用余额
                .add("onlineMoney", onLinePayMoneys + "") // 在线支付
                .add("period_id", period_id) // 期号
                .add("payType", payType) // 支付类型
                .add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.PAIDEXITORDERONLINE, alipay, new HttpResponse() {
            @Override
            public void onSuccess(org.json.JSONObject serviceExtra) {
                MLogUtils.e(TAG, "PAIDEXITORDERONLINE Alipay service_extra:" + serviceExtra);
                // getString throws JSONException when a field is absent; the catch only prints it,
                // so no popup appears in that case.
                try {

                    //获取orderEncodeString 和 signString字段内容
                    String orderString = serviceExtra.getString("orderEncodeString");
                    String signString = serviceExtra.getString("signString");
                    final String orderInfo = orderString + "&sign=" + signString;

                    // The SDK call runs on its own thread and returns a Map, which is handed to
                    // mHandler with SDK_PAY_FLAG so the status popup is shown on the UI thread
                    // rather than here.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(OnlinePayActivity.this);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(orderInfo, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);

                        }
                    };
                    // 在子线程中调用
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

                // Request errors are shown to the user as-is in a popup.
                new ShowInfoPopu(OnlinePayActivity.this).show(error);
            }
        });

    }

    /**
     * 微信支付
     */
    public void onLineWXPay() {
        // Sends the same form as onLineAliPay with payType "3". The service_extra reply supplies
        // all seven PayReq fields, including the app id, so the WeChat API object is created and
        // registered with that appid before sendReq hands the request over.
        String access_token = ConfigUtils.getAccess_token();
        FormBody wxPay = new FormBody.Builder()
                .add("period_id", period_id)
                .add("exitMoney", memberMoney + "") // 使用余额
                .add("onlineMoney", onLinePayMoneys + "") // 在线支付
                .add("payType", payType) // 支付类型
                .add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.PAIDEXITORDERONLINE, wxPay, new HttpResponse() {
            @Override
            public void onSuccess(org.json.JSONObject serviceExtra) {
                MLogUtils.e(TAG, "PAIDEXITORDERONLINE WXPay serviceExtra:" + serviceExtra);
                try {
                    //获取微信支付所需字段内容
                    String appid = serviceExtra.getString("appid");
                    String sign = serviceExtra.getString("sign");
                    String noncestr = serviceExtra.getString("noncestr");
                    String timestamp = serviceExtra.getString("timestamp");
                    String prepayid = serviceExtra.getString("prepayid");
                    String partnerid = serviceExtra.getString("partnerid");
                    String aPackage = serviceExtra.getString("package");
                    // api is kept in a field and replaced on each payment with one built for the
                    // appid the server returned.
                    api = WXAPIFactory.createWXAPI(context, appid);
                    api.registerApp(appid);
                    PayReq req = new PayReq();
                    req.appId = appid;
                    req.nonceStr = noncestr;
                    req.sign = sign;
                    req.timeStamp = timestamp;
                    req.packageValue = aPackage;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    // sendReq only hands the request off; this method receives no payment outcome.
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
