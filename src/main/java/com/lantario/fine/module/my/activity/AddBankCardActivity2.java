/*
 * Runs the second step of adding a bank card. It takes the owner, phone, short bank name and card
 * number from the intent of the first step and asks for an SMS code. The get-code button posts to
 * sendMsgCode and, on a 2000 reply, starts a 60-second countdown that keeps the button disabled.
 * The finish button depends on a predicate that holds only while the code field is non-empty. It
 * posts the card details and code to addBankCard, and on 2000 shows a success popup and hands
 * UiThreadExecutor a task that opens BankCardActivity. Other service codes show service_msg in the
 * error note.
 */
package com.lantario.fine.module.my.activity;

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
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.module.my.entity.BankCardInfos;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class AddBankCardActivity2 extends BaseFragmentActivity {

    private static final String Tag = AddBankCardActivity2.class.getSimpleName();

    /**
     * These four fields are filled from intent extras in onCreate; getStringExtra gives null for a
     * missing key.
     */
    private String phone;
    private String owner;
    private String cardNum;
    private String bankshortname;

    Activity context;
    private String getMessage;
    /**
     * The card number without spaces, set on each finish click and read again by the success task
     * for the last four digits.
     */
    private String bankNum;

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.maskLayerView)
    RelativeLayout maskLayerView;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card2);
        ButterKnife.bind(this);
        TokenUtils.getInstance();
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
        // The extra keys must match those AddBankCardActivity puts: "cardOwner", "phone",
        // "cardNum" and "bankshortname".
        Intent intent = getIntent();
        owner = intent.getStringExtra("cardOwner");
        phone = intent.getStringExtra("phone");
        cardNum = intent.getStringExtra("cardNum");
        bankshortname=intent.getStringExtra("bankshortname");

        tvCardOwner.setText(owner);
        tvPhone.setText(phone);

        // The predicate decides whether addBankFinish is enabled, and it is tied to etPhoneCode.
        ViewEventUtils1.addTextViewEnableListener(addBankFinish, new Apply() {
            @Override
            public boolean apply() {
                // The error note is hidden each time the predicate runs, so a stale server message
                // goes away.
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // Only blanks count as empty: "  " trims to length 0, so the result is false.
                if (etPhoneCode.getText().toString().trim().length() == 0) {
                    return false;
                }
                return true;
            }
        }, etPhoneCode);

        addBankFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: "6222 0212 3456 7890" becomes "6222021234567890".
                bankNum= cardNum.replace(" ", "");
                String msgCode=etPhoneCode.getText().toString().trim();
                // bankName carries the short bank name from the first step and yzm carries the SMS
                // code.
                FormBody formBody=new FormBody.Builder()
                        .add("bindName",owner)
                        .add("bankName",bankshortname)
                        .add("bankNum",bankNum)
                        .add("access_token",ConfigUtils.getAccess_token())
                        .add("phone",phone)
                        .add("yzm", msgCode)
                                .build();
                HttpClient.post(NetUrlUtils.setUrl("/User/addBankCard.html"), formBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A failed request only reaches the base handler; this screen shows
                        // nothing new.
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        MLogUtils.e(Tag,"ADDBANKCARD success:"+response);
                        // Replies whose status is not 200 leave the screen unchanged.
                        if (statusCode==200){
                            JSONObject jsonObject=JSON.parseObject(response);
                            // service_code is read as a string here and compared with "2000",
                            // while the first step reads it as an integer.
                            String service_code=jsonObject.getString("service_code");
                            if (service_code.equals("2000")){
                                MobclickAgent.onEvent(context,"bankAddResult");
                                new ShowInfoPopu(context).show("添加成功");
                                // The task is handed to UiThreadExecutor together with 1000 and
                                // runs after the success popup is shown.
                                UiThreadExecutor.runTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        BankCardInfos bankCardInfos = new BankCardInfos();
                                        bankCardInfos.setBankcardOwner(owner);
                                        bankCardInfos.setCard_short(bankshortname);
                                        // Takes the last four characters, for example
                                        // "6222021234567890" gives "7890". bankNum needs at least
                                        // four characters here.
                                        bankCardInfos.setBankcardLastNum(bankNum.substring(bankNum.length() - 4, bankNum.length()));
                                        Intent intent = new Intent(AddBankCardActivity2.this, BankCardActivity.class);
                                        startActivity(intent);
                                        // Finishing removes this step, so going back from
                                        // BankCardActivity does not return to the code entry.
                                        finish();
                                    }
                                }, 1000);
                            }else{
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(jsonObject.getString("service_msg"));
                            }
                        }
                    }
                });
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormBody formBody=new FormBody.Builder()
                        .add("phone", ConfigUtils.getUser_phonenum())
                        .add("type","addbank")
                        .add("access_token",ConfigUtils.getAccess_token())
                        .build();
                HttpClient.post(NetUrlUtils.setUrl("/user/sendMsgCode.html"), formBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        MLogUtils.e(Tag,"GETPHONECODE success:"+response);
                        if (statusCode==200){
                            JSONObject jsonObject=JSON.parseObject(response);
                            String service_code=jsonObject.getString("service_code");
                            if (service_code.equals("2000")){
                                // The countdown starts only after the server accepts the request,
                                // so a refused send leaves the button usable.
                                timer.start();
                            }else{
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(jsonObject.getString("service_msg"));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts down 60000 ms with a tick every 1000 ms. The label uses whole seconds by integer
     * division, for example 45999 ms gives "45秒重获".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled for the whole countdown; only onFinish enables it again.
            btnGetCode.setEnabled(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒重获");
            btnGetCode.setBackgroundColor(Color.parseColor("#ccd1d9"));
        }

        @Override
        public void onFinish() {
            // Restores the button's text, colour and enabled state for a new request.
            btnGetCode.setEnabled(true);
            btnGetCode.setText("获取验证码");
            btnGetCode.setBackgroundColor(Color.parseColor("#aab2bd"));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A view event with this map is sent to the analytics agent on every resume, not only on
        // first display.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "添加银行卡");
        map.put("quantity", "查看");
        MobclickAgent.onEvent(context, "bankAddView", map);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating btnGetCode after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
