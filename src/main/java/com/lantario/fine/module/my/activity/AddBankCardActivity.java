/*
 * Runs the first step of adding a bank card. It shows the user's real name from ConfigUtils, lets
 * the user type a card number, and asks the server which bank issued it once typing pauses. The
 * three TextWatcher callbacks hide the old result and cancel any pending check on every edit.
 * afterTextChanged schedules checkBankNum 1200 ms later once the text is longer than 14
 * characters, so only the check after the last edit runs. A 2000 reply for the number still in the
 * field shows the bank name and unlocks the next button, which hands the details to
 * AddBankCardActivity2.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.EtBankUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import okhttp3.FormBody;

public class AddBankCardActivity extends BaseFragmentActivity implements TextWatcher{

    private static final String Tag = AddBankCardActivity.class.getSimpleName();
    /**
     * Gate for the next button. It becomes true only when a 2000 reply arrives for the number
     * still in the field, and onTextChanged sets it back to false on every edit.
     */
    private boolean canClick=false;
    private String cardOwner;
    private String cardNum;
    private String bank_short_name;//银行的短名称，用来传输到下个页面调用
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so delayRunnable runs where it may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * A single Runnable instance lets removeCallbacks cancel the check scheduled by an earlier
     * edit.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            checkBankNum();
        }
    };
    @Bind(R.id.et_card_owner)
    TextView et_cardOwner;
    Activity context;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.add_bank_next)
    Button next;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.et_card_num)
    EditText etCardNum;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.bankName)
    TextView bankName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        context=this;
        TokenUtils.getInstance();
        TokenUtils.judgeIfAccesstokenIsAvailable();
        EtBankUtils.inputBank(etCardNum);
        textHeadTitle.setText("添加银行卡");
        // The owner name comes from config and is shown in the field; checkBankNum later reads it
        // back from that field.
        cardOwner=ConfigUtils.getUser_real_name();
        et_cardOwner.setText(cardOwner);
        init();
    }
    private void init(){
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Registers this activity as the watcher; every change to the card number field goes
        // through the three TextWatcher methods below.
        etCardNum.addTextChangedListener(this);
    }
    @Override
    protected void onDestroy() {
        // Drops a check that is still waiting, so it cannot run and start a request against this
        // screen's views after destroy.
        mHandler.removeCallbacks(delayRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取用户输入的银行卡号，匹配开户行。
     */
    private void checkBankNum() {
        // The trimmed value still holds any spaces, and this is what goes on to the next screen as
        // cardNum; the server checks it without spaces.
        cardNum=etCardNum.getText().toString().trim();
        // The spaces are removed for the request, for example "6222 0212 3456 7890" becomes
        // "6222021234567890".
        String cardNumWithoutSpaces=cardNum.replace(" ", "");
        cardOwner=et_cardOwner.getText().toString();
        // If either value is empty, the error note is shown and no request is sent.
        if (TextUtils.isEmpty(cardNum)||TextUtils.isEmpty(cardOwner)) {
            registerErrNote.setVisibility(View.VISIBLE);
            tvError.setText("您输入的信息不完整");
        }else{
            String access_token= ConfigUtils.getAccess_token();
            // Snapshot of the number as it was when the request left. The reply compares it with
            // the field to tell whether the user edited in the meantime.
            final String checkedNum=cardNum;
            FormBody formBody= new FormBody.Builder()
                    .add("access_token",access_token)
                    .add("cardNum",cardNumWithoutSpaces)
                    .build();
            HttpClient.post(NetUrlUtils.setUrl("/User/checkBankNum.html"),formBody, new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    super.onSuccess(statusCode, response);
                    // Replies whose status is not 200 change nothing on screen, and canClick keeps
                    // the false value set by the last edit.
                    if (statusCode==200){
                        MLogUtils.e(TAG,"CHECKBANKINFO success:"+response);
                        JSONObject jsonObject= JSON.parseObject(response);
                        int service_code=jsonObject.getInteger("service_code");
                        String service_msg=jsonObject.getString("service_msg");
                        // 2000 marks a number the server matched to a bank; every other code shows
                        // service_msg as the error.
                        if (service_code==2000){
                            JSONObject service_extra=jsonObject.getJSONObject("service_extra");
                            String bank_name=service_extra.getString("bank_name");
                            service_extra.getString("bank_color");
                            // Kept so the next button can pass it to the second screen as
                            // "bankshortname".
                            bank_short_name=service_extra.getString("bank_short_name");
                            //可以点击跳转
                            canClick=checkedNum.equals(etCardNum.getText().toString().trim());
                            registerErrNote.setVisibility(View.GONE);
                            bankName.setVisibility(View.VISIBLE);
                            bankName.setText(bank_name);
                        }else{
                            //没有开户行或者银行卡!
                            canClick=false;
                            bankName.setVisibility(View.GONE);
                            registerErrNote.setVisibility(View.VISIBLE);
                            tvError.setText(service_msg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s is the text before the edit, so a length of 0 means the field was empty. The button is
        // made clickable again in the next two callbacks.
        next.setClickable(false);
        if (s.length()==0){
            registerErrNote.setVisibility(View.GONE);
            bankName.setVisibility(View.GONE);
        }
        if(delayRunnable != null) {
            // Cancels the check scheduled by the previous edit before the text changes.
            mHandler.removeCallbacks(delayRunnable);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        next.setClickable(true);
        // Any edit makes the earlier server answer stale.
        canClick=false;
        // Below 14 characters the old result is hidden. Example: deleting from 15 to 13 characters
        // hides the bank name; at exactly 14 characters nothing is hidden and nothing is
        // scheduled, so an old result stays visible while canClick is false.
        if (s.length()<14){
            registerErrNote.setVisibility(View.GONE);
            bankName.setVisibility(View.GONE);
        }
        if(delayRunnable != null) {
            mHandler.removeCallbacks(delayRunnable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        next.setClickable(true);
        if (s.length()>14){
            // The check waits 1200 ms; a further edit within that time removes it in
            // beforeTextChanged or onTextChanged and schedules a new one here.
            mHandler.postDelayed(delayRunnable, 1200);
            // The listener is replaced on each edit longer than 14 characters. Until the field
            // first passes 14 characters, this method sets no click listener.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // canClick is set only by a 2000 reply for the number shown, and cleared by
                    // any other 200 reply or any edit.
                    if (canClick){
                        Intent intent=new Intent(AddBankCardActivity.this,AddBankCardActivity2.class);
                        intent.putExtra("phone",ConfigUtils.getUser_phonenum());
                        intent.putExtra("cardOwner",cardOwner);
                        intent.putExtra("bankshortname",bank_short_name);
                        intent.putExtra("cardNum",cardNum);
                        // The owner, phone, short bank name and the number with its spaces travel
                        // as extras whose keys AddBankCardActivity2 reads in onCreate.
                        startActivity(intent);
                        // Finishing removes this step, so going back from the second screen does
                        // not return here.
                        finish();
                    }else{
                        // Shown when the check has not succeeded for the number now in the field.
                        new ShowInfoPopu(context).show("请在银行卡验证成功后进行下一步");
                    }
                }
            });
        }
    }
}
