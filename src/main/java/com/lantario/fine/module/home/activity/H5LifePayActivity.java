/*
 * Runs a bill payment screen. It reads the total, order number, platform id and card scope from
 * the launching intent, then requests usable cards and the account balance. When the balance
 * arrives, showPayWayByMoney compares it with the amount due: either the balance covers
 * everything, or the third-party channels are shown and their click listeners record the chosen
 * one in selectId. The confirm button subtracts memberMoney from shouldPayAllMoneys and opens a
 * popup whose confirm calls accountPay, onLineAliPay or onLineWXPay, all posting to one pay-order
 * endpoint. Card choices arrive in getCardPoint, which recomputes the amount due and repeats the
 * balance check.
 */
package com.lantario.fine.module.home.activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.alipay.AuthResult;
import com.lantario.fine.alipay.PayResult;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.BeanCardEvent;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.entity.CardItem;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;

/**
 * 生活缴费
 * <p/>
 * 此类实现了 支付类型的判断 和支付方式的选择
 * <p/>
 * 1.生活缴费支付类型的判断，判断所需支付的金额和账户余额  如果余额小于支付的总金额就调转到第三方平台支付
 * 2.生活缴费支付时支付方式的选择，支付宝或者微信
 * <p/>
 * 此类实现了  支付宝 微信 余额三种支付方式的封装
 */

