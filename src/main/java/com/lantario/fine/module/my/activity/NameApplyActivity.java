/*
 * Screen for real-name certification with a bank card: the user types a name, an ID number and a
 * card number. Once the card text is longer than 14 characters and the user stops editing for 1.5
 * s, the card number without spaces is posted to a check endpoint. The reply shows the bank name
 * or an error, sets whether submit is enabled and stores the short bank name. Submit checks the ID
 * and field lengths, then posts everything, including that short name, to the certification
 * endpoint. On success it records the state in ConfigUtils and moves on to MyPocketActivity.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.EtBankUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RegularUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class NameApplyActivity extends BaseFragmentActivity {

    /**
     * Log tag for the certification response and the state read back after success.
     */
    private static final String Tag = NameApplyActivity.class.getSimpleName();

    /**
     * Set to this in onCreate. The loading dialog, the popup and the analytics calls use it as
     * their context.
     */
    Activity context;

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.et_realyName)
    EditText etRealyName;
    @Bind(R.id.et_IDCard)
    EditText etIDCard;
    @Bind(R.id.et_bankCard)
    EditText etBankCard;
    @Bind(R.id.bank_note)
    TextView bankNote;
    @Bind(R.id.bank_note_view)
    LinearLayout bankNoteView;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.bank_note_icon)
    ImageView bankNoteIcon;
    private LoadingDialog dialog;
    /**
     * Trimmed card text, captured in afterTextChanged only when the text is longer than 14
     * characters.
     */
    private String cardnum;
    /**
     * Card number with its spaces removed. delayRunnable reads it when it fires, so the check
     * always uses the text from the most recent qualifying edit.
     */
    private String replacecardnum;
    /**
     * Short bank name from the last successful card check, sent as cardShort on submit. It stays
     * "" until a check succeeds, and editing the card number clears it.
     */
    private String bank_short_name = "";
    // one handler so pending bank card checks can be cancelled
    private final Handler handler = new Handler();

    /**
     * Posts the access token and card number to the card check endpoint. Service code 2000 enables
     * submit, stores bank_short_name and shows the bank name without the icon. Any other code
     * disables submit and shows service_msg with the icon.
     */
    private void checkbankcard(String cardNumber) {
        //校验银行卡信息
        final String bankCard = cardNumber.toString().trim();
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("cardNum", bankCard)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/User/checkBankNum.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Any status other than 200 changes nothing: the note stays hidden and the submit
                // button keeps its state.
                if (statusCode == 200) {
                    MLogUtils.e(NameApplyActivity.this.TAG, "CHECKBANKINFO success:" + response);
                    JSONObject root = JSON.parseObject(response);
                    // Here the service code is read as an integer. The certification handler reads
                    // it as a string and compares it with "2000".
                    int service_code = root.getInteger("service_code");
                    String service_msg = root.getString("service_msg");
                    if (service_code == 2000) {
                        btnSubmit.setEnabled(true);
                        JSONObject service_extra = root.getJSONObject("service_extra");
                        String bank_name = service_extra.getString("bank_name");
                        String bank_color = service_extra.getString("bank_color");
                        bank_short_name = service_extra.getString("bank_short_name");
                        bankNoteView.setVisibility(View.VISIBLE);
                        // The icon appears only next to an error message, so it is hidden when a
                        // bank name is shown.
                        bankNoteIcon.setVisibility(View.GONE);
                        bankNote.setText(bank_name);
                    } else {
                        btnSubmit.setEnabled(false);
                        bankNoteView.setVisibility(View.VISIBLE);
                        bankNoteIcon.setVisibility(View.VISIBLE);
                        bankNote.setText(service_msg);
                    }
                }
            }

        });
    }

    /**
     * Wires every listener of the screen. It dereferences the bound views, so onCreate calls it
     * only after ButterKnife.bind.
     */
    private void initEvent() {
        ViewEventUtils1.addTextViewEnableListener(btnSubmit, new Apply() {
            @Override
            public boolean apply() {
                // Whenever the listener re-evaluates, the bank note is hidden. Editing the name or
                // the ID therefore also clears a shown bank name or card error.
                ViewEventUtils1.setVisibility(bankNoteView, View.GONE);
                // Submit is enabled only while a name is typed and the ID and the bank card text
                // are each longer than 14 characters. Name length is checked only on click.
                return !etRealyName.getText().toString().trim().isEmpty() && etIDCard.getText().toString().length() > 14
                        && etBankCard.getText().toString().length() > 14;
            }
        }, etIDCard, etRealyName, etBankCard);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //银行卡输入框
        etBankCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears the note and cancels any pending check before the text changes, so a
                // check scheduled for the old number cannot run.
                bankNoteView.setVisibility(View.INVISIBLE);
                bankNoteIcon.setVisibility(View.GONE);
                bankNote.setText("");
                if (delayRunnable != null) {
                    handler.removeCallbacks(delayRunnable);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bank_short_name = "";
                // INVISIBLE, unlike GONE, keeps the note's space in the layout, so the form does
                // not shift while the user types.
                bankNoteView.setVisibility(View.INVISIBLE);
                bankNoteIcon.setVisibility(View.GONE);
                bankNote.setText("");
                if (delayRunnable != null) {
                    handler.removeCallbacks(delayRunnable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts every character, spaces included. A text of 15 characters
                // schedules a check; a text of 14 schedules none and leaves the note hidden.
                if (s.length() > 14) {
                    cardnum = s.toString().trim();
                    replacecardnum = cardnum.replace(" ", "");
                    // Both earlier callbacks cancel the previous post, so this acts as a debounce.
                    // For example, three edits 500 ms apart produce a single request 1500 ms after
                    // the last one.
                    handler.postDelayed(delayRunnable, 1500);
                }
            }
        });

        //提交按钮点击事件
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is validated first. If it fails, only a toast appears; no dialog is shown
                // and no request is sent.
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
                    //正在认证
                    final String realName = etRealyName.getText().toString().trim();
                    final String bankCard = etBankCard.getText().toString().trim();
                    final String bankNum = bankCard.replace(" ", "");

                    // The ID must be exactly 18 characters, the name at least 2 and the card text
                    // over 14. An ID that passes RegularUtils.isIDCard but has 15 characters still
                    // ends up in this branch.
                    if (idCard.length() != 18 || realName.length() < 2 || bankCard.length() <= 14) {
                        if (dialog != null && dialog.isShowing()) {
                            UiThreadExecutor.runTask(dialog, 500);
                        }
                        bankNoteView.setVisibility(View.VISIBLE);
                        bankNote.setText("您输入的信息有误");
                    } else {
                        //身份证、姓名请求接口验证实名绑卡
                        String access_token = ConfigUtils.getAccess_token();
                        // cardShort is bank_short_name. It is empty unless a card check succeeded
                        // after the last card edit. bankNum is the card text with spaces removed.
                        FormBody body = new FormBody.Builder()
                                .add("access_token", access_token)
                                .add("idCard", idCard)
                                .add("bankNum", bankNum)
                                .add("realName", realName)
                                .add("cardShort", bank_short_name)
                                .build();
                        MLogUtils.e("body  "+body.toString());
                        // A failed connection and a non-200 status both show the same network
                        // toast with a delay of 0. A service error instead puts service_msg in the
                        // bank note with a delay of 500.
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
                                        MobclickAgent.onEvent(context, "authBankResult");
                                        if (dialog != null && dialog.isShowing()) {
                                            UiThreadExecutor.runTask(dialog, 500);
                                        }
                                        // Records the certification in ConfigUtils. The log line
                                        // after it reads the flag back.
                                        ConfigUtils.setShiMingRenZheng();
                                        MLogUtils.e(Tag, "hasNotShiMingRenZheng:" + ConfigUtils.hasNotShiMingRenZheng());

                                        new ShowInfoPopu(context).showSuccessOrFailureNote("实名绑卡成功");
                                        // Navigation waits 1500 ms so the success popup can be
                                        // seen. It then opens MyPocketActivity and finishes this
                                        // screen.
                                        UiThreadExecutor.runTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent();
                                                intent.setClass(getApplicationContext(), MyPocketActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, 1500);
                                    } else {
                                        if (dialog != null && dialog.isShowing()) {
                                            UiThreadExecutor.runTask(dialog, 500);
                                        }
                                        bankNoteView.setVisibility(View.VISIBLE);
                                        bankNote.setText(service_msg);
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

    /**
     * Runs the card check with whatever replacecardnum holds when it fires, not with the value at
     * the time it was posted. As a field initializer it is already set before initEvent attaches
     * the listeners that post and remove it.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            checkbankcard(replacecardnum);
        }
    };

    /**
     * setContentView must come before ButterKnife.bind so the ids resolve. context is set before
     * initEvent so the listeners can use it. EtBankUtils.inputBank is applied to the card field
     * before the card watcher is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_apply);
        ButterKnife.bind(this);
        context = this;
        EtBankUtils.inputBank(etBankCard);

        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending card check so it cannot run and touch views after the screen is
        // destroyed.
        handler.removeCallbacks(delayRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and the event is still passed on to the superclass,
        // whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Sends the view analytics event each time the screen resumes, with a two-entry map.
        super.onResume();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "实名绑卡");
        map.put("do", "操作");
        MobclickAgent.onEvent(context, "authBankView", map);
    }
}
