/*
 * Runs the rent-payment screen. On creation it binds its views and then sends four independent
 * POST requests, each carrying the stored access token. Their responses decide which layout
 * sections are shown and which buttons are enabled. The pending-bill response chooses between the
 * invite section and the bill section, and only when nothing is owed and there is no history does
 * it also fetch the rule HTML that the award-rule link shows in a popup. Taps open popups that dim
 * the window while open: a share sheet whose buttons route to onClick, and a real-name prompt
 * raised from the auto-pay button.
 */
package com.lantario.fine.module.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.activity.RealNameCheckActivity;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UMengShareUtilAssist;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

public class PayRentActivity extends BaseFragmentActivity implements View
        .OnClickListener, UMengShareUtilAssist.ShareResultListener {
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.nextStepToAddHouse)
    TextView nextStepToAddHouse;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.pay_rent_award_rule)
    TextView payRentAwardRule;
    @Bind(R.id.pay_rent_invite_tip1)
    TextView payRentInviteTip1;
    @Bind(R.id.pay_rent_invite_tip2)
    TextView payRentInviteTip2;
    @Bind(R.id.pay_rent_invite_btn)
    Button payRentInviteBtn;
    @Bind(R.id.pay_rent_invite_view)
    LinearLayout payRentInviteView;
    @Bind(R.id.pay_rent_money_tv)
    TextView payRentMoneyTv;
    @Bind(R.id.pay_rent_item_tv)
    TextView payRentItemTv;
    @Bind(R.id.pay_rent_have_view)
    LinearLayout payRentHaveView;
    @Bind(R.id.pay_rent_no_view)
    LinearLayout payRentNoView;
    @Bind(R.id.pay_rent_history_btn)
    Button payRentHistoryBtn;
    @Bind(R.id.pay_rent_pay_btn)
    Button payRentPayBtn;
    @Bind(R.id.pay_rent_old_view)
    LinearLayout payRentOldView;
    @Bind(R.id.pay_rent_auto_tip1)
    TextView payRentAutoTip1;
    @Bind(R.id.pay_rent_auto_tip2)
    TextView payRentAutoTip2;
    @Bind(R.id.pay_rent_auto_view)
    LinearLayout payRentAutoView;
    @Bind(R.id.pay_rent_auto_history_btn)
    Button payRentAutoHistoryBtn;
    @Bind(R.id.pay_rent_auto_pay_btn)
    Button payRentAutoPayBtn;
    @Bind(R.id.pay_rent_auto_red_point_iv)
    ImageView payRentAutoRedPointIv;
    @Bind(R.id.pay_rent_scrollview)
    ScrollView payRentScrollview;
    @Bind(R.id.activity_pay_rent)
    LinearLayout activityPayRent;

    /**
     * Starts empty and is replaced by the string the pending-bill response sends. The checks below
     * compare amount and history with "0" and "1" as text, never as numbers.
     */
    private String amount = "";//房租总额
    private String history = "";//历史记录
    /**
     * initData appends the member invite code to this prefix to build url, which is then both
     * shared as a link and embedded in text.
     */
    private String inviteUrl = "http://m.invite.example/activity/land/index.html?invite=";
    /**
     * url, titles and text are filled once in initData and passed unchanged to every share call in
     * onClick.
     */
    String url = "";
    String titles = "";
    private UMengShareUtilAssist shareUtilAssist;
    private int p = 1;
    /**
     * Holds the most recent real-name prompt. showPopu replaces it on each call, and that prompt's
     * listeners dismiss whatever this field refers to at the moment they run.
     */
    private PopupWindow popupWindow;
    String text = "";

    @Override
    public void shareResult(int code, String platform) {
    }

    /**
     * Order matters here. The layout must be set and the views bound before initData, because the
     * response handlers it starts write to the bound views. The share helper is created last,
     * which is still early enough: it is only used by share buttons in a popup that a later tap
     * opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_rent);
        ButterKnife.bind(this);
        initData();
        initView();
        shareUtilAssist = new UMengShareUtilAssist(this);
        shareUtilAssist.setShareResultListener(this);
    }

    /**
     * Set from the listDisplay response. The auto-pay click handler reads it at tap time, not when
     * the listener is attached, so it sees the latest value.
     */
    private String landlordlist;

    /**
     * Until this request succeeds, this method has attached no listener to the auto-pay button, so
     * tapping it does nothing. A 200 reply whose service_code is "2000" stores landlordlist and
     * attaches the handler; any other reply leaves the button without it.
     */
    private void checkIsLandlordList() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.setUrl("/AutoPay/listDisplay.html"), body,
                new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        MLogUtils.e("是否消息展示", "sdad" + content);
                        if (code == 200) {
                            JSONObject jsObject = JSON.parseObject(content);
                            String service_code = jsObject.getString("service_code");
                            String msg = jsObject.getString("service_msg");
                            if (service_code.equals("2000")) {
                                JSONObject extra = jsObject.getJSONObject("service_extra");
                                landlordlist = extra.getString("landlordlist");

                                payRentAutoPayBtn.setOnClickListener(new View.OnClickListener
                                        () {
                                    @Override
                                    public void onClick(View v) {
                                        //先检查是否已经实名认证过了
                                        if (ConfigUtils.hasNotShiMingRenZheng()) {
                                            //弹出提示框，提示该去实名认证了
                                            showPopu("去实名");
                                        } else {
                                            if ("1".equals(landlordlist)) {
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * HTML of the activity rules. It stays null until analyActivityRule succeeds, and
     * showActivityRule loads whatever it holds when the link is tapped.
     */
    private String info;

    /**
     * Called only from the pending-bill handler, when amount and history are both "0". That is the
     * same case that shows the invite section and underlines the award-rule link.
     */
    private void analyActivityRule() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("access_token", access_token).add("size",
                "9999").build();
        HttpClient.post(NetUrlUtils.setUrl("/House/getMsgReward.html"), body, new
                HttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        if (code == 200) {
                            MLogUtils.e(TAG, "活动规则 success:" + content);
                            JSONObject jsObject = JSON.parseObject(content);
                            String service_code = jsObject.getString("service_code");
                            String service_msg = jsObject.getString("service_msg");
                            if ("2000".equals(service_code)) {
                                JSONObject extra = jsObject.getJSONObject("service_extra");
                                info = extra.getString("info");
                                MLogUtils.e("哈哈", "活动 ===" + info);
                            }
                        } else {
                            Toast.makeText(PayRentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Enables the auto-pay history button only when service_list is non-empty. For example, a list
     * of two entries makes it clickable in the active color, while an empty list makes it
     * unclickable in the disabled color. These are the same two colors the other history and pay
     * buttons use.
     */
    public void getAutoPayInfo() {

        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.setUrl("/AutoPay/autoList.html"), body, new
                HttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        if (code == 200) {
                            MLogUtils.e(TAG, "AUTOPAY success:" + content);
                            JSONObject jsObject = JSON.parseObject(content);
                            String service_code = jsObject.getString("service_code");
                            if (service_code.equals("2000")) {
                                JSONArray list = jsObject.getJSONArray("service_list");
                                JSONObject extra = jsObject.getJSONObject("service_extra");

                                if (list.size() != 0) {
                                    payRentAutoHistoryBtn.setClickable(true);
                                    payRentAutoHistoryBtn.setTextColor(Color.parseColor
                                            ("#48CFAD"));
                                } else {
                                    payRentAutoHistoryBtn.setClickable(false);
                                    payRentAutoHistoryBtn.setTextColor(Color.parseColor
                                            ("#c8d0cf"));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sets the red dot from the auto_pay flag: "1" hides it, "2" shows it, and any other value
     * leaves it as it was. A reply without service_extra returns before the flag is read.
     */
    public void getAutoPayMark() {

        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.setUrl("/AutoPay/mark.html"), body, new
                HttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        if (code == 200) {
                            MLogUtils.e(TAG, "AUTOPAYMARK success:" + content);
                            JSONObject jsObject = JSON.parseObject(content);
                            JSONObject serviceExtra = jsObject.getJSONObject
                                    ("service_extra");
                            if (serviceExtra == null) {
                                return;
                            }
                            String autoPay = serviceExtra.getString("auto_pay");

                            if (autoPay.equals("1")) {
                                payRentAutoRedPointIv.setVisibility(View.GONE);
                            } else if (autoPay.equals("2")) {
                                payRentAutoRedPointIv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Reads the pending-bill summary and records the history and house flags in ConfigUtils. It
     * then lays out the screen from amount and history, both kept in fields.
     */
    public void getTenantToBePaidInfo() {

        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.setUrl("/Finance/ToBePaid.html"), body, new
                HttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, String content) {
                        super.onSuccess(code, content);
                        if (code == 200) {
                            MLogUtils.e(TAG, "TENANTTOBEPAID success:" + content);
                            JSONObject jsObject = JSON.parseObject(content);

                            String service_code = jsObject.getString("service_code");
                            String msg = jsObject.getString("service_msg");
                            if (service_code.equals("2000")) {
                                JSONObject serviceExtra = jsObject.getJSONObject
                                        ("service_extra");
                                String count = serviceExtra.getString("count");//条目
                                amount = serviceExtra.getString("amount");//欠金额
                                String house = serviceExtra.getString("house");//是否添加房产
                                history = serviceExtra.getString("history");//是否有历史账单

                                MLogUtils.e(TAG, "count:" + count);
                                MLogUtils.e(TAG, "amount:" + amount);
                                MLogUtils.e(TAG, "history:" + history);
                                // Each stored flag is a yes/no: only the exact string "1" counts
                                // as yes, and any other value, including "0", counts as no.
                                if (history.equals("1")) {//有历史账单
                                    ConfigUtils.setHasHistoryPaidRecorder();
                                } else {
                                    ConfigUtils.setHasNotHistoryPaidRecorder();
                                }
                                if (house.equals("1")) {//添加房产
                                    ConfigUtils.setRecordHouse();
                                } else { //没有添加房产
                                    ConfigUtils.setHasNotRecordHouse();
                                }

                                // The history button follows the same rule, so only "1" makes it
                                // clickable and shows it in the active color.
                                if (history.equals("1")) {
                                    payRentHistoryBtn.setClickable(true);
                                    payRentHistoryBtn.setTextColor(Color.parseColor("#48CFAD"));
                                } else {

                                    payRentHistoryBtn.setClickable(false);
                                    payRentHistoryBtn.setTextColor(Color.parseColor("#c8d0cf"));
                                }

                                // Example: amount "0" with history "0" means nothing is owed and
                                // there are no past bills. This fetches the rule text, shows the
                                // invite section, hides the bill section and styles the award-rule
                                // link. The next block then also disables the pay button.
                                if (amount.equals("0") && history.equals("0")) {
                                    analyActivityRule();
                                    payRentInviteView.setVisibility(View.VISIBLE);
                                    payRentOldView.setVisibility(View.GONE);

                                    // The paint belongs to the TextView itself, so changing its
                                    // color and flags restyles the link in place.
                                    TextPaint tp = payRentAwardRule.getPaint();
                                    tp.setColor(getResources().getColor(R.color.white));
                                    // Underline is added to the flags already on this paint.
                                    tp.setFlags(tp.getFlags() | Paint.UNDERLINE_TEXT_FLAG);// 下划线
                                }

                                // The next two blocks are exact complements on amount. If amount
                                // is "0" but history is not "0", payRentOldView is shown and the
                                // invite layout is hidden.
                                if (amount.equals("0")) {
                                    // Example: amount "0" with history "1" hides payRentHaveView,
                                    // shows payRentNoView and disables the pay button. The history
                                    // button stays enabled from the step above.
                                    payRentHaveView.setVisibility(View.GONE);
                                    if (!history.equals("0")) {
                                        payRentInviteView.setVisibility(View.GONE);
                                        payRentOldView.setVisibility(View.VISIBLE);
                                    }
                                    payRentNoView.setVisibility(View.VISIBLE);

                                    payRentPayBtn.setClickable(false);
                                    payRentPayBtn.setTextColor(Color.parseColor("#c8d0cf"));
                                }
                                // Example: amount "1250" with count "3" puts "3" and "1250" into
                                // the two text views exactly as received, shows the bill section
                                // and enables the pay button. The invite section is hidden
                                // whatever the value of history.
                                if (!amount.equals("0")) {
                                    payRentItemTv.setText(count);
                                    payRentMoneyTv.setText(amount);
                                    payRentInviteView.setVisibility(View.GONE);
                                    payRentOldView.setVisibility(View.VISIBLE);

                                    payRentPayBtn.setClickable(true);
                                    payRentPayBtn.setTextColor(Color.parseColor("#48CFAD"));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds the share strings first, then starts four requests that do not wait for each other.
     * Their handlers may finish in any order. None of them uses another's result, apart from the
     * rule fetch, which the pending-bill handler starts itself.
     */
    public void initData() {
        url = inviteUrl + ConfigUtils.getMember_invite_code();
        titles = "悦居，让生活更有温度";
        text = "业主您好，推荐您使用一款安全、便捷的房源管理工具——悦居管家APP，免费短信催租、轻松在线收租，快去下载试试吧！下载链接:" +
                url;
        MLogUtils.e(TAG, "url:" + url);
        getAutoPayMark();
        getTenantToBePaidInfo();
        getAutoPayInfo();
        checkIsLandlordList();

    }

    /**
     * Attaches the fixed listeners. setOnClickListener also marks a view clickable. The clickable
     * flags that the response handlers set on the history and pay buttons therefore hold only when
     * those handlers run after this method.
     */
    public void initView() {
        payRentInviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        payRentHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        payRentPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        payRentAutoHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        payRentAwardRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivityRule();
            }
        });
    }


    /**
     * Passes each activity result on to the share SDK after the base class has handled it, so
     * share flows that return through another app can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reports each share outcome in a short popup. Errors also log the throwable's message when
     * one is given, and the start event is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MLogUtils.d("plat", "platform" + platform);
            new ShowInfoPopu(PayRentActivity.this).show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            new ShowInfoPopu(PayRentActivity.this).show("分享失败");
            if (t != null) {
                MLogUtils.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            new ShowInfoPopu(PayRentActivity.this).show("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

    };

    /**
     * Shows info as HTML in a WebView popup in the middle of the screen. The screen is dimmed to
     * half alpha while the popup is open. Both the confirm button and any other dismissal,
     * including an outside tap, restore full alpha.
     */
    private void showActivityRule() {
        View view = LayoutInflater.from(this).inflate
                (R.layout.activity_rule_view, null);
        WebView ruleText = (WebView) view.findViewById(R.id.rule_text);
        Button sureBtn = (Button) view.findViewById(R.id.sure_btn);
        final PopupWindow rulePopu = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);


        ruleText.loadDataWithBaseURL(null,
                info, "text/html", "utf-8", null);

        rulePopu.setFocusable(true);
        rulePopu.setTouchable(true);
        // The background drawable is set so that, together with outside touch being enabled, a tap
        // outside the popup dismisses it.
        rulePopu.setBackgroundDrawable(new BitmapDrawable());
        rulePopu.setOutsideTouchable(true);

        SetPopuBgAlpha.set(0.5f, this);
        rulePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, PayRentActivity.this);

                rulePopu.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, PayRentActivity.this);

                rulePopu.dismiss();
            }
        });
        // textHeadTitle only provides the window to attach to. With Gravity.CENTER and zero
        // offsets, the popup is centered in that window.
        rulePopu.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示分享邀请的popuwindow
     */
    private void showPopupWindow() {
        // The sheet spans the full width and is shown at the bottom. Its four share buttons use
        // the activity as their listener, so a tap on any of them goes to onClick below.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popuwindow_share_erweima, null);
        final PopupWindow sharePopuwindow = new PopupWindow(contentView, LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        sharePopuwindow.setFocusable(true);
        sharePopuwindow.setTouchable(true);
        sharePopuwindow.setBackgroundDrawable(new BitmapDrawable());
        SetPopuBgAlpha.set(0.5f, PayRentActivity.this);
        // Whatever path closes the sheet, this listener restores the alpha that was lowered just
        // above.
        sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, PayRentActivity.this);
                sharePopuwindow.dismiss();
            }
        });

        View qqButton = contentView.findViewById(R.id.qqButton);
        View weixinhaoyouButton = contentView.findViewById(R.id.weixinhaoyouButton);
        View friendButton = contentView.findViewById(R.id.friendButton);
        View messageButton = contentView.findViewById(R.id.messageButton);
        Button cancelButton = (Button) contentView.findViewById(R.id.invite_award_cancel);

        qqButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        weixinhaoyouButton.setOnClickListener(this);

        // Cancel restores alpha itself and then dismisses. The dismissal runs the listener above,
        // which sets alpha to full a second time with no further effect.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, PayRentActivity.this);
                sharePopuwindow.dismiss();
            }
        });
        sharePopuwindow.showAtLocation(textHeadTitle, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Maps each share button ID to a platform index for the helper and sends the same title, text
     * and link, with an empty last argument. IDs other than these four match no case and do
     * nothing.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.qqButton:
                shareUtilAssist.shareContentToAppointPlatform(1,
                        titles, text, url, "");
                break;
            case R.id.weixinhaoyouButton:
                shareUtilAssist.shareContentToAppointPlatform(3,
                        titles, text, url, "");
                break;
            case R.id.friendButton:
                shareUtilAssist.shareContentToAppointPlatform(2,
                        titles, text, url, "");
                break;
            case R.id.messageButton:
                shareUtilAssist.shareContentToAppointPlatform(4,
                        titles, text, url, "");
                break;
        }
    }

    /**
     * 显示需要实名认证的popuwindow
     *
     * @param btnText 确认按钮的文字
     */
    public void showPopu(String btnText) {
        // Builds a new prompt on every call and stores it in popupWindow, so the dismiss and
        // button listeners act on whatever that field holds when they run.
        View view = LayoutInflater.from(this).inflate
                (R.layout.show_tip_layout, null);
        TextView tipText = (TextView) view.findViewById(R.id.tip_text);
        Button cancel = (Button) view.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        tipText.setText("为确保您的账户资金安" +
                "全，请先实名认证。");
        sureBtn.setText(btnText);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        SetPopuBgAlpha.set(0.5f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, PayRentActivity.this);

                popupWindow.dismiss();
            }
        });
        // Confirm starts RealNameCheckActivity first, then restores alpha and closes the prompt.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PayRentActivity
                        .this, RealNameCheckActivity.class);
                startActivity(intent);
                SetPopuBgAlpha.set(1f, PayRentActivity.this);

                popupWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, PayRentActivity.this);

                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }
}
