/*
 * Lets the user change the account phone number. The user enters a new number, requests a
 * verification code, then confirms with that code and the login password. onCreate binds the views
 * and calls initEvent, which sets up enable predicates and click listeners. Getting a code takes
 * two chained posts: a phone check, then the code request. Only a 2000 service_code from the check
 * goes on to the second post. A successful code request starts the shared 60-second timer.
 * Server-reported errors appear in tvError inside registerErrNote, which each predicate hides
 * again.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 修改手机号码
 */
public class UpdatePhoneActivity extends BaseFragmentActivity {

    /**
     * Set to this in onCreate. The success popup and UIHelper.showHome use it once the change
     * succeeds.
     */
    Activity context;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.et_new_phone)
    EditText etNewPhone;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;
    @Bind(R.id.et_log_password)
    EditText etLogPassword;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.btn_update_phone_confirm)
    Button btnUpdatePhoneConfirm;
    @Bind(R.id.maskLayerView)
    RelativeLayout maskLayerView;


    /**
     * Must run after ButterKnife.bind, because every listener here reads bound fields. Two Apply
     * predicates are passed to ViewEventUtils1 together with the fields they watch. Three click
     * listeners handle the get-code, confirm and back buttons.
     */
    private void initEvent() {
        ViewEventUtils1.addTextViewEnableListener(btnGetCode, new Apply() {
            @Override
            public boolean apply() {
                // Each time the predicate runs, it hides the error note before returning its
                // answer.
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // True only when the trimmed new number is exactly 11 characters long. For
                // example, "138 0000" gives false, while 11 digits give true.
                if (etNewPhone.getText().toString().trim().length() == 11) {
                    return true;
                }
                return false;
            }
        }, etNewPhone);
        ViewEventUtils1.addTextViewEnableListener(btnUpdatePhoneConfirm, new Apply() {
            @Override
            public boolean apply() {
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // Both fields must be non-empty after trimming. A password of only spaces counts
                // as empty.
                if (etLogPassword.getText().toString().trim().length() != 0 && etPhoneCode.getText().toString().trim().length() != 0) {
                    return true;
                }
                return false;
            }
        }, etLogPassword, etPhoneCode);

        /**
         * 获取验证码
         */
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read untrimmed at click time. It is captured as final so the
                // nested second request posts the same value as the first, even if the field
                // changes meanwhile.
                final String access_token = ConfigUtils.getAccess_token();
                final String newphone = etNewPhone.getText().toString();
                FormBody formBody = new FormBody.Builder()
                        .add("phone", newphone)
                        .add("access_token", access_token)
                        .build();
                HttpClient.post(NetUrlUtils.setUrl("/User/checkPhone.html"), formBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException exception) {
                        super.onFailure(request, exception);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e(TAG, "CHECKPHONE success:" + response.toString());
                        try {
                            JSONObject json = new JSONObject(response);
                            String service_code = json.getString("service_code");
                            String service_msg = json.getString("service_msg");

                            // Only 2000 goes on to request a code. Every other code, including
                            // 5200 and 1003, takes the same path and shows service_msg in the
                            // error note.
                            if ("2000".equals(service_code)) {
                                // Shown while the second request is in flight. Each failure branch
                                // below sets the button text back.
                                btnGetCode.setText("发送中...");

                                // This second request adds type "changephone" to the same phone
                                // and access token.
                                FormBody formBody = new FormBody.Builder()
                                        .add("phone", newphone)
                                        .add("type", "changephone")
                                        .add("access_token", access_token)
                                        .build();
                                HttpClient.post(NetUrlUtils.setUrl("/user/sendMsgCode.html"), formBody, new HttpResponseHandler() {
                                    @Override
                                    public void onFailure(Request request, IOException exception) {
                                        super.onFailure(request, exception);
                                        btnGetCode.setText("获取验证码");
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        super.onSuccess(response);
                                        MLogUtils.e(TAG, "getphonecode success" + response.toString());
                                        try {
                                            JSONObject json = new JSONObject(response);
                                            String service_code = json.getString("service_code");
                                            String service_msg = json.getString("service_msg");
                                            if (service_code.equals("2000")) {
                                                // Starts the countdown. The countdown disables the
                                                // button until it finishes.
                                                timer.start();

                                            } else {
                                                btnGetCode.setText("获取验证码");
                                                registerErrNote.setVisibility(View.VISIBLE);
                                                tvError.setText(service_msg);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            btnGetCode.setText("获取验证码");
                                            registerErrNote.setVisibility(View.VISIBLE);
                                            tvError.setText("获取验证码失败");
                                        }
                                    }
                                });
                            } else if ("5200".equals(service_code)) {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg);
                            } else if ("1003".equals(service_code)) {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg);
                            } else {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            registerErrNote.setVisibility(View.VISIBLE);
                            tvError.setText("获取验证码失败");
                        }

                    }
                });

            }
        });


        /**
         * 确认修改
         */
        btnUpdatePhoneConfirm.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Phone, password and code are all trimmed here, unlike the get-code listener,
                // which sends the number as typed.
                final String phone = etNewPhone.getText().toString().trim();
                final String pwd = etLogPassword.getText().toString().trim();
                final String access_token = ConfigUtils.getAccess_token();
                final String yzm = etPhoneCode.getText().toString().trim();
                // The plain password is never posted. Only the result of MD5.encode32 is sent, in
                // the pwd field.
                final String md5Pwd = MD5.encode32(pwd);
                FormBody formBody = new FormBody.Builder()
                        .add("phone", phone)
                        .add("pwd", md5Pwd)
                        .add("yzm", yzm)
                        .add("access_token", access_token)
                        .build();
                // This request uses the HttpResponse callback, whose onSuccess and onError receive
                // a parsed JSONObject and a message. This listener does no service_code checks of
                // its own.
                HttpClient.post(NetUrlUtils.setUrl("/User/changePhone.html"), formBody, new HttpResponse() {

                    @Override
                    public void onError(String message) {
                        registerErrNote.setVisibility(View.VISIBLE);
                        tvError.setText(message);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // The mask layer is shown before the popup so it covers the form while the
                        // success message is displayed.
                        maskLayerView.setVisibility(View.VISIBLE);
                        ShowInfoPopu show = new ShowInfoPopu(context);
                        show.show("修改成功");
                        // The new number is stored locally only after the server reports success.
                        ConfigUtils.setUser_phonenum(phone);
                        // Opening the home screen and finishing this activity are handed to
                        // UiThreadExecutor.runTask with the value 1000.
                        UiThreadExecutor.runTask(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.showHome(context);
                                UpdatePhoneActivity.this.finish();
                            }
                        }, 1000);
                    }
                });

            }
        });
        /**
         * 返回
         */
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePhoneActivity.this.finish();
            }
        });

    }

    /**
     * The timer runs for 60000 ms with a tick every 1000 ms. It is built when the activity is
     * constructed, but only started after views are bound. onDestroy cancels it.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The whole seconds left come from integer division. For example, 45500 ms becomes
            // "45" followed by the suffix. The button is re-disabled on every tick.
            btnGetCode.setText(millisUntilFinished / 1000 + "秒重获");
            btnGetCode.setBackgroundColor(Color.parseColor("#ccd1d9"));
            btnGetCode.setEnabled(false);

        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its original label once the full 60 seconds have
            // elapsed.
            btnGetCode.setEnabled(true);

            btnGetCode.setText("获取验证码");
            btnGetCode.setBackgroundColor(Color.parseColor("#aab2bd"));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        // Assigns all @Bind fields through the generated ViewBinder. It must follow setContentView
        // so the ids resolve against this layout.
        ButterKnife.bind(this);
        context = this;
        textHeadTitle.setText("修改手机号码");
        btnBack.setVisibility(View.VISIBLE);
        // Runs last, once the fields and context are set.
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from updating btnGetCode after the
        // activity is gone.
        timer.cancel();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Passes every key event to the base class unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
