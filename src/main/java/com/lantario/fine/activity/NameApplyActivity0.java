/*
 * Shows a form for a real name and an ID number and posts them, with the stored access token, to
 * the certification endpoint. onCreate binds the views first, then wires the listeners in
 * initEvent and checks the token in initData. The intent flags choose the back behaviour: exactly
 * 11 makes the back button post an event and return to MainActivity, and exactly 41 hides the back
 * label. The submit click checks the input again and sends the request. A service code of "2000"
 * marks the user certified and opens the success screen, while another code or a network failure
 * shows the error row.
 */
package com.lantario.fine.activity;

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
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 实名认证申请
 */
public class NameApplyActivity0 extends SwipeBackFragmentActivity {

    @Bind(R.id.backHome)
    LinearLayout backHome;
    private static final String Tag = NameApplyActivity0.class.getSimpleName();
    @Bind(R.id.et_realyName)
    EditText etRealyName;
    @Bind(R.id.et_IDCard)
    EditText etIDCard;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    Activity context;
    private int appType;
    @Bind(R.id.err_text)
    TextView errText;
    @Bind(R.id.err_note)
    LinearLayout errNote;
    @Bind(R.id.back_name)
    TextView backName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_name_apply0);
        // Binding must come before initEvent, because every listener set there reads the bound
        // fields and would otherwise find them null.
        ButterKnife.bind(this);
        context = this;
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // appType is 1 only if something assigns it, since nothing in this class does. In that
        // case any key press posts Message(0, "1") and opens MainActivity before the default key
        // handling runs.
        if (appType == 1) {
            Intent intent = new Intent(context, MainActivity.class);
            EventBusUtil.post(new Message(0, "1"));
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        TokenUtils.judgeIfAccesstokenIsAvailable();
    }

    private void initEvent() {
        // The flags are compared for equality, so 11 combined with any other flag bit takes the
        // else branch, where the back button only finishes this screen.
        if (getIntent() != null && getIntent().getFlags() == 11) {
            backHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MainActivity.class);
                    EventBusUtil.post(new Message(0, 1));
                    context.startActivity(intent);
                    finish();
                }
            });
        } else {
            backHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        /**
         * 是否显示返回键
         */
        if (getIntent() != null) {
            int flags = getIntent().getFlags();
            if (flags == 41) {//不显示返回键
                // INVISIBLE hides the label but keeps its space in the layout.
                backName.setVisibility(View.INVISIBLE);
            }
        }

        ViewEventUtils1.addTextViewEnableListener(btnSubmit, new Apply() {
            @Override
            public boolean apply() {
                // Every check first hides the error row, so an earlier error disappears as soon as
                // the watched fields are evaluated again.
                ViewEventUtils1.setVisibility(errNote, View.GONE);
                // The name is trimmed but the ID length is measured untrimmed. For example, 17
                // digits plus a trailing space count as 18 here, but fail the trimmed check in the
                // click handler.
                boolean b = !(etRealyName.getText().toString().trim().isEmpty() || etIDCard.getText().toString().length() != 18);
                return b;
            }
        }, etIDCard, etRealyName);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String realname = etRealyName.getText().toString().trim();
                final String idcard = etIDCard.getText().toString().trim();
                // This is stricter than the check above: the name needs at least two characters
                // after trimming, and the trimmed ID needs exactly 18. Anything else shows the
                // input-error message without a request.
                if (idcard.length() == 18 && realname.length() >= 2) {
                    String access_token = ConfigUtils.getAccess_token();
                    FormBody requestBody = new FormBody.Builder()
                            .add("access_token", access_token)
                            .add("idCard", idcard)
                            .add("realName", realname)
                            .build();


                    HttpClient.post(NetUrlUtils.CERTIFICATION, requestBody, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                            errNote.setVisibility(View.VISIBLE);
                            errText.setText("网络连接失败，请稍后重试");
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            MLogUtils.e(Tag, "CERTIFICATION success:" + content);
                            // Only HTTP 200 is handled. Every other status code falls to default
                            // and leaves the screen unchanged.
                            switch (statusCode) {
                                case 200:
                                    JSONObject object = JSON.parseObject(content);

                                    String service_code = object.getString("service_code");

                                    String service_msg = object.getString("service_msg");

                                    // "2000" is the only success code. It sets the certified flag,
                                    // then passes the trimmed name to ApplySuccessActivity and
                                    // closes this screen.
                                    if (service_code.equals("2000")) {
                                        ConfigUtils.setShiMingRenZheng();
                                        MLogUtils.e(Tag,"hasNotShiMingRenZheng:"+ConfigUtils.hasNotShiMingRenZheng());

                                        Intent intent = new Intent();
                                        intent.setClass(getApplicationContext(), ApplySuccessActivity.class);
                                        intent.putExtra("name", realname);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Any other service code shows the server's own
                                        // service_msg in the error row.
                                        errNote.setVisibility(View.VISIBLE);
                                        errText.setText(service_msg);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    errNote.setVisibility(View.VISIBLE);
                    errText.setText("您输入的信息有误");
                }
            }
        });
    }

}
