/*
 * Login screen that keeps an authorization code and a token pair in static fields and sends them
 * with the user's phone number and hashed password. Each onResume calls getCode, which on a "2000"
 * service code stores the code and chains into getToken, which fills the static token fields. A
 * login click posts the credentials only once access_token is non-empty; otherwise it restarts the
 * getCode chain and asks the user to retry. A successful login stores the returned profile and
 * tokens in ConfigUtils, announces it on the event bus, queues a push alias through mHandler and
 * opens the home screen after a delay.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.jpush.ExampleUtil;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SharedPreferences;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseFragmentActivity {

    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    private static final String TAG = "SignInActivity";

    /**
     * These are shared by every instance and by the static getCode/getToken chain. They start
     * empty or zero, and the login click treats an empty access_token as a sign that the chain has
     * not finished yet.
     */
    static long access_token_time = 0;
    static long refresh_token_time = 0;
    static long expires_in = 0;
    static String access_token = "";
    static String refresh_token = "";
    static String code = "";

    @Bind(R.id.textHeadTitle) TextView textHeadTitle;
    @Bind(R.id.btnBack) LinearLayout btnBack;
    @Bind(R.id.et_phone) EditText etPhone;
    @Bind(R.id.password) EditText etpassword;
    @Bind(R.id.register_err_note) LinearLayout registerErrNote;
    @Bind(R.id.btn_log) Button btnLog;
    @Bind(R.id.btn_register) Button btnRegister;
    @Bind(R.id.tv_forget_password) TextView forgetPassword;
    @Bind(R.id.tv_error) TextView tvError;

    /**
     * Same object as this, kept so the anonymous listeners and callbacks below can pass the
     * activity as a context.
     */
    Activity context;
    ActionWaitDialog dialog;

    private static final String Tag = SignInActivity.class.getSimpleName();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        ButterKnife.bind(this);

        context = this;

        dialog = new ActionWaitDialog(this);

        // Prefills the phone number saved by an earlier successful login, which stores it near the
        // end of onSuccess.
        if (!TextUtils.isEmpty(ConfigUtils.getUser_phonenum())) {
            etPhone.setText(ConfigUtils.getUser_phonenum());
        }
        textHeadTitle.setText("登录");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UIHelper.showRegisterActivity(context);
            }
        });

        // The predicate returns true only when both phone and password have at least one
        // character. It also hides the error row each time it is evaluated, so a stale message
        // disappears as the user edits.
        ViewEventUtils1.addTextViewEnableListener(btnLog, new Apply() {
            @Override public boolean apply() {
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                return etPhone.getText().length() > 0 && etpassword.getText().length() > 0;
            }
        }, etPhone, etpassword);

        btnLog.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                MLogUtils.e(Tag, "btnLog click");
                // With no network the wait dialog is never shown, so this branch has nothing to
                // dismiss.
                if (AppUtils.netNull()) {
                    ToastUtils.tip("网络异常");
                } else {
                    dialog.setDiaLogMessage("请稍等...");
                    dialog.show();
                    final String et_phonenum = etPhone.getText().toString().trim();
                    String et_password = etpassword.getText().toString().trim();
                    // Only the MD5.encode32 result of the trimmed password goes into the form,
                    // never the typed text.
                    final String encryptedPwd = MD5.encode32(et_password);
                    // The tokens come from the getToken call started in onResume. Until it has
                    // stored an access_token, the request is skipped and the else branch retries
                    // the code/token chain.
                    if (!TextUtils.isEmpty(access_token)) {
                        FormBody formBody = new FormBody.Builder().add("phone", et_phonenum)
                            .add("pwd", encryptedPwd)
                            .add("access_token", access_token)
                            .add("refresh_token", refresh_token)
                            .build();
                        HttpClient.post(NetUrlUtils.setUrl("/User/signIn.html"),
                            formBody, new HttpResponse() {
                                // On a network or server failure the wait dialog closes and the
                                // error text is shown inline in the error row.
                                @Override public void onError(String error) {
                                    dialog.dismiss();
                                    registerErrNote.setVisibility(View.VISIBLE);
                                    tvError.setText(error);
                                }

                                @Override public void onSuccess(JSONObject response) {
                                    registerErrNote.setVisibility(View.GONE);
                                    EventBusUtil.post(new com.lantario.fine.eventbus.Message(0, 1));

                                    SharedPreferences.getInstance()
                                        .getBoolean("first-time-guide-home", true);
                                    try {
                                        JSONObject jsonObject = response;
                                        // The dialog is dismissed before any getInt below, so a
                                        // JSONException from those reads still finds it closed.
                                        dialog.dismiss();
                                        int user_id = jsonObject.getInt("user_id");

                                        // Prefixes the push alias by environment: ENV_TYPE 0 with
                                        // user_id 42 gives "dev42", 1 gives "test42", and any
                                        // other value leaves it as "42".
                                        String enviromentPrefix = "";
                                        if (NetUrlUtils.ENV_TYPE == 0) {
                                            enviromentPrefix = "dev";
                                        } else if (NetUrlUtils.ENV_TYPE == 1) {
                                            enviromentPrefix = "test";
                                        }

                                        MLogUtils.e(Tag, "SIGNIN user_id" + user_id);

                                        ConfigUtils.setIdentity_type(
                                            jsonObject.getInt("identity_type"));
                                        // The alias is set through mHandler rather than directly,
                                        // so mTagsCallback can re-queue the same MSG_SET_ALIAS
                                        // path on a timeout.
                                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
                                            enviromentPrefix + user_id));
                                        MLogUtils.e(TAG, "alias" + " + user_id：" + enviromentPrefix + user_id);

                                        // identity_type, is_auth and have_room are read with
                                        // getInt, so a response missing any of them ends in the
                                        // catch block. The partner fields are optional and are
                                        // only written when present.
                                        int is_auth = jsonObject.getInt("is_auth");
                                        if (is_auth == 1) {
                                            ConfigUtils.setShiMingRenZheng();
                                        } else {
                                            ConfigUtils.setHasNotShiMingRenZheng();
                                        }

                                        jsonObject.getString("member_type");

                                        // Only a value of 1 writes the flag; any other value
                                        // leaves the record-house state that ConfigUtils already
                                        // held.
                                        int have_room = jsonObject.getInt("have_room");
                                        if (have_room == 1) {
                                            ConfigUtils.setRecordHouse();
                                        }

                                        if (jsonObject.has("partner_id")) {
                                            ConfigUtils.setPartner_id(jsonObject.getString("partner_id"));
                                        }

                                        if (jsonObject.has("partner_name")) {
                                            ConfigUtils.setPartner_name(jsonObject.getString("partner_name"));
                                        }

                                        if (jsonObject.has("partner_manage_status")) {
                                            ConfigUtils.setPartner_manage_status(jsonObject.getInt("partner_manage_status"));
                                        }

                                        MLogUtils.e(Tag, "hasNotRecordHouse:"
                                            + ConfigUtils.hasNotRecordHouse());

                                        // The tokens stored here are the static ones sent in this
                                        // request, together with the expiry times getToken
                                        // computed for them.
                                        ConfigUtils.setUser_phonenum(et_phonenum);
                                        ConfigUtils.setUser_id(user_id);
                                        ConfigUtils.setAccess_token(access_token);
                                        ConfigUtils.setRefresh_token(refresh_token);
                                        ConfigUtils.setAccess_tokenTime(access_token_time);
                                        ConfigUtils.setRefresh_tokenTime(refresh_token_time);
                                        ConfigUtils.setIsSignin();
                                        EventBusUtil.post(new com.lantario.fine.eventbus.event.LoginEvent(true));
                                        new ShowInfoPopu(context).showSuccessOrFailureNote("登录成功");
                                        MobclickAgent.onEvent(context, "loginResult");
                                        // Home opens 1500 ms later, leaving the success popup
                                        // visible before the screen changes.
                                        UiThreadExecutor.runTask(new Runnable() {
                                            @Override public void run() {
                                                UIHelper.showHome(context);
                                            }
                                        }, 1500L);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // Reached when a required field is missing or has the
                                        // wrong type. By this point the dialog is closed, but the
                                        // event posted above and any ConfigUtils writes made
                                        // earlier in the try have already happened.
                                        registerErrNote.setVisibility(View.VISIBLE);
                                        tvError.setText("登录失败，请重试");
                                    }
                                }
                            });
                    } else {
                        MLogUtils.e(Tag, "btnLog click");
                        dialog.dismiss();
                        ToastUtils.tip("请稍后重试");
                        // Restarts the code/token chain so that a later click can find
                        // access_token filled.
                        getCode();
                    }
                }
            }
        });
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UIHelper.showFindPasswordActivity(context);
            }
        });
    }

    /**
     * Handles the push alias result. Code 0 is success, and 6002 re-queues the same alias on
     * mHandler after 60000 ms if the device is connected. Every other code is only logged.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    MLogUtils.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    MLogUtils.i(TAG,
                        "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 60);
                    } else {
                        MLogUtils.i(TAG, "No network");
                    }
                    break;
                default:
                    MLogUtils.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * Step one of the token chain: posts an authorization request and, when service_code is
     * "2000", saves service_extra.code and calls getToken. Any other service code ends the chain
     * without notice, while a parse error shows a retry toast.
     */
    public static void getCode() {
        MLogUtils.e(Tag, "getCode");
        FormBody formBody =
            new FormBody.Builder().add("authorized", "yes").build();
        HttpClient.post(NetUrlUtils.setUrl(
            "/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"),
            formBody, new HttpResponseHandler() {
                @Override public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                }

                @Override public void onSuccess(String response) {
                    MLogUtils.e(Tag, "getCode success");
                    super.onSuccess(response);

                    try {
                        JSONObject resJson = new JSONObject(response);
                        String service_code = resJson.getString("service_code");
                        if ("2000".equals(service_code)) {
                            JSONObject service_extra = resJson.getJSONObject("service_extra");
                            code = service_extra.getString("code");
                            getToken();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.tip("授权失败，请稍后重试");
                    }
                }
            });
    }

    /**
     * Step two: exchanges the stored code for tokens through HttpClient.postWithBasic. On
     * service_code "2000" it overwrites all five token statics; otherwise they keep their previous
     * values.
     */
    public static void getToken() {
        FormBody formBody = new FormBody.Builder().add("grant_type", "authorization_code")
            .add("code", code)
            .build();
        HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"),
            formBody, new HttpResponseHandler() {
                @Override public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                }

                @Override public void onSuccess(String response) {
                    super.onSuccess(response);
                    MLogUtils.e(Tag, "TOKEN:success");
                    try {
                        JSONObject root = new JSONObject(response);

                        String service_code = root.getString("service_code");
                        if ("2000".equals(service_code)) {
                            JSONObject service_extra = root.getJSONObject("service_extra");
                            expires_in = service_extra.getLong("expires_in");
                            access_token = service_extra.getString("access_token");
                            // Expiry is stored as an absolute time one minute early: expires_in
                            // 3600 at time T gives T + 3,600,000 - 60,000 = T + 3,540,000 ms.
                            access_token_time =
                                System.currentTimeMillis() + expires_in * 1000 - 60000;
                            refresh_token = service_extra.getString("refresh_token");
                            // The refresh expiry does not use expires_in; it is the current time
                            // minus one minute plus a fixed offset.
                            refresh_token_time = System.currentTimeMillis() - 60000 + 889032704L;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.tip("授权失败，请稍后重试");
                    }
                }
            });
    }

    /**
     * Processes messages on the thread it is created on. Each message carries either an alias
     * string or a tag set in obj, which handleMessage casts according to what.
     */
    private final Handler mHandler = new Handler() {
        @Override public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    MLogUtils.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,
                        mTagsCallback);
                    break;

                case MSG_SET_TAGS:
                    MLogUtils.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null,
                        (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    MLogUtils.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override protected void onDestroy() {
        // Drops any alias retry still queued by mTagsCallback, so it cannot run after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches a fresh code and tokens every time the screen comes to the front, so returning from
     * the register or password screens refreshes them too. The map is sent as attributes of the
     * loginView analytics event.
     */
    @Override protected void onResume() {
        super.onResume();
        getCode();
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "登入页面");
        map.put("quantity", "登入了");
        MobclickAgent.onEvent(context, "loginView", map);
    }
}
