/*
 * Collects a real name, an 18-character ID number and a bank card number, and submits them for
 * real-name verification with card binding. While the card number is typed, each edit cancels any
 * pending check. Once the text exceeds 14 characters, a server card check is scheduled for 1500 ms
 * later, so only the last pause in typing triggers a request. A successful check shows the bank
 * name and keeps its short code, which submit sends along; a failed check shows the server message
 * and disables submit. On a successful submit, the verified flag is stored in ConfigUtils and the
 * success screen follows after a delay.
 */
package com.lantario.fine.activity;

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
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

public class NameApplyActivity extends SwipeBackFragmentActivity {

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
    @Bind(R.id.btnBack)
    ImageView btnBack;
    /**
     * Set to this in onCreate; used as the Context for the popup shown after a successful submit.
     */
    Activity context;

    private static final String Tag = NameApplyActivity.class.getSimpleName();
    /**
     * Only a successful card check sets this. Editing the card number clears it.
     */
    private String bank_short_name = "";//请求验证银行卡后返回的银行卡短码

    // 同一个Handler才能取消之前延时提交的校验
    private final Handler delayHandler = new Handler();

    /**
     * initEvent must follow ButterKnife.bind because it attaches listeners to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_apply);
        ButterKnife.bind(NameApplyActivity.this);
        context = this;
        initEvent();
        initData();
    }

    /**
     * Card number captured by the last edit that scheduled a check. delayRunnable reads this value
     * when it fires, not the field text at that moment.
     */
    private String cardnum;

    private void initData() {
        // Runs the access-token check once on entry, before the user submits anything.
        TokenUtils.judgeIfAccesstokenIsAvailable();
    }