public class H5LifePayActivity extends BaseFragmentActivity {
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.nextStepToAddHouse)
    TextView nextStepToAddHouse;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.shouldPayMoney)
    TextView shouldPayMoney;
    @Bind(R.id.account_money)
    TextView accountMoney;
    @Bind(R.id.yu_e_payMoney)
    TextView yuEPayMoney;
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
    @Bind(R.id.surePay)
    Button surePay;
    @Bind(R.id.activity_h5_life_pay)
    LinearLayout activityH5LifePay;
    @Bind(R.id.canUseCardNum)
    TextView canUseCardNum;
    @Bind(R.id.cardMoney)
    TextView cardMoney;
    @Bind(R.id.usrCardCkeck)
    RelativeLayout usrCardCkeck;

    /**
     * Balance as the server's string. showPayWayByMoney reads an empty value as 0, and
     * researchBalance overwrites it.
     */
    private String member_valid_amount = "0";  //账户余额

    /**
     * Holds "wx" or "zfb" after the first channel listeners run, and "2" or "3" once a popup
     * payment is confirmed.
     */
    private String payType = "";  //支付方式
    String periods = "";     //期数

    double otherPay = 0;   // 支付的金额。

    /**
     * Text of the balance label, captured just before a request is sent or a popup is shown. It is
     * sent as the balance field and displayed in the balance-only popup.
     */
    private String yuepayToService;  //余额支付的金额

    /**
     * Example: due 100 and balance 30.5 give 69.5, which is displayed as 69.50.
     */
    private double onLinePayMoneys = 0; //用来计算 支付第三方方式的金额的  应支付的总金额- 余额=需要支付宝或微信支付的金额
    /**
     * View id of the chosen third-party channel, or -1 while none is chosen. Only the listeners
     * installed in showPayWayByMoney set it, and showOtherPayWay switches on it against
     * R.id.zfb_pay and R.id.weChat_pay.
     */
    private int selectId = -1;

    /**
     * Message codes telling mHandler whether msg.obj holds a payment result map or an
     * authorization result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private double total_money = 0; //应该支付的总金额
    /**
     * Loading dialog shown in onCreate; the balance response and the balance payment response hand
     * it to UiThreadExecutor.
     */
    private LoadingDialog dialog;
    private double memberMoney = 0; //账户余额
    private String order_sn = ""; //订单号
    /**
     * Separate loading dialog for the WeChat flow, created on the first confirm and reused after
     * that.
     */
    private LoadingDialog loadingDialog;
    /**
     * Card scope from the intent. "-1" hides the card row and keeps the voucher fields out of pay
     * requests.
     */
    private String card_use_on = "";
    /**
     * Platform id from the intent, sent unchanged with each pay request.
     */
    private String plat_id = "";

    //for alipay
    public static final String PID = "";
    public static final String APPID = "";
    //RSA keys (App private key)
    public static final String RSA_PRIVATE = "";
    public static final String TARGET_ID = "";


    private String ZfbPay = ""; //支付宝支付判断;  1-支持；2-不支持
    private String WxPay = "";  //微信支付判断;  1-支持；2-不支持

    /**
     * Popup used for every short status message on this screen.
     */
    ShowInfoPopu show = new ShowInfoPopu(this);
    /**
     * Two-decimal formatter with US symbols, so the decimal separator is a dot whatever the device
     * locale; 69.5 formats as "69.50" and 0 as "0.00".
     */
    DecimalFormat fnum = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Created as a field while the activity is constructed on the main thread, so it binds to the
     * main looper; the payment worker thread sends its result here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The SDK returns its result as a string map, and PayResult wraps that map so
                    // the status can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        show.show("支付成功");

                        //支付成功后推送付款结果
                        com.lantario.fine.eventbus.Message msg_Alipay_success = new com.lantario.fine.eventbus.Message(2000, "成功");
                        EventBusUtil.post(msg_Alipay_success);
                        // Finishing is delayed 1.2 seconds so the success message is visible
                        // before the screen closes.
                        handler.postDelayed(runnable, 1200);

                    } else {
                        show.show("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Authorization results arrive on the same handler. They are judged on both
                    // the status and the result code, not on the status alone.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        show.show("授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        show.show("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Plain handler used only for the delayed finish after a successful SDK payment.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Card id chosen in getCardPoint, where "-1" means no card. The initial value is empty, not
     * "-1", so pay requests include the voucher fields with an empty id until a card event
     * arrives, unless card_use_on is "-1".
     */
    private String cardId = "";
    /**
     * Discount of the chosen card, 0 when there is none. The balance and Alipay requests send it
     * as voucher_money.
     */
    private double voucherMoney = 0;

    /**
     * Posts the card scope, total and token to the card endpoint. On HTTP 200 with service_code
     * 2000, the returned cards are appended to list and the card row shows their count; a null or
     * empty list hides the row instead. Any other HTTP status shows a server-error toast, and
     * request failures go only to the base handler.
     */
    private void getCardListApi() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder
                .add("card_use_on", card_use_on)
                .add("totalMoney", total_money + "")
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/Card/memberCard.html"), formBody, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e("卡券列表", "解析：" + content);
                if (statusCode == 200) {
                    Gson gson = new Gson();
                    CardItem cardItem = gson.fromJson(content, CardItem.class);
                    int service_code = cardItem.getService_code();
                    if (service_code == 2000) {
                        List<CardItem.ServiceListBean> service_list = cardItem.getService_list();
                        if (service_list != null && service_list.size() > 0) {
                            // list is appended to, not replaced, so repeated calls would
                            // accumulate cards; initData is the only caller.
                            list.addAll(service_list);
                            usrCardCkeck.setVisibility(View.VISIBLE);
                            canUseCardNum.setText(service_list.size() + "张可用");

                        } else {
                            canUseCardNum.setText("0张可用");
                            usrCardCkeck.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Binding must come before initData, because initData writes to bound views. The loading
     * dialog shown here stays up until the balance response hands it to UiThreadExecutor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_life_pay);

        ButterKnife.bind(this);
        EventBusUtil.register(this);
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        initData();
        textHeadTitle.setText("线上支付");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so getCardPoint stops receiving events once the
        // screen is destroyed.
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onEvent(this, "shenghuoView");
    }

    /**
     * The intent must carry total_money and card_use_on, because Double.parseDouble(null) and
     * calling equals on null both throw. shouldPayAllMoneys starts as the full total. The card and
     * balance requests start here, and their responses arrive later and drive the rest of the
     * screen.
     */
    public void initData() {
        Intent intent = getIntent();
        total_money = Double.parseDouble(intent.getStringExtra("total_money"));//应支付的总金额
        shouldPayAllMoneys = total_money;
        order_sn = intent.getStringExtra("order_sn");
        plat_id = intent.getStringExtra("plat_id");
        card_use_on = intent.getStringExtra("card_use_on");
        if (card_use_on.equals("-1")) {
            usrCardCkeck.setVisibility(View.GONE);
        }
        MLogUtils.e(TAG, "card_use_on" + card_use_on);
        //获取并更新卡券数据
        getCardListApi();
        cardMoney.setText("未使用");
        cardMoney.setTextColor(getResources().getColor(R.color.text_color_gray));
        shouldPayMoney.setText(fnum.format(total_money) + "");
        researchBalance(); //请求网络获取余额

    }

    /**
     * Amount due after any card discount; researchBalance and getCardPoint set it, and the confirm
     * button reads it.
     */
    private double shouldPayAllMoneys;

    /**
     * Installs the first set of listeners. The zfbPay and weChatPay listeners here leave selectId
     * at -1. showPayWayByMoney replaces both when the balance falls short, and only those
     * replacements let the confirm button move past the choose-a-channel message.
     */
    public void initEvent() {

        weChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This listener posts the full total, not the remainder, to the H5 pay endpoint;
                // periods is still its empty default.
                payType = "wx";
                weixinIsPay.setVisibility(View.VISIBLE);

                payMoneyWeiXin.setText(fnum.format(otherPay) + "");
                String access_token = ConfigUtils.getAccess_token();
                FormBody.Builder builder = new FormBody.Builder();
                FormBody formBody = builder
                        .add("access_token", access_token)
                        .add("amount", fnum.format(total_money) + "")// 金额
                        .add("periods", periods)//期数
                        .add("payType", payType)//充值方式:zfb-支付宝；wx-微信。
                        .add("status", "1")
                        .add("cli", "true")
                        .build();
                HttpClient.post(NetUrlUtils.setUrl("/Finance/h5Pay.html"),
                        formBody, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                super.onSuccess(statusCode, content);
                                if (statusCode == 200) {
                                    MLogUtils.e(TAG, "PAYBILL  alipay success:" + content);
                                    JSONObject result = JSON.parseObject(content);
                                    result.getInteger("service_code");
                                }

                            }
                        });
            }
        });

        zfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "zfb";
                zfbIsPay.setVisibility(View.VISIBLE);
                payMoneyZfb.setText(fnum.format(otherPay) + "");

            }
        });

        //确认支付时最后的金额判断
        surePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yuepayToService = yuEPayMoney.getText().toString();
                // Throws NumberFormatException unless the balance label already holds a number, as
                // written by showPayWayByMoney.
                Double.parseDouble(yuepayToService);
                // Recomputed from current state at each tap. Due 80 with balance 100 gives -20, so
                // the balance-only popup opens. Due 100 with balance 30.5 gives 69.5, so a channel
                // must be chosen first.
                onLinePayMoneys = shouldPayAllMoneys - memberMoney;
                //如果需要支付的金额大于零   继续支付宝  微信支付
                if (onLinePayMoneys > 0) {
                    if (selectId == -1) {
                        show.show("请选择支付方式");
                    } else {
                        showOtherPayWay();
                    }
                } else {

                    showDialog();
                }

            }
        });

        //卡券界面打开点击事件
        usrCardCkeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the undiscounted total as a double extra together with the card scope.
                Intent intent = new Intent(H5LifePayActivity.this, ChooseCardCouponsActivity.class);
                intent.putExtra("should_payMoney", total_money);
                intent.putExtra("card_use_on", card_use_on);
                startActivity(intent);

            }
        });
    }

    //根据余额和应付金额显示支付方式
    private void showPayWayByMoney(double m) {
        // Parses memberMoney again from the stored balance string on every call, then compares it
        // with the amount due m. If the balance covers m, the balance label shows m and the
        // channel area is hidden. Otherwise the label shows the whole balance, the remainder goes
        // to onLinePayMoneys, the enabled channels are requested, and the channel listeners are
        // replaced by ones that set selectId.
        memberMoney = TextUtils.isEmpty(member_valid_amount) ? 0 : Double.parseDouble(member_valid_amount);
        // Example: with m at 100, a balance of 120 takes this branch and shows 100.00. A balance
        // of 30.5 takes the other branch and leaves 69.5 for a channel.
        if (memberMoney >= m) {
            yuEPayMoney.setText("" + fnum.format(m));
            isChooseOtherPayWay.setVisibility(View.GONE);
        } else {
            // Asynchronous: the labels below are set before the server reports which channels are
            // enabled.
            getPayType();  //根据返回的支付方式判断来进行支付方式的显示
            onLinePayMoneys = m - memberMoney;
            yuEPayMoney.setText("" + fnum.format(memberMoney));
            isChooseOtherPayWay.setVisibility(View.VISIBLE);
            payMoneyZfb.setText("支付 ￥" + fnum.format(onLinePayMoneys));
            payMoneyWeiXin.setText("支付 ￥" + fnum.format(onLinePayMoneys));

            //支付宝  微信支付
            zfbPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // view.getId() returns R.id.zfb_pay here, which matches the case in
                    // showOtherPayWay. selectId keeps whichever channel was tapped last.
                    selectId = view.getId();
                    zfbPay.setSelected(true);
                    zfbIsPay.setVisibility(View.VISIBLE);
                    payMoneyZfb.setText("支付 ￥" + fnum.format(onLinePayMoneys));

                }
            });
            weChatPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectId = view.getId();
                    weChatPay.setSelected(true);
                    weixinIsPay.setVisibility(View.VISIBLE);
                    payMoneyWeiXin.setText("支付 ￥" + fnum.format(onLinePayMoneys));

                }
            });

        }
    }

    /**
     * 网络请求返回  服务器设置的支付方式  判断  支持支付宝  或者  微信
     */
    public void getPayType() {

        // Asks the server which third-party channels are enabled, using only the access token.
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/Finance/payType.html"), formBody, new HttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (statusCode == 200) {
                    MLogUtils.e(TAG, "PAYTYPESELECT:" + content);
                    JSONObject result = JSON.parseObject(content);
                    // Reads service_extra.paytype. A flag of "1" shows the channel and "2" hides
                    // it; any other value leaves the channel's visibility as it was.
                    JSONObject object = result.getJSONObject("service_extra");
                    JSONObject paytype = object.getJSONObject("paytype");
                    ZfbPay = paytype.getString("ZfbPay");
                    WxPay = paytype.getString("WxPay");

                    //支付方式 展示
                    if ("1".equals(ZfbPay)) {
                        zfbPay.setVisibility(View.VISIBLE);
                    } else if ("2".equals(ZfbPay)) {
                        zfbPay.setVisibility(View.GONE);
                    }

                    if ("1".equals(WxPay)) {
                        weChatPay.setVisibility(View.VISIBLE);
                    } else if ("2".equals(WxPay)) {
                        weChatPay.setVisibility(View.GONE);
                    }

                }

            }
        });

    }


    /**
     * Balance-only confirmation popup. Its amount text is yuepayToService, captured by the confirm
     * button just before this runs. Confirming calls accountPay and then closes the popup.
     */
    private void showDialog() {
        //余额支付的弹窗
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_pay, null);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancel_pay = (Button) view.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) view.findViewById(R.id.sure_pay);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        //设置属性
        tv2.setText("支付" + yuepayToService + "元");
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A background drawable is set because on older platform versions a popup without one does
        // not dismiss on outside touches.
        pw.setBackgroundDrawable(new BitmapDrawable());
        //点击外面消失
        pw.setOutsideTouchable(true);
        //添加pop窗口关闭事件
        SetPopuBgAlpha.set(0.5f, this);
        // Every closing path sets the alpha back to 1, undoing the 0.5 set just above: this
        // dismiss listener, the cancel button and the confirm button.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, H5LifePayActivity.this);
                pw.dismiss();
            }
        });

        //确认取消按钮点击事件
        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPopuBgAlpha.set(1f, H5LifePayActivity.this);
                pw.dismiss();
            }
        });
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountPay();
                SetPopuBgAlpha.set(1f, H5LifePayActivity.this);
                pw.dismiss();
            }
        });
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * Confirmation popup for a split payment. The first line shows the whole balance and the
     * second shows the remainder for the chosen channel. Confirming goes to onLineAliPay, or to
     * onLineWXPay after loadingDialog is shown, depending on selectId.
     */
    private void showOtherPayWay() {
        //余额加第三方支付的弹窗
        View view = LayoutInflater.from(mContext).inflate(R.layout.payway_choose_popu, null);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancel_pay = (Button) view.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) view.findViewById(R.id.sure_pay);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        //设置属性
        tv1.setText("余额支付" + fnum.format(memberMoney) + "元");
        // selectId holds a view id; a value matching neither case leaves tv2 with its layout text.
        switch (selectId) {
            case R.id.zfb_pay:
                tv2.setText("支付宝 支付" + fnum.format(onLinePayMoneys) + "元");
                break;
            case R.id.weChat_pay:
                tv2.setText("微信 支付" + fnum.format(onLinePayMoneys) + "元");
                break;

        }

        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        //点击外面消失
        pw.setOutsideTouchable(true);
        //添加pop窗口关闭事件
        SetPopuBgAlpha.set(0.5f, this);
        // Same alpha restore as in the balance-only popup: every closing path resets it to 1.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, H5LifePayActivity.this);
                pw.dismiss();
            }
        });
        //取消支付
        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPopuBgAlpha.set(1f, H5LifePayActivity.this);
                pw.dismiss();
            }
        });
        //确定支付
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPopuBgAlpha.set(1f, H5LifePayActivity.this);
                switch (selectId) {
                    case R.id.zfb_pay:
                        payType = "2";
                        onLineAliPay();
                        break;
                    case R.id.weChat_pay:
                        payType = "3";
                        // Created once and reused by later confirms; onLineWXPay's callbacks
                        // dismiss it.
                        if(loadingDialog==null){
                            loadingDialog=new LoadingDialog(H5LifePayActivity.this);
                        }
                        if(!loadingDialog.isShowing()){
                            loadingDialog.show();
                        }

                        onLineWXPay();
                        break;
                }
                pw.dismiss();
            }
        });
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }


    /**
     * Posts pay_way 1, with the balance label text as the amount to take from the balance. On
     * service_code 2000 it shows success, then after 1.5 seconds posts a success message on the
     * event bus and finishes. Any other code shows the server's service_msg. Both outcomes pass
     * the loading dialog to UiThreadExecutor if it is still showing.
     */
    public void accountPay() {
        yuepayToService = yuEPayMoney.getText().toString();
        //订单号  余额    支付方式   是否是移动端访问   卡券ID   卡券金额  平台 用户身份
        String access_token = ConfigUtils.getAccess_token();
        MLogUtils.e(TAG, "cardId:" + cardId);
        FormBody formBody;
        // The voucher id and money are added only when both cardId and card_use_on differ from
        // "-1".
        if (!"-1".equals(cardId) && !"-1".equals(card_use_on)) {
            formBody = new FormBody.Builder()
                    .add("order_sn", order_sn + "")  //订单号
                    .add("balance", yuepayToService)  //余额
                    .add("pay_way", "1")               // 支付类型   1-余额支付；2-支付宝支付；3-微信支付
                    .add("is_app", "1")                //   是否是移动端访问
                    .add("voucher_id", cardId) //卡券ID

                    .add("voucher_money", voucherMoney + "")//卡券金额

                    .add("plat_id", plat_id)
                    .add("access_token", access_token)
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("order_sn", order_sn + "")  //订单号
                    .add("balance", yuepayToService)  //余额
                    .add("pay_way", "1")               // 支付类型   1-余额支付；2-支付宝支付；3-微信支付
                    .add("is_app", "1")                //   是否是移动端访问

                    .add("plat_id", plat_id)
                    .add("access_token", access_token)
                    .build();
        }

        HttpClient.post(NetUrlUtils.setUrl("/Pay/payOrder"), formBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e(TAG, "H5LIFEPAY success:" + content);
                JSONObject result = JSON.parseObject(content);
                Integer service_code = result.getInteger("service_code");
                String service_msg = result.getString("service_msg");
                if (service_code == 2000) {
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500L);
                    }
                    MobclickAgent.onEvent(H5LifePayActivity.this, "jzResult");
                    show.show("支付成功");
                    // A new handler for each success, bound to the looper of the thread running
                    // this callback.
                    Handler handler = new Handler();

                    //支付成功后推送付款结果
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            com.lantario.fine.eventbus.Message msg_Pay_success = new com.lantario.fine.eventbus.Message(2000, "成功");
                            EventBusUtil.post(msg_Pay_success);
                            finish();
                            mContext = null;
                        }
                    }, 1500);
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500L);
                    }
                    show.show(service_msg);
                }


            }
        });


    }

    /**
     * Posts pay_way 2 with the balance part and the remainder formatted as amount. service_extra
     * must carry orderEncodeString and signString. A missing key throws JSONException, which is
     * caught and only logged, so no payment starts and no message is shown.
     */
    public void onLineAliPay() {
        yuepayToService = yuEPayMoney.getText().toString();
        String access_token = ConfigUtils.getAccess_token();
        MLogUtils.e(TAG, "cardId:" + cardId);
        FormBody formBody;
        if (!"-1".equals(cardId) && !"-1".equals(card_use_on)) {
            formBody = new FormBody.Builder()
                    .add("order_sn", order_sn + "")  //订单号
                    .add("balance", yuepayToService)  //余额
                    .add("amount", "" + fnum.format(onLinePayMoneys))//实际支付的金额
                    .add("pay_way", "2")               // 支付类型   1-余额支付；2-支付宝支付；3-微信支付
                    .add("is_app", "1")                //   是否是移动端访问
                    .add("voucher_id", cardId)
                    .add("voucher_money", voucherMoney + "")//卡券金额
                    .add("plat_id", plat_id)
                    .add("access_token", access_token)
                    .build();
        } else {

            formBody = new FormBody.Builder()
                    .add("order_sn", order_sn + "")  //订单号
                    .add("balance", yuepayToService)  //余额
                    .add("amount", "" + fnum.format(onLinePayMoneys))//实际支付的金额
                    .add("pay_way", "2")               // 支付类型   1-余额支付；2-支付宝支付；3-微信支付
                    .add("is_app", "1")                //   是否是移动端访问
                    .add("plat_id", plat_id)
                    .add("access_token", access_token)
                    .build();
        }

        HttpClient.post(NetUrlUtils.setUrl("/Pay/payOrder"),
                formBody, new HttpResponse() {
            @Override
            public void onError(String message) {
                show.show(message);
            }

            @Override
            public void onSuccess(org.json.JSONObject serviceExtra) {
                MLogUtils.e(TAG, "H5LIFEPAY Alipay service_extra:" + serviceExtra);
                try {
                    String url = serviceExtra.getString("orderEncodeString");
                    String sign = serviceExtra.getString("signString");
                    // Joins the two server values as "<order>&sign=<sign>" to form the order
                    // string passed to payV2.
                    final String orderInfo = url + "&sign=" + sign;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if(NetUrlUtils.ENV_TYPE<2) {
                                EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);//支付宝沙箱环境
                            }
                            PayTask alipay = new PayTask(H5LifePayActivity.this);
                            // payV2 blocks until the user leaves the payment screen, so it runs on
                            // its own thread. The result map goes back to mHandler under
                            // SDK_PAY_FLAG.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 在子线程中调用支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts pay_way 3 with the balance part and no amount or voucher_money. The card id is
     * included under the same "-1" rule as the other requests. On success it reads the seven
     * signing fields of service_extra one by one. On error it dismisses loadingDialog at once and
     * shows the message.
     */
    public void onLineWXPay() {
        yuepayToService = yuEPayMoney.getText().toString();
        String access_token = ConfigUtils.getAccess_token();
        MLogUtils.e(TAG, "cardId:" + cardId);
        FormBody formBody;
        if (!"-1".equals(cardId) && !"-1".equals(card_use_on)) {
            formBody = new FormBody.Builder()
                    .add("order_sn", order_sn + "")  //订单号
                    .add("balance", yuepayToService)  //余额
                    .add("pay_way", "3")               // 支付类型   1-余额支付；2-支付宝支付；3-微信支付
                    .add("is_app", "1")                //   是否是移动端访问
                    .add("voucher_id", cardId)
                    .add("plat_id", plat_id)
                    .add("access_token", access_token)
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("order_sn", order_sn + "")  //订单号
                    .add("balance", yuepayToService)  //余额
                    .add("pay_way", "3")               // 支付类型   1-余额支付；2-支付宝支付；3-微信支付
                    .add("is_app", "1")                //   是否是移动端访问
                    .add("plat_id", plat_id)
                    .add("access_token", access_token)
                    .build();
        }

        HttpClient.post(NetUrlUtils.setUrl("/Pay/payOrder"),
                formBody, new HttpResponse() {

                    @Override
                    public void onError(String message) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        show.show(message);
                    }

                    @Override
                    public void onSuccess(org.json.JSONObject serviceExtra) {
                        MLogUtils.e(TAG, "H5LIFEPAY WXPay serviceExtra:" + serviceExtra);

                        try {

                            // org.json getString throws JSONException when a key is missing. The
                            // first missing key jumps to the catch, which skips the delayed
                            // dismissal below.
                            serviceExtra.getString("appid");
                            serviceExtra.getString("sign");
                            serviceExtra.getString("noncestr");
                            serviceExtra.getString("timestamp");
                            serviceExtra.getString("prepayid");
                            serviceExtra.getString("partnerid");
                            serviceExtra.getString("package");
                            // loadingDialog is dismissed 1.2 seconds after all seven fields have
                            // been read.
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
     * Reacts only to BeanCardEvent posts with eventType 12, where name carries the card id and
     * money the discount. "-1" restores the full total. Any other id subtracts the money: total
     * 100 with money "20" makes shouldPayAllMoneys 80. Both paths run showPayWayByMoney again on
     * the new amount.
     */
    @Subscribe
    public void getCardPoint(BeanCardEvent event) {
        //获取选择的卡券Id  找到卡  判断金额
        if (event.eventType == 12) {
            cardId = event.name;
            if ("-1".equals(cardId)) {
                cardMoney.setText("未使用");
                cardMoney.setTextColor(getResources().getColor(R.color.text_color_gray));
                canUseCardNum.setVisibility(View.VISIBLE);

                shouldPayAllMoneys = total_money;
                voucherMoney = 0;
                showPayWayByMoney(total_money);
            } else {
                String money = event.money;
                canUseCardNum.setVisibility(View.GONE);
                cardMoney.setText("- " + money + "元");
                cardMoney.setTextColor(getResources().getColor(R.color.text_color_black));
                // money must parse as a number; parseDouble throws NumberFormatException
                // otherwise, or NullPointerException when money is null.
                voucherMoney = Double.parseDouble(money);
                shouldPayAllMoneys = total_money - voucherMoney;
                showPayWayByMoney(shouldPayAllMoneys);
            }


        }

    }

    /**
     * Cards collected from the card request responses.
     */
    private List<CardItem.ServiceListBean> list = new ArrayList<>();

    /**
     * 获取账户余额并判断金额
     */
    public void researchBalance() {
        // Posts the token to the balance endpoint. On HTTP 200 it passes the loading dialog to
        // UiThreadExecutor. When service_code is "2000", it stores member_valid_amount, shows it
        // (or 0.00 when empty) and runs the balance check on the full total. Any other status
        // shows a connection-failed toast.
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/Finance/amount.html"),
                formBody, new HttpResponseHandler() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        MLogUtils.e("账户余额", "账户余额 success" + content.toString());
                        if (statusCode == 200) {
                            if (dialog != null && dialog.isShowing()) {
                                UiThreadExecutor.runTask(dialog, 500L);
                            }
                            JSONObject jsonObject = JSONObject.parseObject(content);
                            if (jsonObject.getString("service_code").equals("2000")) {
                                JSONObject service_extra = jsonObject.getJSONObject("service_extra");
                                member_valid_amount = service_extra.getString("member_valid_amount");
                                if (!TextUtils.isEmpty(member_valid_amount)) {
                                    accountMoney.setText("剩余 " + member_valid_amount);
                                } else {
                                    accountMoney.setText("剩余 0.00");

                                }
                                // Resets the amount due to the undiscounted total before the
                                // check, replacing any value getCardPoint set earlier.
                                shouldPayAllMoneys = total_money;
                                showPayWayByMoney(total_money);
                            }
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                UiThreadExecutor.runTask(dialog, 500L);
                            }
                            Toast.makeText(H5LifePayActivity.this, "连接失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

    }
}
