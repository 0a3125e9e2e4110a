/*
 * Runs the last step of sign-up: the user enters an SMS code and a password for a phone number
 * passed in the launching intent. On creation, a static chain posts an authorize request and then
 * trades the returned code for access and refresh tokens, which are kept in static fields. The
 * phone check, SMS request and register request all send those tokens. The get-code button first
 * checks the phone, then requests an SMS code and starts a 60-second countdown that locks the
 * button. A successful registration stores the user and tokens through ConfigUtils, sets a push
 * alias through a Handler, opens the next screen after 1.5 seconds, and onDestroy stops the
 * countdown and drops pending Handler messages.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.jpush.ExampleUtil;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishRegisterActivity extends SwipeBackFragmentActivity {
    private static final String Tag = FinishRegisterActivity.class.getSimpleName();
    /**
     * Set to this in onCreate and used inside callbacks that need the activity, such as the
     * success popup and the intent for the next screen.
     */
    Activity context;

    /**
     * Filled from the "phonenum" intent extra in onCreate, shown in tvPhone, and sent as the phone
     * in every request made from this screen.
     */
    private String phonenumber = "";//手机号码

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;//标题
    @Bind(R.id.btnBack)
    Button btnBack;//返回按钮
    @Bind(R.id.tv_phone)
    TextView tvPhone; //显示用户电话号码
    @Bind(R.id.et_message)
    EditText etMessage;//验证码输入框
    @Bind(R.id.et_password)
    EditText etPassword;//密码输入框
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;//注册错误提示
    @Bind(R.id.finish_register_next)
    Button finishRegisterNext;//完成注册按钮
    @Bind(R.id.btn_get_code)
    Button getCode; //获取短信验证码
    @Bind(R.id.saveLevel)
    TextView saveLevel;
    @Bind(R.id.tv_error)
    TextView tvError;//注册提示错误
    @Bind(R.id.saveLevelview)
    LinearLayout saveLevelview;
    //取得的验证码
    String yzm = "";
    //用户输入的验证码
    String et_yzm = "";

    //用户输入的密码
    String password = "";

    //用来存取Token和CODE
    static String access_token = "";
    /**
     * These token fields are static, so they are shared by all instances and outlive the activity.
     * Each run of the getCode and getToken chain overwrites them from its network callback.
     */
    static String refresh_token = "";
    /**
     * Expiry instants in epoch milliseconds. They are computed in getToken and copied into
     * ConfigUtils when registration succeeds.
     */
    private static long access_token_time = 0;
    private static long refresh_token_time = 0;
    /**
     * Authorization code written by getCode's callback and read by getToken. It only changes when
     * the authorize response carries service_code "2000".
     */
    static String code = "";


    private long now = 0;
    /**
     * These are the what values for mHandler. MSG_SET_TAGS is handled, but only MSG_SET_ALIAS is
     * ever sent from this class.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * 获取code
     */
    public static void getCode() {
        // These pairs go to HttpClient.post as a separate map argument alongside the form body,
        // not inside it.
        Map<String, String> auth = new HashMap<>();
        auth.put("response_type", "code");
        auth.put("client_id", "YOUR_CLIENT_ID");
        auth.put("state", "hgy");
        FormBody formBody = new FormBody.Builder()
                .add("authorized", "yes")
                .build();
        // The post returns at once and the callback runs later, so code and the tokens are not yet
        // set when getCode returns.
        HttpClient.post(NetUrlUtils.AUTHORIZE, formBody, auth, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException ex) {
                super.onFailure(request, ex);
            }

            @Override
            public void onSuccess(String response) {
                MLogUtils.e(Tag, "getCode success");
                super.onSuccess(response);
                try {
                    JSONObject o = new JSONObject(response);
                    String service_code = o.getString("service_code");
                    // Only service_code "2000" stores the code and continues to getToken. Any
                    // other code, or a malformed body caught below and printed, ends the chain and
                    // leaves the previous token values in place.
                    if ("2000".equals(service_code)) {
                        JSONObject service_extra = o.getJSONObject("service_extra");
                        //获得code
                        code = service_extra.getString("code");
                        getToken();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获得token
     */
    public static void getToken() {
        FormBody formBody = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
                .build();
        // This request uses postWithBasic, unlike the other requests in this class, which use
        // post.
        HttpClient.postWithBasic(NetUrlUtils.TOKEN, formBody, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException ex) {
                super.onFailure(request, ex);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag, "TOKEN success");
                try {
                    JSONObject o = new JSONObject(response);
                    String service_code = o.getString("service_code");
                    if ("2000".equals(service_code)) {
                        JSONObject service_extra = o.getJSONObject("service_extra");
                        // expires_in is written into a static field of SignInActivity, so that
                        // class sees the lifetime from this grant as well.
                        SignInActivity.expires_in = service_extra.getLong("expires_in");
                        access_token = service_extra.getString("access_token");
                        // Access expiry is set one minute early. With expires_in 7200 and the
                        // clock at T ms, access_token_time becomes T + 7200000 - 60000 = T +
                        // 7140000.
                        access_token_time = System.currentTimeMillis() + (SignInActivity.expires_in * 1000) - 60000;
                        refresh_token = service_extra.getString("refresh_token");
                        // Refresh expiry ignores the response: it is the current time minus one
                        // minute, plus the fixed offset in the literal.
                        refresh_token_time = System.currentTimeMillis() - 60000 + 889032704L;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_register);
        // Must run right after setContentView, so the @Bind fields are set before the code below
        // dereferences them.
        ButterKnife.bind(this);
        context = this;
        // Starts the token chain without waiting. The click handlers read access_token and
        // refresh_token only when clicked, so what they send depends on whether the chain has
        // finished by then.
        getCode();
        // If the launching intent has no "phonenum" extra, phonenumber becomes null here.
        phonenumber = getIntent().getStringExtra("phonenum");
        tvPhone.setText(phonenumber);
        textHeadTitle.setText("完成注册");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //完成注册需要等到密码后才能点击
        ViewEventUtils1.addTextViewEnableListener(finishRegisterNext, new Apply() {
            @Override
            public boolean apply() {
                // Each evaluation hides the error row before deciding, so a visible error is
                // cleared whenever the enable state is rechecked.
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // Returns true only for a non-empty code and a trimmed password of 6 to 20
                // characters. For example, "12345" (5) gives false, "123456" gives true, and 21
                // characters give false again.
                if (etMessage.getText().length() > 0 && etPassword.getText().toString().trim().length() > 5 && etPassword.getText().toString().trim().length() < 21) {
                    return true;
                } else return false;
            }
        }, etMessage, etPassword);

        //获取短信验证码
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked with CHECKPHONE first, and only a "2000" answer leads on to
                // the SMS code request.
                FormBody formBody = new FormBody.Builder()
                        .add("phone", phonenumber)
                        .add("access_token", access_token)
                        .build();
                HttpClient.post(NetUrlUtils.CHECKPHONE, formBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException ex) {
                        super.onFailure(request, ex);
                        MLogUtils.e("CHECKPHONE error", ex.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e(Tag, "CHECKPHONE success:" + response.toString());
                        try {
                            JSONObject o = new JSONObject(response);
                            String service_code = o.getString("service_code");
                            String servive_msg = o.getString("service_msg");
                            if ("2000".equals(service_code)) {
                                // The label shows a sending state while the second request runs.
                                // Failure, a non-2000 answer and a parse error each reset it to
                                // the default text.
                                getCode.setText("发送中...");

                                FormBody formBody1 = new FormBody.Builder()
                                        .add("phone", phonenumber)
                                        .add("type", "reg")
                                        .add("access_token", access_token)
                                        .build();
                                HttpClient.post(NetUrlUtils.GETPHONECODE, formBody1, new HttpResponseHandler() {
                                    @Override
                                    public void onFailure(Request request, IOException ex) {
                                        super.onFailure(request, ex);
                                        getCode.setText("获取验证码");
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        super.onSuccess(response);
                                        MLogUtils.e(Tag, "getphonecode success");
                                        try {
                                            JSONObject o = new JSONObject(response);
                                            String service_code = o.getString("service_code");
                                            String servive_msg = o.getString("service_msg");

                                            if (service_code.equals("2000")) {//验证码获取成功
                                                // Starts the 60-second countdown, which keeps the
                                                // button disabled until onFinish. yzm then stores
                                                // the code taken from service_extra.
                                                timer.start();
                                                JSONObject service_extra = o.getJSONObject("service_extra");
                                                yzm = service_extra.getString("yzm");
                                            } else {//验证码获取失败
                                                registerErrNote.setVisibility(View.VISIBLE);
                                                tvError.setText(servive_msg);
                                                getCode.setText("获取验证码");
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            getCode.setText("获取验证码");
                                        }
                                    }
                                });
                            } else if ("5200".equals(service_code)) {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(servive_msg);
                            } else if ("1003".equals(service_code)) {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(servive_msg);

                            } else {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(servive_msg);
                            }

                        } catch (Exception e) {
                            // A malformed body or a missing field is only printed, and nothing is
                            // shown to the user.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        finishRegisterNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //密码MD5加密后发给服务器
                password = etPassword.getText().toString();
                String pwd = null;
                // The password is hashed as typed, without trimming, whereas the enable check
                // measured the trimmed length. Only the hash is sent.
                pwd = MD5.encode32(password);
                //用户输入的验证码
                et_yzm = etMessage.getText().toString();


                // Sends the code the user typed as yzm, together with both static tokens. The yzm
                // received earlier from the server is not part of this form.
                FormBody formBody1 = new FormBody.Builder()
                        .add("phone", phonenumber)
                        .add("pwd", pwd)
                        .add("access_token", access_token)
                        .add("type", "reg")
                        .add("yzm", et_yzm)
                        .add("refresh_token", refresh_token)
                        .build();
                // Uses the HttpResponse callback type: onError receives a message string and
                // onSuccess receives a JSONObject.
                HttpClient.post(NetUrlUtils.REGISTER, formBody1, new HttpResponse() {
                    @Override
                    public void onError(String message) {
                        registerErrNote.setVisibility(View.VISIBLE);
                        // Looks up the same tv_error view that is bound to tvError, and shows the
                        // server's message there.
                        TextView errTitle = (TextView) findViewById(R.id.tv_error);
                        errTitle.setText(message);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // The event is posted before user_id is read, so it fires even if parsing
                        // below fails.
                        EventBusUtil.post(new com.lantario.fine.eventbus.Message(0, 1));
                        try {
                            // A missing user_id throws JSONException, which skips the alias,
                            // popup, stored user state and navigation below.
                            int user_id = data.getInt("user_id");
                            MLogUtils.e(Tag, "SIGNIN user_id" + user_id);
                            // The alias is the user id as a string. It is set through mHandler so
                            // that a timeout reported to mTagsCallback can re-send the same
                            // message later.
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "" + user_id));
                            new ShowInfoPopu(context).showSuccessOrFailureNote("注册成功");
                            //存储用户信息
                            ConfigUtils.setIsSignin();
                            ConfigUtils.setUser_phonenum(phonenumber);
                            ConfigUtils.setUser_id(user_id);
                            ConfigUtils.setHasNotBandCard();
                            ConfigUtils.setHasNotShiMingRenZheng();
                            //向base utils里添加token
                            ConfigUtils.setAccess_token(access_token);
                            ConfigUtils.setAccess_tokenTime(access_token_time);
                            ConfigUtils.setRefresh_token(refresh_token);
                            ConfigUtils.setRefresh_tokenTime(refresh_token_time);

                            registerErrNote.setVisibility(View.GONE);
                            // Waits 1500 ms, leaving the success popup on screen, then opens
                            // NameApplyActivity0 and closes this screen.
                            UiThreadExecutor.runTask(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent1 = new Intent(context, NameApplyActivity0.class);
                                    intent1.addFlags(11);
                                    context.startActivity(intent1);
                                    finish();
                                }
                            }, 1500);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // All three drawables are loaded on every text change, and one of them is applied
                // according to how many character classes occur.
                Drawable bgstrong = getResources().getDrawable(R.drawable.register_password_strong_icon);
                Drawable bgmedium = getResources().getDrawable(R.drawable.register_password_strong_icon1);
                Drawable bgweak = getResources().getDrawable(R.drawable.register_password_strong_icon2);
                //小写
                int cont = 0;
                //大写
                int cont1 = 0;
                //数字
                int cont2 = 0;
                //其他
                int cont4 = 0;
                // Counts ASCII lowercase (97–122, a–z), ASCII uppercase (65–90, A–Z) and digits.
                // Everything else, including non-ASCII letters, is left for the other count.
                char[] arr = charSequence.toString().toCharArray();
                for (int j = 0; j < arr.length; j++) {
                    if (arr[j] >= 97 && arr[j] <= 122) {
                        cont++;
                    } else if (arr[j] >= 65 && arr[j] <= 90) {
                        cont1++;
                    } else if (arr[j] >= '0' && arr[j] <= '9') {
                        cont2++;
                    }
                }
                // The other count is derived by subtraction, so each character falls into exactly
                // one of the four classes.
                cont4 = charSequence.length() - (cont + cont1 + cont2);
                //一种字符
                if (cont2 > 0 && cont1 == 0 && cont4 == 0 && cont == 0) {//数字
                    saveLevel.setText("弱");
                    saveLevelview.setBackgroundDrawable(bgweak);
                } else if (cont2 == 0 && cont1 > 0 && cont4 == 0 && cont == 0) {//大写
                    saveLevel.setText("弱");
                    saveLevelview.setBackgroundDrawable(bgweak);
                } else if (cont2 == 0 && cont1 == 0 && cont4 > 0 && cont == 0) {//其他
                    saveLevel.setText("弱");
                    saveLevelview.setBackgroundDrawable(bgweak);
                } else if (cont2 == 0 && cont1 == 0 && cont4 == 0 && cont > 0) {//小写
                    saveLevel.setText("弱");
                    saveLevelview.setBackgroundDrawable(bgweak);
                }
                //二种字符
                else if (cont2 > 0 && cont1 > 0 && cont4 == 0 && cont == 0)//数字+大写
                {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(bgmedium);
                } else if (cont2 > 0 && cont1 == 0 && cont4 > 0 && cont == 0)//数字+其他
                {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(bgmedium);
                } else if (cont2 > 0 && cont1 == 0 && cont4 == 0 && cont > 0)//数字+小写
                {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(bgmedium);
                } else if (cont2 == 0 && cont1 > 0 && cont4 > 0 && cont == 0)//大写+其他
                {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(bgmedium);
                } else if (cont2 == 0 && cont1 > 0 && cont4 == 0 && cont > 0)//大写+小写
                {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(bgmedium);
                } else if (cont2 == 0 && cont1 == 0 && cont4 > 0 && cont > 0)//其他+小写
                {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(bgmedium);
                }
                //三种
                else if (cont2 > 0 && cont1 > 0 && cont4 > 0 && cont == 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(bgstrong);
                } else if (cont2 > 0 && cont1 > 0 && cont4 == 0 && cont > 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(bgstrong);
                } else if (cont2 == 0 && cont1 > 0 && cont4 > 0 && cont > 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(bgstrong);
                } else if (cont2 > 0 && cont1 == 0 && cont4 > 0 && cont > 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(bgstrong);
                } else if (cont2 > 0 && cont4 > 0 && cont1 > 0 && cont > 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(bgstrong);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Counts down 60 s in 1 s ticks. It is started only after a successful SMS code request and is
     * cancelled in onDestroy.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            getCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_get_code_grey_icon));
            // l is the remaining time in milliseconds, and integer division drops the rest, so l =
            // 59500 shows "59秒后重获".
            getCode.setText(l / 1000 + "秒后重获");
            getCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the enabled background and the default label so a new code can be
            // requested.
            getCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_get_code_icon));
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing every Handler message stops ticks and delayed alias
        // retries from reaching this activity after it is destroyed.
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is only logged. 6002 re-sends the same alias through mHandler after 60 s, but
            // only while a network is connected. Any other code is logged as an error.
            switch (code) {
                case 0:
                    MLogUtils.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    MLogUtils.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        MLogUtils.i(TAG, "No network");
                    }
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
                    MLogUtils.e(TAG, logs);
            }
        }
    };
    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * activity. MSG_SET_ALIAS carries the alias in msg.obj, and mTagsCallback receives the push
     * result.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    MLogUtils.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mTagsCallback);
                    break;
                case MSG_SET_TAGS:
                    MLogUtils.d(TAG, "Set tags in handler.");
                    // Expects a Set<String> in msg.obj. The cast is unchecked, so any other object
                    // fails only when the set is used.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    MLogUtils.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds no behaviour of its own and passes every key event to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
