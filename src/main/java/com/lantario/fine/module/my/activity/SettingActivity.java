/*
 * Runs the account settings screen: it opens pages for phone, password, feedback and help, opens
 * the dialer, and signs the user out. onCreate sets the layout, binds the views, stores the
 * activity in context and then calls initEvent, which attaches every click listener. Sign-out
 * starts from a confirmation popup, posts the stored access token, and on service_code "2000"
 * clears the stored session values and the push alias. After that it opens the login page,
 * finishes this screen and posts LoginEvent(false). Push alias changes always go through
 * jpushHandler, and mTagsCallback resends them after a timeout.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.jpush.ExampleUtil;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

public class SettingActivity extends BaseFragmentActivity {

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    /**
     * Set to this activity in onCreate and used by the listeners and the popup, so it must be
     * assigned before any of them run.
     */
    Activity context;
    private final static String Tag = "settingActivity";
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.tv_update_phone)
    RelativeLayout tvUpdatePhone;
    @Bind(R.id.tv_update_password)
    RelativeLayout tvUpdatePassword;
    @Bind(R.id.about_help_center)
    LinearLayout aboutHelpCenter;
    @Bind(R.id.about_feedback)
    LinearLayout aboutFeedback;
    @Bind(R.id.hot_line)
    TextView hotLine;
    @Bind(R.id.pay_hot_line)
    RelativeLayout payHotLine;
    @Bind(R.id.tv_version_id)
    TextView tvVersionId;
    @Bind(R.id.exit_app)
    LinearLayout exitApp;

    /**
     * Must run after ButterKnife.bind, because every bound field it touches is null before that.
     */
    private void initEvent() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        tvUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改密码页面
                UIHelper.showUpdatePasswordActivity(context);
            }
        });
        tvUpdatePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUpdatePhoneActivity(context);
            }
        });
        aboutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到意见反馈页面
                UIHelper.showFeedBackActivity(context);
            }
        });
        aboutHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showHelpCenterActivity(context);
            }
        });
        tvVersionId.setText("V" + "1.2.18");
        // hotLine only gets a colour and an underline here; the dial action is attached to
        // payHotLine.
        TextPaint tp = hotLine.getPaint();
        tp.setColor(getResources().getColor(R.color.main_header_bg));
        // Underline is added to the flags already on this paint, so flags such as anti-aliasing
        // are kept.
        tp.setFlags(tp.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        payHotLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still places the call.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:555 010 0199"));
                startActivity(intent);
            }
        });
        exitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitApp();
            }
        });

    }

    /**
     * 显示退出应用弹框
     */
    public void showExitApp() {

        // Inflated with a null parent, so the popup's size comes from the WRAP_CONTENT values
        // below, not from the layout's root params.
        final View popupWindowView = LayoutInflater.from(context).inflate(R.layout.exit_layout, null);

        // The final true makes the popup focusable, so it takes key input such as back while
        // shown.
        final PopupWindow pw = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancel = (Button) popupWindowView.findViewById(R.id.cancel_pay);
        Button sure = (Button) popupWindowView.findViewById(R.id.sure_pay);
        sure.setText("确定");
        //窗体点击其他地方消失
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A non-null background lets outside touches and back dismiss the popup, together with
        // setOutsideTouchable.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // 0.5f is applied before the popup shows, and the dismiss listener applies 1f on every way
        // the popup closes.
        SetPopuBgAlpha.set(0.5f, context);
        // Runs for any dismissal, including outside touch, back, the cancel button and the success
        // path.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });

        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });

        //退出APP
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //调用退出接口
                String token = ConfigUtils.getAccess_token();
                // The token is read when the button is tapped, so it is whatever ConfigUtils holds
                // at that moment.
                FormBody requestBody = new FormBody.Builder()
                        .add("access_token", token)
                        .build();
                HttpClient.post(NetUrlUtils.setUrl("/User/signOut.html"), requestBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(int httpCode, String responseBody) {
                        super.onSuccess(httpCode, responseBody);

                        MLogUtils.e(Tag, "SIGNOUT success:" + responseBody.toString());
                        // Only HTTP 200 is parsed and 401 asks for a new token; any other status
                        // changes nothing.
                        if (httpCode == 200) {
                            try {
                                // If the body is not a JSON object, the JSONException is caught
                                // below and none of the stored session values are reset.
                                String service_code = JSON.parseObject(responseBody).getString("service_code");
                                if ("2000".equals(service_code)) {

                                    //重置jpush状态
                                    jpushHandler.sendMessage(jpushHandler.obtainMessage(MSG_SET_ALIAS, ""));
                                    //重置access_token
                                    ConfigUtils.setAccess_token("");
                                    //重置refresh_token
                                    ConfigUtils.setRefresh_token("");
                                    //重置refresh_token失效时间
                                    ConfigUtils.setRefresh_tokenTime(0);
                                    //重置access_token失效时间
                                    ConfigUtils.setAccess_tokenTime(0);
                                    //设置退出登录状态
                                    ConfigUtils.setIsSignOut();
                                    //设置user_id为-1
                                    ConfigUtils.setUser_id(-1);
                                    //重置用户未实名认证状态
                                    ConfigUtils.setHasNotShiMingRenZheng();
                                    //重置用户绑定银行卡按钮状态
                                    ConfigUtils.setHasNotBandCard();


                                    // Dismissing first restores the 1f value through the listener;
                                    // the login page then opens, this screen finishes and
                                    // subscribers receive LoginEvent(false).
                                    pw.dismiss();
                                    UIHelper.showLogActivity(context);
                                    context.finish();
                                    EventBusUtil.post(new LoginEvent(false));
                                } else if ("1000".equals(service_code)) {
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (httpCode == 401) {
                            //request the access_token from the server again.
                            TokenUtils tokenUtils = TokenUtils.getInstance();
                            tokenUtils.getAccessToken();
                        }
                    }
                });


            }
        });
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the required ids exist, and bind
        // must come before setText and initEvent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        context = SettingActivity.this;
        textHeadTitle.setText("设置");
        initEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 调用极光推送
     **/
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * A MSG_SET_ALIAS message carries a String in obj and a MSG_SET_TAGS message carries a
     * Set<String>; the handler casts obj to match the type named by what.
     */
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Code 6002, which the log reports as a timeout, is retried after 60000 ms (1000 * 60), and
     * only when connected. The retry sends MSG_SET_ALIAS with the alias passed back to this
     * callback.
     */
    private TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 only logs, and any code other than 0 and 6002 is logged as an error without a
            // retry.
            switch (code) {
                case 0:
                    MLogUtils.i(Tag, "Set tag and alias success");
                    break;
                case 6002:
                    MLogUtils.i(Tag, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ExampleUtil.isConnected(SettingActivity.this)) {
                        // The retry comes back through this same callback, so a timeout that
                        // repeats schedules another attempt every 60000 ms for as long as the
                        // device stays connected.
                        jpushHandler.sendMessageDelayed(jpushHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        MLogUtils.i(Tag, "No network");
                    }
                    break;
                default:
                    MLogUtils.e(Tag, "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * Built with no Looper argument during field setup, so it uses the Looper of the thread that
     * creates the activity, and the setAliasAndTags calls run on that thread.
     */
    private Handler jpushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    MLogUtils.d(Tag, "Set alias in handler.");
                    // A non-String obj in a MSG_SET_ALIAS message would throw ClassCastException
                    // here.
                    JPushInterface.setAliasAndTags(SettingActivity.this, (String) msg.obj, null, mTagsCallback);
                    break;
                case MSG_SET_TAGS:
                    MLogUtils.d(Tag, "Set tags in handler.");
                    // The cast is unchecked, so a Set holding other element types would only fail
                    // later, when an element is read.
                    JPushInterface.setAliasAndTags(SettingActivity.this, null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
                    MLogUtils.i(Tag, "Unhandled msg - " + msg.what);
            }
        }
    };
}
