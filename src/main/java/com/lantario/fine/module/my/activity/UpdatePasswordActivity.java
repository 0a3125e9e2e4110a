/*
 * Runs the change-password screen: the user types the old password and the new one twice, sees a
 * live strength rating, and submits. onCreate inflates the layout, binds the views, checks the
 * stored token and installs the listeners through initEvent. The confirm button is enabled only
 * while a length rule holds. On click the passwords are compared, passed through MD5.encode32 and
 * posted with the stored phone number and access token. The reply's service_code decides between a
 * success mask followed by a jump home, or an error note.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are filled by the generated ViewBinder when ButterKnife.bind runs, so they must
 * keep package visibility.
 */
public class UpdatePasswordActivity extends BaseFragmentActivity {
    /**
     * Log tag used for the raw server reply.
     */
    private static final String Tag = UpdatePasswordActivity.class.getSimpleName();
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_password_input)
    EditText etNewPasswordInput;
    @Bind(R.id.et_new_password_confirm)
    EditText etNewPasswordConfirm;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.btn_update_password_confirm)
    Button btnUpdatePasswordConfirm;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.tv_toast)
    TextView tvToast;
    @Bind(R.id.maskLayerView)
    RelativeLayout maskLayerView;
    @Bind(R.id.saveLevel)
    TextView saveLevel;
    @Bind(R.id.saveLevelview)
    LinearLayout saveLevelview;

    /**
     * Holds this activity so the anonymous listeners and the background thread can pass it to
     * analytics and navigation.
     */
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Must follow setContentView, since binding looks views up in the inflated layout; every
        // @Bind field is null before this call.
        ButterKnife.bind(this);
        context = this;
        TokenUtils.getInstance();
        TokenUtils.judgeIfAccesstokenIsAvailable();
        textHeadTitle.setText("修改登录密码");
        btnBack.setVisibility(View.VISIBLE);
        // Listeners are attached last, after binding, because they reference the bound fields.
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
     * Installs four handlers: back, button enabling, strength rating and submit.
     */
    private void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Passes the button, a predicate and the three password fields to ViewEventUtils1; the
        // predicate's result is the enabling condition, and each time the predicate runs it hides
        // the error note.
        ViewEventUtils1.addTextViewEnableListener(btnUpdatePasswordConfirm, new Apply() {
            @Override
            public boolean apply() {
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // Lengths are measured after trim. The new password must be 6 to 20 characters, so
                // "abc12" (5) or a 21-character entry returns false. The confirm and old fields
                // only need one non-space character.
                return etNewPasswordConfirm.getText().toString().trim().length() != 0
                        && etNewPasswordInput.getText().toString().trim().length() > 5
                        && etNewPasswordInput.getText().toString().trim().length() < 21
                        && etOldPassword.getText().toString().trim().length() != 0;
            }
        }, etNewPasswordConfirm, etNewPasswordInput, etOldPassword);

        // Rates the new password on every edit from the full current text s, not from the changed
        // span.
        etNewPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the rating row only while the field has text; an empty field hides it.
                if (s.length() > 0) {
                    saveLevelview.setVisibility(View.VISIBLE);
                } else {
                    saveLevelview.setVisibility(View.GONE);
                }
                Drawable drawableStr = getResources().getDrawable(R.drawable.register_password_strong_icon);//强
                Drawable drawableMem = getResources().getDrawable(R.drawable.register_password_strong_icon1);//中
                Drawable drawableWeek = getResources().getDrawable(R.drawable.register_password_strong_icon2);//弱
                // Counts ASCII lowercase letters, uppercase letters and digits. Everything else,
                // including spaces and non-ASCII letters, ends up in spNum.
                int digitNum = 0;
                int lowerNum = 0;
                int upperNum = 0;
                for (int i = 0; i < s.length(); i++) {
                    int ch = (int) s.charAt(i);
                    // 97–122 and 65–90 are the ASCII codes of a–z and A–Z.
                    if (ch >= 97 && ch <= 122)//小写
                    {
                        lowerNum += 1;
                    } else if (ch >= 65 && ch <= 90)//大写
                    {
                        upperNum += 1;
                    } else if (ch >= '0' && ch <= '9')//数字
                    {
                        digitNum += 1;
                    }
                }
                // everything that is not a letter or digit counts as a special character
                int spNum = s.length() - lowerNum - upperNum - digitNum;
                // The rating is the number of non-empty character classes: one class is weak, two
                // is medium, three or four is strong. For example, "Abc123" gives lower 2, upper
                // 1, digit 3 and special 0, which matches the digit+upper+lower branch and shows
                // strong. An empty string matches no branch, so the label keeps its previous text
                // while the row is hidden.
                if (digitNum > 0 && upperNum == 0 && spNum == 0 && lowerNum == 0) {
                    saveLevel.setText("弱");
                    saveLevelview.setBackgroundDrawable(drawableWeek);
                } else if (digitNum == 0 && upperNum > 0 && spNum == 0 && lowerNum == 0) {
                    saveLevel.setText("弱");
                    saveLevelview.setBackgroundDrawable(drawableWeek);
                } else if (digitNum == 0 && upperNum == 0 && spNum > 0 && lowerNum == 0) {
                    saveLevel.setText("弱");
                    saveLevelview.setBackgroundDrawable(drawableWeek);
                } else if (digitNum == 0 && upperNum == 0 && spNum == 0 && lowerNum > 0) {
                    saveLevel.setText("弱");
                    saveLevelview.setBackgroundDrawable(drawableWeek);
                }
                else if (digitNum > 0 && upperNum > 0 && spNum == 0 && lowerNum == 0) {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(drawableMem);
                } else if (digitNum > 0 && upperNum == 0 && spNum > 0 && lowerNum == 0) {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(drawableMem);
                } else if (digitNum > 0 && upperNum == 0 && spNum == 0 && lowerNum > 0) {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(drawableMem);
                } else if (digitNum == 0 && upperNum > 0 && spNum > 0 && lowerNum == 0) {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(drawableMem);
                } else if (digitNum == 0 && upperNum > 0 && spNum == 0 && lowerNum > 0) {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(drawableMem);
                } else if (digitNum == 0 && upperNum == 0 && spNum > 0 && lowerNum > 0) {
                    saveLevel.setText("中");
                    saveLevelview.setBackgroundDrawable(drawableMem);
                }
                else if (digitNum > 0 && upperNum > 0 && spNum > 0 && lowerNum == 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(drawableStr);
                } else if (digitNum > 0 && upperNum > 0 && spNum == 0 && lowerNum > 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(drawableStr);
                } else if (digitNum == 0 && upperNum > 0 && spNum > 0 && lowerNum > 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(drawableStr);
                } else if (digitNum > 0 && upperNum == 0 && spNum > 0 && lowerNum > 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(drawableStr);
                } else if (digitNum > 0 && spNum > 0 && upperNum > 0 && lowerNum > 0) {
                    saveLevel.setText("强");
                    saveLevelview.setBackgroundDrawable(drawableStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Reads the raw, untrimmed text, so leading or trailing spaces count in the comparison and
        // in the hashes, even though the enabling rule trimmed them.
        btnUpdatePasswordConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = etNewPasswordInput.getText().toString();
                String newPasswordConfirm = etNewPasswordConfirm.getText().toString();
                String oldPassword = etOldPassword.getText().toString();
                // Phone and token come from stored configuration, not from this screen.
                String phone = ConfigUtils.getUser_phonenum();
                String accessToken = ConfigUtils.getAccess_token();
                // All three entries are hashed before any check, including the confirmation, which
                // is sent as checkPwd.
                String encryptedOldPwd = MD5.encode32(oldPassword);
                String encryptedNewPwd = MD5.encode32(newPassword);
                String encryptedConfirmPwd = MD5.encode32(newPasswordConfirm);


                // The mismatch check comes first and shows the error note without sending a
                // request.
                if (!newPassword.equals(newPasswordConfirm)) {
                    registerErrNote.setVisibility(View.VISIBLE);
                    tvError.setText("您两次输入新密码不一致");
                } else if (!TextUtils.isEmpty(newPasswordConfirm) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(oldPassword) && newPassword.equals(newPasswordConfirm)) {
                    FormBody body = new FormBody.Builder()
                            .add("oPwd", encryptedOldPwd)
                            .add("nPwd", encryptedNewPwd)
                            .add("checkPwd", encryptedConfirmPwd)
                            .add("phone", phone)
                            .add("access_token", accessToken)
                            .build();
                    // Posts the form to the changePwd path resolved by NetUrlUtils.setUrl.
                    // onFailure only delegates to the base handler, so a network error changes
                    // nothing on this screen.
                    HttpClient.post(NetUrlUtils.setUrl("/User/changePwd.html"), body, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                        }

                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            MLogUtils.e(Tag, "CHANGEPWD success:" + s.toString());
                            JSONObject jsob = null;
                            try {
                                // A reply that is not JSON or lacks service_code throws
                                // JSONException, which is printed and leaves the screen unchanged.
                                jsob = new JSONObject(s);
                                String serviceCode = jsob.getString("service_code");
                                // Only codes 2000 and 1003 change the screen; any other code is
                                // ignored.
                                if ("2000".equals(serviceCode)) {
                                    maskLayerView.setVisibility(View.VISIBLE);
                                    tvToast.setText("修改成功");

                                    // Reports a changePasswordResult event with value 1 and the
                                    // stored phone to analytics.
                                    HashMap<String, String> mapCrashLog = new HashMap<>();
                                    mapCrashLog.put("phone", ConfigUtils.getUser_phonenum());
                                    mapCrashLog.put("value", "1");
                                    MobclickAgent.onEventValue(context, "changePasswordResult", mapCrashLog, 100);

                                    registerErrNote.setVisibility(View.GONE);
                                    // A plain thread waits one second so the success mask stays
                                    // visible, then opens the home screen and closes this one.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(1000);
                                                UIHelper.showHome(context);
                                                finish();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();

                                } else if ("1003".equals(serviceCode)) {
                                    // Code 1003 reuses the error note to report a wrong old
                                    // password.
                                    registerErrNote.setVisibility(View.VISIBLE);
                                    tvError.setText("您输入的原密码错误");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }
}
