/*
 * First registration step: the user enters a phone number, and the server checks it before
 * FinishRegisterActivity opens. On creation the screen starts a chain of two requests, getCode and
 * then getToken, which fills the static code and token fields. The phone check later sends
 * access_token from those fields. The next button is enabled only for an eleven-character number
 * starting with "1". Server messages for a rejected number appear in an inline error note, and
 * Umeng events are recorded on each resume and after a successful check.
 */
package com.lantario.fine.module.home.activity;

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
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

/***
 * 注册一界面
 */
public class RegisterActivity extends BaseFragmentActivity {
    /**
     * These statics are shared by every instance and by the static getCode and getToken, and only
     * those methods' success callbacks write them. Their values therefore outlast a single screen
     * and stay for the life of the process.
     */
    static long access_token_time = 0;
    static long refresh_token_time = 0;
    static String access_token = "";
    static String refresh_token = "";
    static String code = "";
    private static final String Tag = RegisterActivity.class.getSimpleName();
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.et_phone)
    EditText phone;//手机号码输入框
    /**
     * Holds this activity for the anonymous listeners and HTTP callbacks, which need it as a
     * Context.
     */
    Activity context;
    /**
     * One wait dialog is created per screen, shown while checkPhone runs, and dismissed on every
     * response path.
     */
    ActionWaitDialog dialog;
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        context = this;
        dialog = new ActionWaitDialog(this);
        // 获取code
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
        // The Apply check is registered with registerNext and phone through ViewEventUtils1. Each
        // run first hides the error note, and then passes only if the trimmed input has 11
        // characters and starts with "1".
        ViewEventUtils1.addTextViewEnableListener(registerNext, new Apply() {
            @Override
            public boolean apply() {
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // Example: "13812345678" passes (length 11, leading 1). "23812345678" and
                // "1381234567" (10 characters) fail.
                return phone.getText().toString().trim().length() == 11 &&
                        phone.getText().toString().trim().startsWith("1");
            }
        }, phone);

        registerNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络是否断开
                if (AppUtils.netNull()) {
                    // When AppUtils.netNull() reports no network, only a toast is shown and no
                    // request is sent.
                    ToastUtils.tip("网络异常");
                } else {
                    // The dialog is shown before the request. Both onFailure and every onSuccess
                    // branch dismiss it, so any new branch must dismiss it too.
                    dialog.setDiaLogMessage("请稍等...");
                    dialog.show();
                    final String phonenum = phone.getText().toString().trim();
                    // 检查手机号码合格性
                    FormBody body = new FormBody.Builder()
                            .add("phone", phonenum).add("access_token", access_token).build();
                    // Sends the trimmed phone number with access_token as it stands at click time.
                    // access_token is set only when getToken succeeds.
                    HttpClient.post(NetUrlUtils.setUrl("/User/checkPhone.html"), body, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            MLogUtils.e(Tag, "CHECKPHONE success:" + response);
                            com.alibaba.fastjson.JSONObject jsonStatus;
                            // fastjson throws on text it cannot parse, so a failure is turned into
                            // null and treated like an empty response: the dialog is dismissed and
                            // a network toast shown.
                            try {
                                jsonStatus = JSON.parseObject(response);
                            } catch (Exception e) {
                                jsonStatus = null;
                            }
                            if (jsonStatus == null) {
                                dialog.dismiss();
                                ToastUtils.tip("网络异常");
                                return;
                            }
                            String service_code = jsonStatus.getString("service_code");
                            String service_msg = jsonStatus.getString("service_msg");
                            // Only "2000" moves on. It records a Umeng event and opens
                            // FinishRegisterActivity with the number as "phonenum", and this
                            // screen stays on the back stack.
                            if ("2000".equals(service_code)) {
                                dialog.dismiss();
                                HashMap<String, String> statisticsMap = new HashMap<String, String>();
                                statisticsMap.put("key", "输入手机号");
                                statisticsMap.put("quantity", "操作");
                                MobclickAgent.onEvent(context, "regStep1View", statisticsMap);
                                Intent intent = new Intent(context, FinishRegisterActivity.class);
                                intent.putExtra("phonenum", phonenum);
                                startActivity(intent);
                            } else if ("1003".equals(service_code)) {
                                dialog.dismiss();
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg);
                            } else if ("5200".equals(service_code)) {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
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
     * Requests an authorization code. On a "2000" reply it stores service_extra.code in the static
     * code and immediately chains to getToken. Any other code ends the chain with no message.
     */
    public static void getCode() {
        FormBody body = new FormBody.Builder()
                .add("authorized", "yes").build();
        // The query carries response_type=code, the client id and a state value. The form body
        // carries authorized=yes.
        HttpClient.post(NetUrlUtils.setUrl("/Authorize.html?response_type=code" +
                        "&client_id=YOUR_CLIENT_ID&state=hgy"),
                body, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MLogUtils.e(Tag, "getCode success");
                        super.onSuccess(response);
                        try {
                            JSONObject jsonStatus = new JSONObject(response);
                            String service_code = jsonStatus.getString("service_code");
                            // A reply missing service_code or service_extra.code makes org.json
                            // throw. The catch then logs it and shows a network toast.
                            if ("2000".equals(service_code)) {
                                JSONObject extra = jsonStatus.getJSONObject("service_extra");
                                code = extra.getString("code");
                                //根据code获取token(access_token和refresh_token)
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
     * Exchanges the static code for tokens through postWithBasic, with grant_type
     * authorization_code. Call it only after code is set, as getCode does.
     */
    public static void getToken() {
        FormBody body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
                .build();
        HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), body,
                new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e(Tag, "TOKEN:success");
                        try {
                            JSONObject jsonStatus = new JSONObject(response);
                            String service_code = jsonStatus.getString("service_code");
                            if ("2000".equals(service_code)) {
                                JSONObject extra = jsonStatus.getJSONObject("service_extra");
                                access_token = extra.getString("access_token");
                                // Both times are stored one minute before the actual moment. For
                                // example, with currentTimeMillis 1,000,000 the value stored is
                                // 940,000, so any age computed from them reads one minute older.
                                access_token_time = System.currentTimeMillis() - 60000;
                                refresh_token = extra.getString("refresh_token");
                                refresh_token_time = System.currentTimeMillis() - 60000;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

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
     * Records the "regView" Umeng event each time the screen comes to the foreground, including a
     * return from FinishRegisterActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onEvent(context, "regView");
    }
}
