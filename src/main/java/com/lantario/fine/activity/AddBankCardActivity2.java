/*
 * Runs the step of adding a bank card where the user confirms by SMS code. It shows the owner and
 * phone passed in the intent and lets the user request a code. It then posts the card data plus
 * that code to the server. A successful code request starts a 60-second countdown on the get-code
 * button. A successful add shows a popup and, one second later, opens BankCardActivity and closes
 * this screen. Server errors appear in the error row, which the finish button's enable check hides
 * again each time it runs.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.BankCardInfos;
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

public class AddBankCardActivity2 extends SwipeBackFragmentActivity{

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.tv_card_owner)
    TextView tvCardOwner;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;
    @Bind(R.id.add_bank_finish)
    Button addBankFinish;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.maskLayerView)
    RelativeLayout maskLayerView;
    /**
     * Kept so the anonymous response handlers can pass this activity to ShowInfoPopu.
     */
    Activity context;
    private static final String Tag = AddBankCardActivity2.class.getSimpleName();
    /**
     * owner, phone, cardNum and bankshortname are filled from the intent in onCreate. The submit
     * handler reads them later, so they must be set before the finish button is clicked.
     */
    private String owner;
    private String phone;
    private String cardNum;
    private String bankshortname;
    private String getMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, since bind requires every
        // annotated view to exist in the inflated layout.
        this.setContentView(R.layout.activity_add_bank_card2);
        ButterKnife.bind(this);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        context = this;

        textHeadTitle.setText("添加银行卡");
        btnBack.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The caller must supply the extras "cardOwner", "phone", "cardNum" and "bankshortname".
        // Any extra that is absent is read as null.
        Intent intent = getIntent();
        owner = intent.getStringExtra("cardOwner");
        phone = intent.getStringExtra("phone");
        cardNum = intent.getStringExtra("cardNum");
        bankshortname = intent.getStringExtra("bankshortname");

        tvCardOwner.setText(owner);
        tvPhone.setText(phone);

        //判断输入框和下一步按钮的状态
        ViewEventUtils1.addTextViewEnableListener(addBankFinish, new Apply() {
            @Override
            public boolean apply() {
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                return etPhoneCode.getText().toString().trim().length() != 0;
            }
        }, etPhoneCode);

        addBankFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is trimmed so surrounding spaces typed by the user are not sent.
                String phoneCode = etPhoneCode.getText().toString().trim();

                // The form keys are the server's parameter names. The phone sent here is the one
                // from the intent, while the code request uses ConfigUtils.getUser_phonenum().
                FormBody body = new FormBody.Builder()
                        .add("bindName", owner)
                        .add("bankName", bankshortname)
                        .add("bankNum", cardNum)
                        .add("access_token", ConfigUtils.getAccess_token())
                        .add("phone", phone)
                        .add("yzm", phoneCode)
                        .build();

                HttpClient.post(NetUrlUtils.ADDBANKCARD, body, new HttpResponseHandler() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        MLogUtils.e(Tag, "ADDBANKCARD success:" + response);

                        // Only an HTTP 200 body is parsed. A service_code of "2000" marks success,
                        // and any other code shows the server's service_msg in the error row.
                        if (statusCode == 200) {
                            JSONObject json = JSON.parseObject(response);
                            if (json.getString("service_code").equals("2000")) {

                                //弹出toast!
                                new ShowInfoPopu(context).show("添加成功");

                                // The 1000 ms delay keeps the success popup on screen before the
                                // activity switches.
                                UiThreadExecutor.runTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        BankCardInfos bankCardInfos = new BankCardInfos();
                                        bankCardInfos.setBankcardOwner(owner);
                                        bankCardInfos.setCard_short(bankshortname);
                                        // Keeps the last four digits of the card number. For
                                        // "1234567890123456" (length 16), substring(12, 16) gives
                                        // "3456".
                                        bankCardInfos.setBankcardLastNum(cardNum.substring(cardNum.length()-4,cardNum.length()));

                                        // Opens the card list, and finish removes this step from
                                        // the back stack.
                                        Intent intent = new Intent(AddBankCardActivity2.this, BankCardActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(json.getString("service_msg"));
                            }
                        }
                    }
                });
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Requests a code for the stored user phone, with the type "addbank" telling the
                // server what the code is for.
                FormBody body = new FormBody.Builder()
                        .add("phone", ConfigUtils.getUser_phonenum())
                        .add("type", "addbank")
                        .add("access_token", ConfigUtils.getAccess_token())
                        .build();

                HttpClient.post(NetUrlUtils.GETPHONECODE, body, new HttpResponseHandler() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        MLogUtils.e(Tag, "GETPHONECODE success:" + response);

                        if (statusCode == 200) {
                            JSONObject json = JSON.parseObject(response);
                            if (json.getString("service_code").equals("2000")) {
                                // The countdown starts only after the server accepts the request,
                                // so a rejected request leaves the button enabled for another try.
                                timer.start();
                            } else {
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(json.getString("service_msg"));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts down 60000 ms with a tick every 1000 ms, and the first tick fires at start. Each tick
     * disables the button and shows the whole seconds left; for example, 59000 ms remaining shows
     * 59. onFinish re-enables the button and restores its label and colour.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setEnabled(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒重获");
            btnGetCode.setBackgroundColor(Color.parseColor("#ccd1d9"));
        }

        @Override
        public void onFinish() {
            btnGetCode.setEnabled(true);
            btnGetCode.setText("获取验证码");
            btnGetCode.setBackgroundColor(Color.parseColor("#aab2bd"));
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

}
