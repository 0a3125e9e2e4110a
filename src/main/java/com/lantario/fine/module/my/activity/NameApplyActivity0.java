/*
 * Screen for real-name certification without a bank card, using only a name and an ID number. The
 * appType intent extra decides two things: whether backName is visible, and whether leaving the
 * screen by the back control or the back key opens MainActivity and posts an EventBus message.
 * Submit uses the same ID and length checks as the card screen, then posts the fields to the
 * certification endpoint. On success it records the state in ConfigUtils and opens MainActivity
 * with the name as an extra. Errors appear in errNote or as a toast.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RegularUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class NameApplyActivity0 extends BaseFragmentActivity {

    /**
     * Log tag for the certification response and the state read back after success.
     */
    private static final String Tag = NameApplyActivity0.class.getSimpleName();
    /**
     * Set to this in onCreate. It is used for the dialog, for navigation and for analytics.
     */
    Activity context;
    @Bind(R.id.backHome)
    LinearLayout backHome;
    @Bind(R.id.et_realyName)
    EditText etRealyName;
    @Bind(R.id.et_IDCard)
    EditText etIDCard;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.err_text)
    TextView errText;
    @Bind(R.id.err_note)
    LinearLayout errNote;
    @Bind(R.id.back_name)
    TextView backName;
    private LoadingDialog dialog;
    /**
     * -1 when the extra is missing. Only 0 selects the return-to-MainActivity path in the back
     * handlers.
     */
    private int appType;

    private void initEvent() {

        // appType is read here, inside initEvent, so onCreate must call initEvent before any back
        // handling can see the real value.
        appType = getIntent().getIntExtra("appType", -1);
        if (appType == 0) {
            backName.setVisibility(View.VISIBLE);
        } else {
            backName.setVisibility(View.INVISIBLE);
        }
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With appType 0, MainActivity is opened and an EventBus message is posted before
                // this screen finishes. Any other value only finishes.
                if (appType == 0) {
                    Intent intent = new Intent(context, MainActivity.class);
                    EventBusUtil.post(new Message(0, 1));
                    context.startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        // Submit is enabled once a name is typed and the ID text exceeds 14 characters. Name length
        // is checked only on click. Each evaluation hides the error note.
        ViewEventUtils1.addTextViewEnableListener(btnSubmit, new Apply() {
            @Override
            public boolean apply() {
                ViewEventUtils1.setVisibility(errNote, View.GONE);
                return !etRealyName.getText().toString().trim().isEmpty() && etIDCard.getText().toString().length() > 14;
            }
        }, etIDCard, etRealyName);

        //提交按钮点击事件
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is validated first. If it fails, only a toast appears, without a dialog
                // or a request.
                final String idCard = etIDCard.getText().toString().trim();
                //身份证验证
                boolean cardCheck = RegularUtils.isIDCard(idCard);
                if (!cardCheck) {
                    OwerToastShow.show("您输入的身份证错误！");
                } else {
                    // The dialog is created once and reused on later clicks.
                    if (dialog == null) {
                        dialog = new LoadingDialog(context);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    final String realName = etRealyName.getText().toString().trim();
                    // The ID must be exactly 18 characters and the trimmed name at least 2. For
                    // example, a one-character name lands here even though submit was enabled.
                    if (idCard.length() != 18 || realName.length() < 2) {
                        if (dialog != null && dialog.isShowing()) {
                            UiThreadExecutor.runTask(dialog, 500);
                        }
                        errNote.setVisibility(View.VISIBLE);
                        errText.setText("您输入的信息有误");
                    } else {
                        //身份证、姓名请求接口验证实名绑卡
                        String access_token = ConfigUtils.getAccess_token();
                        // Only the token, the ID and the name are sent. There is no bank number or
                        // short bank name here.
                        FormBody body = new FormBody.Builder()
                                .add("access_token", access_token)
                                .add("idCard", idCard)
                                .add("realName", realName)
                                .build();
                        // A failed connection and a non-200 status both show the network toast. A
                        // service code other than "2000" shows service_msg in errNote instead.
                        HttpClient.post(NetUrlUtils.setUrl("/user/certification.html"), body, new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                super.onFailure(request, e);
                                if (dialog != null && dialog.isShowing()) {
                                    UiThreadExecutor.runTask(dialog, 0);
                                }
                                OwerToastShow.show("网络连接失败，请稍后重试");
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                super.onSuccess(statusCode, response);
                                MLogUtils.e(Tag, "CERTIFICATION success:" + response);

                                if (statusCode == 200) {
                                    JSONObject root = JSON.parseObject(response);
                                    String service_code = root.getString("service_code");
                                    String service_msg = root.getString("service_msg");
                                    if (service_code.equals("2000")) {
                                        MobclickAgent.onEvent(context, "authResult");
                                        if (dialog != null && dialog.isShowing()) {
                                            // Unlike the card screen, success here uses a delay of
                                            // 0 for the dialog and opens the next screen
                                            // immediately, without a popup.
                                            UiThreadExecutor.runTask(dialog, 0);
                                        }
                                        ConfigUtils.setShiMingRenZheng();
                                        MLogUtils.e(Tag, "hasNotShiMingRenZheng:" + ConfigUtils.hasNotShiMingRenZheng());
                                        Intent intent = new Intent();
                                        intent.setClass(getApplicationContext(), MainActivity.class);
                                        // The trimmed real name travels to MainActivity as the
                                        // "name" extra.
                                        intent.putExtra("name", realName);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        if (dialog != null && dialog.isShowing()) {
                                            UiThreadExecutor.runTask(dialog, 0);
                                        }
                                        errNote.setVisibility(View.VISIBLE);
                                        errText.setText(service_msg);
                                    }
                                } else {
                                    if (dialog != null && dialog.isShowing()) {
                                        UiThreadExecutor.runTask(dialog, 0);
                                    }
                                    OwerToastShow.show("网络连接失败，请稍后重试");
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_apply0);
        ButterKnife.bind(this);
        context = this;
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the backHome click logic. The event then goes on to the superclass,
        // whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (appType == 0) {
                Intent intent = new Intent(context, MainActivity.class);
                EventBusUtil.post(new Message(0, "1"));
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Sends the view analytics event each time the screen resumes, with a two-entry map.
        super.onResume();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "普通帮卡");
        map.put("quantity", "查看");
        MobclickAgent.onEvent(context, "authView", map);
    }
}
