/*
 * Collects a bank card for the signed-in user. The owner name comes from stored config, the card
 * number is typed, and the bank is picked from a wheel popup whose entries are fetched from the
 * server when the screen opens. The next button is enabled only once the number is long enough and
 * a bank is chosen. Tapping it posts the number with the access token for a server check and, on
 * service code 2000, passes owner, number, bank short name and phone to AddBankCardActivity2 and
 * closes.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.WheelViewTwo;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends SwipeBackFragmentActivity {

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.add_bank_next)
    Button next;

    private String cardOwner;
    @Bind(R.id.et_card_owner)
    TextView et_cardOwner;
    @Bind(R.id.et_card_num)
    EditText etCardNum;

    Activity context;

    private String cardNum;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;

    @Bind(R.id.view_select_bank)
    LinearLayout viewSelectBank;
    /**
     * Parallel to bankShortNames: index i in both lists describes the same bank, because
     * getBankList appends to both in one loop step and the popup reads both with the same wheel
     * index.
     */
    private List<String> bankNames = new ArrayList<>();
    private List<String> bankShortNames = new ArrayList<>();

    @Bind(R.id.tv_error)
    TextView tvError;
    /**
     * Set only when the popup is confirmed, and forwarded as the "bankshortname" extra.
     */
    private String bankshortname;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    /**
     * Null until a bank is confirmed in the popup. It gates both the next button's enabled state
     * and the submit check.
     */
    private String bankName;
    private static final String Tag = AddBankCardActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        context = this;
        // Runs before getBankList so it comes ahead of the first request that sends the stored
        // access token.
        TokenUtils.judgeIfAccesstokenIsAvailable();
        // The request is asynchronous, so the bank selector stays without a click listener until a
        // successful, non-empty list arrives.
        getBankList();

        textHeadTitle.setText("添加银行卡");
        cardOwner = ConfigUtils.getUser_real_name();
        // Prefilled from stored config. If the stored name is empty, submitting falls into the
        // incomplete-input branch below.
        et_cardOwner.setText(cardOwner);

        init();
        ViewEventUtils1.addTextViewEnableListener(next, new Apply() {
            @Override
            public boolean apply() {
                // Each evaluation also hides the error note, so a stale server message disappears
                // once the watched inputs change.
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // Length is counted after trimming the ends only. For example, 13 digits enables
                // the button once a bank is chosen, while 12 keeps it disabled.
                return etCardNum.getText().toString().trim().length() > 12 &&
                        !TextUtils.isEmpty(bankName);
            }
        }, etCardNum, tvBankName);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cardNum = etCardNum.getText().toString();
                cardOwner = et_cardOwner.getText().toString();
                // Rechecks the owner as well, which the enable rule does not cover.
                if (!TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(cardOwner) &&
                        !TextUtils.isEmpty(bankName)) {
                    String access_token = ConfigUtils.getAccess_token();
                    RequestBody body = new FormBody.Builder()
                            .add("access_token", access_token)
                            .add("cardNum", cardNum)
                            .build();
                    // The response is acted on only when statusCode is 200; any other code leaves
                    // the screen unchanged.
                    HttpClient.post(NetUrlUtils.CHECKBANKINFO, body, new HttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            super.onSuccess(statusCode, response);
                            if (statusCode == 200) {
                                MLogUtils.e(TAG, "CHECKBANKINFO success:" + response);
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                                int service_code = jsonObject.getInteger("service_code");
                                String service_msg = jsonObject.getString("service_msg");
                                // Here service_code is read as an integer, while getBankList
                                // compares it as the string "2000".
                                if (service_code == 2000) {
                                    com.alibaba.fastjson.JSONObject service_extra = jsonObject.getJSONObject("service_extra");

                                    service_extra.getString("bank_name");
                                    service_extra.getString("bank_color");
                                    service_extra.getString("bank_short_name");
                                    Intent intent = new Intent(AddBankCardActivity.this, AddBankCardActivity2.class);
                                    intent.putExtra("phone", ConfigUtils.getUser_phonenum());
                                    intent.putExtra("cardOwner", cardOwner);
                                    intent.putExtra("bankshortname", bankshortname);
                                    intent.putExtra("cardNum", cardNum);
                                    startActivity(intent);
                                    // Finishing means going back from the next screen does not
                                    // return to this form.
                                    finish();
                                } else {
                                    registerErrNote.setVisibility(View.VISIBLE);
                                    tvError.setText(service_msg);
                                }
                            }
                        }
                    });
                } else {
                    // Covers an empty number, an empty owner or no chosen bank, and shows a fixed
                    // incomplete-input message in the error note.
                    registerErrNote.setVisibility(View.VISIBLE);
                    tvError.setText("您输入的信息不完整");

                }
            }
        });
    }

    private void getBankList() {

        String access_token = ConfigUtils.getAccess_token();
        RequestBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        // The token is read from config once, when the request is built.
        HttpClient.post(NetUrlUtils.SELECTADDBANKLIST, body, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String service_code = jsonObject.getString("service_code");
                        int service_total = jsonObject.getInt("service_total");
                        if ("2000".equals(service_code)) {
                            // A total of 0 leaves both lists empty and writes a prompt into
                            // tvBankName instead of attaching the selector.
                            if (service_total == 0) {
                                tvBankName.setText("请重新选择银行卡");
                            } else {
                                JSONArray service_list = jsonObject.getJSONArray("service_list");
                                // Each entry is appended to both lists in the same step, which
                                // keeps their indices aligned. The lists are never cleared, so a
                                // second call would append duplicates.
                                for (int i = 0; i < service_list.length(); i++) {

                                    JSONObject bankObject = service_list.getJSONObject(i);
                                    String bank_short_name = bankObject.getString("bank_short_name");
                                    String bankname = bankObject.getString("bank_name");
                                    bankObject.getString("bank_letter");

                                    bankNames.add(bankname);
                                    bankShortNames.add(bank_short_name);
                                }
                                viewSelectBank.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showPopupWindow();
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed. Entries appended before the failing one
                        // stay in the lists, but the selector listener is not attached.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the back button and makes it close the screen without saving anything.
     */
    private void init() {

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 选择银行的弹出菜单
     */
    private void showPopupWindow() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.pocket_bank_selector, null, false);

        // The final true argument makes the popup focusable, so it takes key and touch input while
        // shown.
        final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final WheelViewTwo ww = (WheelViewTwo) layout.findViewById(R.id.wheelview);
        ww.setOffset(2);
        // Wheel entries are the full bank names; the short names are looked up afterwards by the
        // same index.
        ww.setItems(bankNames);
        ww.setSeletion(2);

        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions; an empty ColorDrawable gives one without a visible fill.
        pw.setBackgroundDrawable(new ColorDrawable());
        // Alpha 0.5 is applied while the popup is open and set back to 1 on dismiss and on
        // confirm, so every way of closing restores it.
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });

        TextView tv_bank = (TextView) layout.findViewById(R.id.tv_popup_bank_name);
        tv_bank.setText("选择银行");

        TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_get_cash_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MLogUtils.e(TAG, "ww.getSeletedIndex():" + ww.getSeletedIndex());
                // bankName is assigned before tvBankName's text, so any enable check run from that
                // text change already sees the chosen bank.
                bankName = bankNames.get(ww.getSeletedIndex());
                tvBankName.setText(bankNames.get(ww.getSeletedIndex()));

                // Uses the same selected index as bankName, relying on the two lists staying
                // aligned.
                bankshortname = bankShortNames.get(ww.getSeletedIndex());
                MLogUtils.e(TAG, "bankshortname:" + bankshortname);

                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });

        // Anchored to viewSelectBank's window and placed at the bottom of the screen with no
        // offset.
        pw.showAtLocation(viewSelectBank, Gravity.BOTTOM, 0, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