    /**
     * A single shared instance, so removeCallbacks cancels exactly the check posted earlier.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            checkbankcard(cardnum);
        }
    };


    private void initEvent() {
        // Submit stays enabled only while a name is typed, the ID is exactly 18 characters and the
        // card is longer than 14. The 2-character name minimum is enforced in onClick.
        ViewEventUtils1.addTextViewEnableListener(btnSubmit, new Apply() {

            @Override
            public boolean apply() {
                // Each call of this check also hides the bank note row, clearing any error or bank
                // name shown by an earlier check or submit.
                ViewEventUtils1.setVisibility(bankNoteView, View.GONE);
                return !etRealyName.getText().toString().trim().isEmpty() &&
                        etIDCard.getText().toString().length() == 18 &&
                        etBankCard.getText().toString().length() > 14 ;
            }

        }, etIDCard, etRealyName, etBankCard);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 银行卡号超过14位时，延时向服务器校验银行卡信息
        etBankCard.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Each edit drops the stored short code and any pending check, so a code found for
                // an earlier number is not sent with the changed one.
                bank_short_name = "";
                bankNoteView.setVisibility(View.INVISIBLE);
                bankNoteIcon.setVisibility(View.GONE);
                bankNote.setText("");
                if (delayRunnable != null) {
                    delayHandler.removeCallbacks(delayRunnable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // Clearing also runs before the change. Together with onTextChanged, no check is
                // left pending when afterTextChanged decides whether to post a new one.
                bankNoteView.setVisibility(View.INVISIBLE);
                bankNoteIcon.setVisibility(View.GONE);
                bankNote.setText("");
                if (delayRunnable != null) {
                    delayHandler.removeCallbacks(delayRunnable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Debounce example: typing a 16-digit number quickly posts a check at digit 15,
                // which digit 16 cancels. Only the post from digit 16 runs, 1500 ms after the last
                // keystroke. A length of 14 or less posts nothing.
                if (s.length() > 14) {
                    cardnum = s.toString().trim();
                    delayHandler.postDelayed(delayRunnable, 1500);

                }

            }
        });

        /**
         * 提交时的操作
         */
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lengths are checked again on trimmed text. For example, a 17-character ID plus a
                // trailing space passes the untrimmed length rule but fails here, showing the
                // input-error note and sending nothing.
                final String name = etRealyName.getText().toString().trim();
                final String idCard = etIDCard.getText().toString().trim();
                final String bankNum = etBankCard.getText().toString().trim();
                if (idCard.length() != 18 || name.length() < 2 || bankNum.length() <= 14) {
                    bankNoteView.setVisibility(View.VISIBLE);
                    bankNote.setText("您输入的信息有误");
                } else {
                    String access_token = ConfigUtils.getAccess_token();
                    // cardShort is empty unless the most recent card check succeeded and the
                    // number has not been edited since.
                    FormBody requestBody = new FormBody.Builder()
                            .add("access_token", access_token)
                            .add("idCard", idCard)
                            .add("bankNum", bankNum)
                            .add("realName", name)
                            .add("cardShort", bank_short_name)
                            .build();
                    MLogUtils.e("body  "+requestBody.toString());
                    HttpClient.post(NetUrlUtils.CERTIFICATION, requestBody, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                            // A network failure only shows a retry note; the form stays filled for
                            // another attempt.
                            bankNoteView.setVisibility(View.VISIBLE);
                            bankNote.setText("网络连接失败，请稍后重试");
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            MLogUtils.e(Tag,"CERTIFICATION success:"+content);
                            // Non-200 responses are ignored. For 200, the service_code string
                            // decides: "2000" marks the user verified, and any other value shows
                            // service_msg in the note row.
                            if (statusCode == 200) {
                                JSONObject jsonObject = JSON.parseObject(content);
                                String code = jsonObject.getString("service_code");
                                String msg = jsonObject.getString("service_msg");
                                if (code.equals("2000")) {
                                    ConfigUtils.setShiMingRenZheng();
                                    MLogUtils.e(Tag,"hasNotShiMingRenZheng:"+ConfigUtils.hasNotShiMingRenZheng());

                                    new ShowInfoPopu(context).showSuccessOrFailureNote("实名绑卡成功");
                                    // The success screen receives the submitted name, and this
                                    // activity finishes, so Back from there does not return to the
                                    // filled form. The 1500 delay argument leaves the success
                                    // popup visible first.
                                    UiThreadExecutor.runTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent();
                                            intent.setClass(getApplicationContext(), ApplySuccessActivity.class);
                                            intent.putExtra("name", name);
                                            startActivity(intent);
                                            finish();
                                        }

                                    }, 1500);
                                } else {
                                    bankNoteView.setVisibility(View.VISIBLE);
                                    bankNote.setText(msg);
                                }
                            }

                        }
                    });
                }

            }
        });
    }


    /**
     * Posts the trimmed card number with the access token to the card-info endpoint, and is
     * invoked only from delayRunnable. Non-200 responses leave the note row and submit state as
     * they are.
     */
    private void checkbankcard(String cardNo) {
        final String mBankCardNumber = cardNo.toString().trim();
        String access_token = ConfigUtils.getAccess_token();
        FormBody requestBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("cardNum", mBankCardNumber)
                .build();
        HttpClient.post(NetUrlUtils.CHECKBANKINFO, requestBody, new HttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (statusCode == 200) {
                    MLogUtils.e(TAG, "CHECKBANKINFO success:" + content);
                    JSONObject json = JSON.parseObject(content);

                    //返回的json数据中service_code表示银行卡是否可以使用，bank_name,bank_color,bank_short_name分别代表银行卡josn中的key
                    JSONObject json2 = null;
                    String mBankName;
                    String mBankColor;
                    String bank_short_name;
                    // Service_code 2000 means the card can be used. Any other code is shown as an
                    // error with the icon, and submit is disabled.
                    int service_code = json.getInteger("service_code");
                    String service_msg = json.getString("service_msg");
                    if (service_code == 2000) {
                        btnSubmit.setEnabled(true);
                        json2 = json.getJSONObject("service_extra");
                        mBankName = json2.getString("bank_name");
                        mBankColor = json2.getString("bank_color");
                        bank_short_name = json2.getString("bank_short_name");
                        // The local of the same name is copied into the field, which onTextChanged
                        // clears on the next edit.
                        NameApplyActivity.this.bank_short_name = bank_short_name;

                        bankNoteView.setVisibility(View.VISIBLE);
                        bankNoteIcon.setVisibility(View.GONE);
                        bankNote.setText(mBankName);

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




    @Override
    protected void onDestroy() {
        // Cancels a pending check before teardown, so it cannot post a request or touch views
        // after the activity is gone.
        delayHandler.removeCallbacks(delayRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
