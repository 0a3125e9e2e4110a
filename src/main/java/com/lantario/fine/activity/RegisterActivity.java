/*
 * Runs the phone step of registration: the user types a number, Next becomes usable once the
 * number passes a format check, and a check request either moves on to FinishRegisterActivity or
 * shows the server's message inline. Creating the activity also starts a chained authorization in
 * static methods. getCode fetches an authorization code and, on success, calls getToken, which
 * exchanges it for access and refresh tokens kept in static fields. The phone check sends whatever
 * access_token those fields hold when the button is tapped, so it depends on that chain having
 * completed. tvLog and xieyi open other screens through UIHelper.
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
import com.lantario.fine.R;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public class RegisterActivity extends SwipeBackFragmentActivity {

    private static final String Tag = RegisterActivity.class.getSimpleName();
    Activity context;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.et_phone)
    EditText phone;

    @Bind(R.id.register_next)
    Button registerNext;
    @Bind(R.id.tv_log)
    TextView tvLog;
    @Bind(R.id.tv_xieyi)
    TextView xieyi;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.tv_error)
    TextView tvError;
    /**
     * Static, so the tokens and timestamps are shared by every instance of this screen rather than
     * held per activity.
     */
    static long access_token_time = 0;
    static long refresh_token_time = 0;
    static String access_token = "";
    static String refresh_token = "";
    /**
     * Authorization code stored by getCode; getToken sends it as the code form field.
     */
    static String code = "";

    /**
     * 获取授权码的接口
     */
    public static void getCode() {
        // These pairs are handed to HttpClient.post separately from the form body, which carries
        // only authorized=yes.
        Map<String, String> map = new HashMap<>();
        map.put("response_type", "code");
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("state", "hgy");

        FormBody body = new FormBody.Builder()
                .add("authorized", "yes")
                .build();
        HttpClient.post(NetUrlUtils.AUTHORIZE, body, map, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String s) {
                MLogUtils.e(Tag, "getCode success");
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String server_code = jsonObject.getString("service_code");
                    // The token request is made only when the reply's service_code is 2000; other
                    // codes end the chain silently, while malformed JSON or a missing key throws
                    // into the catch, which shows the network-error toast.
                    if ("2000".equals(server_code)) {
                        JSONObject josnExtra = jsonObject.getJSONObject("service_extra");
                        code = josnExtra.getString("code");
                        getToken();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.tip("网络异常");
                }


            }

        });
    }

    /**
     * 获取令牌和刷新令牌的接口
     */
    public static void getToken() {
        FormBody body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
                .build();
        // Sent through postWithBasic rather than post, carrying the grant type and the code that
        // getCode saved.
        HttpClient.postWithBasic(NetUrlUtils.TOKEN, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                MLogUtils.e(Tag, "TOKEN:success");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String server_code = jsonObject.getString("service_code");

                    if ("2000".equals(server_code)) {
                        JSONObject josnExtra = jsonObject.getJSONObject("service_extra");
                        access_token = josnExtra.getString("access_token");
                        // Each timestamp is recorded as one minute before the reply arrived; a
                        // reply at 100000 ms, for example, stores 40000 ms.
                        access_token_time = System.currentTimeMillis() - 60 * 1000;
                        refresh_token = josnExtra.getString("refresh_token");
                        refresh_token_time = System.currentTimeMillis() - 60 * 1000;

                    }
                } catch (Exception e) {
                    // Failures here are only printed, and the token fields keep their previous
                    // values.
                    e.printStackTrace();

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        context = this;
        // Starts the code-then-token chain as soon as the screen is created.
        getCode();

        textHeadTitle.setText("注册账户");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tvLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showLogActivity(context);
            }
        });

        // The predicate hides the error row each time it runs and returns true only for a trimmed
        // value of exactly 11 characters starting with 1: 1 followed by ten zeros passes, while a
        // 10-character entry or one starting with 2 fails.
        ViewEventUtils1.addTextViewEnableListener(registerNext, new Apply() {
            @Override
            public boolean apply() {
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                return (phone.getText().toString().trim()).length() == 11 &&
                        phone.getText().toString().trim().startsWith("1");
            }

        }, phone);


        registerNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is made when AppUtils.netNull reports no network; a toast is shown
                // instead.
                if (AppUtils.netNull()) {
                    ToastUtils.tip("网络异常");
                } else {
                    // Declared final so the success callback can pass the same trimmed number on
                    // to FinishRegisterActivity.
                    final String phonenum = phone.getText().toString().trim();
                    FormBody body = (new FormBody.Builder())
                            .add("phone", phonenum)
                            .add("access_token", access_token)
                            .build();
                    HttpClient.post(NetUrlUtils.CHECKPHONE, body, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                        }

                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            MLogUtils.e(Tag, "CHECKPHONE success:" + s);
                            com.alibaba.fastjson.JSONObject jsonObject;
                            // A reply that fastjson cannot parse, or that parses to null, shows
                            // the network-error toast and ends the handler.
                            try {
                                jsonObject = JSON.parseObject(s);
                            } catch (Exception e) {
                                jsonObject = null;
                            }
                            if (jsonObject == null) {
                                ToastUtils.tip("网络异常");
                                return;
                            }
                            String server_code = jsonObject.getString("service_code");
                            String service_msg = jsonObject.getString("service_msg");
                            // Code 2000 opens FinishRegisterActivity with the number; 1003, 5200
                            // and every other code all show service_msg in the error row, so those
                            // branches behave alike.
                            if ("2000".equals(server_code)) {
                                Intent intent = new Intent(context, FinishRegisterActivity.class);
                                intent.putExtra("phonenum", phonenum);
                                startActivity(intent);
                            } else if ("1003".equals(server_code)) {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg);
                            } else if ("5200".equals(server_code)) {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg);

                            } else {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg);
                            }
                        }
                    });


                }

            }
        });

        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showXieYiActivity(context);

            }
        });
    }

    /**
     * Only delegates to the superclass; unlike PersonalInfoActivity, no dialog state is released
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

}
