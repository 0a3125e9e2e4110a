/*
 * Runs a withdrawal screen. It shows the available balance passed in by the caller and loads the
 * user's bank cards from the server into parallel lists. The user can pick a card from a wheel
 * popup and type an amount that is checked before a withdraw request is posted. On success it
 * shows the new balance, posts it on the event bus, and closes the screen after a short delay. The
 * text watcher keeps the submit button's state in step with the input. The withdrawing flag stops
 * a second request while one is in flight.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.BankCardInfos;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.WheelViewTwo;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class GetCashActivity extends SwipeBackFragmentActivity {

    private static final String Tag = GetCashActivity.class.getSimpleName();
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_bank_id)
    TextView tvBankId;
    @Bind(R.id.et_get_cash_num)
    EditText etGetCashNum;
    @Bind(R.id.tv_pocket_account_num)
    TextView tvPocketAccountNum;
    @Bind(R.id.tv_get_cash_all)
    TextView tvGetCashAll;
    @Bind(R.id.btn_get_cash)
    Button btnGetCash;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.view_select_bank)
    LinearLayout viewSelectBank;
    @Bind(R.id.tv_error)
    TextView tvError;
    /**
     * Set to this activity in onCreate, and passed to the popup note and to the helper that dims
     * and restores the window background.
     */
    Activity context;
    //银行名称
    private List<String> bankNames = new ArrayList<>();
    //银行卡号
    private List<String> bankShortNums = new ArrayList<>();
    //银行名称和卡号
    private List<String> bankitems = new ArrayList<>();
    //卡id
    private List<String> cardIds = new ArrayList<>();
    /**
     * Collects one BankCardInfos per card from the bank list response. It is created in initData,
     * which runs before initEvent starts that request.
     */
    private List<BankCardInfos> data;
    /**
     * Balance string from the "validmoney" intent extra. It is used for the balance label, the
     * "withdraw all" fill, the upper limit check and the remaining balance after success.
     */
    private String validmoney = "";
    //选中的id
    private String selectCardId = "";
    /**
     * Remaining balance after a successful withdrawal, e.g. validmoney "100" and cash "30" give
     * 70.0, shown as "70.00".
     */
    double money = 0;
    /**
     * Set to true when a withdraw request is sent and reset to false on network failure or a
     * rejected response. On success it stays true because the screen closes, so repeated taps
     * never send a second request.
     */
    private boolean withdrawing = false;

    /**
     * Fills the title and balance label, prefixing the balance with ￥, and reads the extra before
     * any listener can use it.
     */
    private void initData() {
        TokenUtils.judgeIfAccesstokenIsAvailable();
        Intent intent = getIntent();
        validmoney = intent.getStringExtra("validmoney");
        data = new ArrayList<BankCardInfos>();
        textHeadTitle.setText("提现");
        tvPocketAccountNum.setText("￥" + validmoney);
    }

    private void initEvent() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCashActivity.this.finish();
            }
        });
        // 拿到银行的信息
        getUserBankListInfos();
        viewSelectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        etGetCashNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // In beforeTextChanged, s is still the old text, so the button is disabled
                // whenever the field was empty just before an edit.
                if (s.length() == 0) {
                    btnGetCash.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error row left from a previous submit attempt.
                registerErrNote.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text that parses as a number below 10000000 enables the button. For
                // example, "12.5" enables it, while "abc" or "." fails to parse and "10000000" is
                // too large, and both keep it disabled.
                if (s.toString().length() > 0) {
                    double amount;
                    try {
                        amount = Double.parseDouble(s.toString().trim());
                    } catch (NumberFormatException e) {
                        btnGetCash.setEnabled(false);
                        return;
                    }
                    if (amount < 10000000) {
                        btnGetCash.setEnabled(true);
                        registerErrNote.setVisibility(View.INVISIBLE);
                    } else {
                        btnGetCash.setEnabled(false);
                    }
                } else {
                    btnGetCash.setEnabled(false);
                }
            }
        });

        tvGetCashAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text runs the watcher above, so filling the full balance also
                // updates the button state.
                etGetCashNum.setText(validmoney);
            }
        });
        btnGetCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty input, amount above the balance, zero amount, then
                // the in-flight guard. For example, with validmoney "50", a cash value of "60"
                // shows the over-limit error and sends nothing.
                String cash = etGetCashNum.getText().toString().trim();
                if (!cash.equals("")) {
                    if (Double.parseDouble(cash) > Double.parseDouble(validmoney)) {
                        registerErrNote.setVisibility(View.VISIBLE);
                        tvError.setText("您输入的金额已超出");
                    } else if (Double.parseDouble(cash) == 0) {
                        registerErrNote.setVisibility(View.VISIBLE);
                        tvError.setText("您还没输入提现金额");
                    } else {
                        // Ignores taps while a previous withdraw request has not yet failed or
                        // been rejected.
                        if (withdrawing) {
                            return;
                        }
                        withdrawing = true;
                        String access_token = ConfigUtils.getAccess_token();
                        //提现
                        FormBody fb = new FormBody.Builder().
                                add("access_token", access_token).
                                add("cardId", selectCardId).
                                add("cash", cash).
                                build();
                        // Posts the token, the selected card id and the trimmed amount as typed.
                        // If no card has loaded, the card id sent is "".
                        HttpClient.post(NetUrlUtils.WITHDRAW, fb, new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                super.onFailure(request, e);
                                withdrawing = false;
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                super.onSuccess(statusCode, content);
                                MLogUtils.e(Tag, "WITHDRAW success:" + content);
                                // A withdrawal counts as done only when the HTTP status is 200 and
                                // service_code is "2000". Any other result clears the guard and
                                // shows the failure message.
                                if (statusCode == 200) {
                                    JSONObject jsonObj = JSON.parseObject(content);
                                    String code = jsonObj.getString("service_code");
                                    if (code.equals("2000")) {
                                        //提现成功
                                        money = Double.parseDouble(validmoney) - Double.parseDouble(cash);

                                        //格式化
                                        DecimalFormat df = new DecimalFormat("######0.00");
                                        // The pattern gives at least one integer digit and exactly
                                        // two decimals, e.g. 0.5 becomes "0.50" and 70 becomes
                                        // "70.00".
                                        String tmoney = df.format(money);
                                        tvPocketAccountNum.setText("￥" + tmoney);
                                        // Sends the formatted new balance, tagged 1, to any event
                                        // bus subscribers.
                                        EventBusUtil.post(new Message(1, tmoney));

                                        new ShowInfoPopu(context).showSuccessOrFailureNote("提现提交成功");
                                        // Keeps the success note on screen for 1500 ms before the
                                        // activity finishes.
                                        UiThreadExecutor.runTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                GetCashActivity.this.finish();
                                            }
                                        }, 1500);

                                    } else {
                                        // Clearing the guard lets the user correct the input and
                                        // submit again.
                                        withdrawing = false;
                                        registerErrNote.setVisibility(View.VISIBLE);
                                        tvError.setText("提现申请提交失败");
                                    }
                                } else {
                                    withdrawing = false;
                                    registerErrNote.setVisibility(View.VISIBLE);
                                    tvError.setText("提现申请提交失败");
                                }
                            }
                        });
                    }
                } else {
                    registerErrNote.setVisibility(View.VISIBLE);
                    tvError.setText("您还没输入提现金额");
                }
            }
        });
    }

    /**
     * 选择器popuwindows显示
     */
    private void showPopupWindow() {
        // Builds a new popup on every tap, filled with the current bankitems. If the list has not
        // loaded yet, the wheel is empty.
        LayoutInflater lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lInflater.inflate(R.layout.pocket_bank_selector, null, false);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final WheelViewTwo ww = (WheelViewTwo) view.findViewById(R.id.wheelview);
        ww.setOffset(2);
        ww.setItems(bankitems);


        // Starts at index 0 when there are fewer than three items, otherwise at index 2; e.g. 2
        // cards start at 0 and 5 cards start at 2.
        if (bankitems.size() < 3) {
            ww.setSeletion(0);
        } else {
            ww.setSeletion(2);
        }


        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // With outside touch enabled and a background set, tapping outside closes the popup and
        // runs the dismiss listener.
        pw.setBackgroundDrawable(new ColorDrawable());
        //背景色
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        TextView tv = (TextView) view.findViewById(R.id.tv_get_cash_confirm);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLogUtils.e(TAG, "ww.getSeletedIndex():" + ww.getSeletedIndex());
                // One wheel index reads all three lists. They stay aligned because
                // getUserBankListInfos appends to each in the same loop pass. With no cards
                // loaded, the labels and selectCardId are left unchanged.
                if (!cardIds.isEmpty()) {
                    tvBankName.setText(bankNames.get(ww.getSeletedIndex()));//选中后填充进去银行名称
                    tvBankId.setText(bankShortNums.get(ww.getSeletedIndex()));//选中后填充进去银行卡号
                    //选取对应id提交
                    selectCardId = cardIds.get(ww.getSeletedIndex());
                }
                MLogUtils.e(TAG, "selectCardId:" + selectCardId);
                //背景色还原
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        pw.showAtLocation(viewSelectBank, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests the user's cards with the stored phone number and token. The lists and data are
     * only appended to, never cleared, so they are complete only while this runs once per screen.
     */
    public void getUserBankListInfos() {
        //请求银行信息
        String user_phonenum = ConfigUtils.getUser_phonenum();
        String access_token = ConfigUtils.getAccess_token();
        FormBody fb = new FormBody.Builder().
                add("access_token", access_token).
                add("phone", user_phonenum).
                build();
        HttpClient.post(NetUrlUtils.USERBANKLIST, fb, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MLogUtils.e(Tag, "USERBANKLIST success:" + content.toString());
                JSONObject jsonObj = JSON.parseObject(content);
                String code = jsonObj.getString("service_code");
                // Putting the literal first keeps a missing service_code from throwing. A total of
                // 0 leaves the lists empty and no card preselected.
                if ("2000".equals(code) && jsonObj.getInteger("service_total") != 0) {
                    JSONArray jsonArray = jsonObj.getJSONArray("service_list");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        //卡id
                        String cardId = jsonObject.getString("card_id");
                        //根据cardType 设置银行卡卡类型
                        String cardType = jsonObject.getString("card_type");
                        String persontype = jsonObject.getString("member_id");
                        //银行卡号
                        String cardNum = jsonObject.getString("card_num");
                        //银行卡名称
                        String cardName = jsonObject.getString("card_name");
                        String bank_color = jsonObject.getString("bank_color");
                        String card_short = jsonObject.getString("card_short");


                        BankCardInfos bankCard = new BankCardInfos();
                        bankCard.setCardId(cardId);
                        bankCard.setBankcardLastNum(cardNum);
                        bankCard.setBankcardOwner(persontype);
                        bankCard.setBankcardType(cardType);
                        bankCard.setCardName(cardName);
                        bankCard.setBank_color(bank_color);
                        bankCard.setCard_short(card_short);


                        bankNames.add(cardName);
                        bankShortNums.add(cardNum);
                        // Wheel label joins name and number, e.g. "Name" and "1234" become "Name
                        // (1234)".
                        bankitems.add(cardName + " (" + cardNum + ")");
                        cardIds.add(cardId);

                        data.add(bankCard);
                    }
                    // Preselects the first card so a withdrawal can be sent without opening the
                    // picker.
                    tvBankName.setText(bankNames.get(0));//并填充进去银行名称
                    tvBankId.setText(bankShortNums.get(0));//并填充进去银行卡号
                    //默认初始值
                    selectCardId = cardIds.get(0);
                }
            }
        });
    }

    /**
     * The layout must be set and the views bound before initData and initEvent, which both use the
     * bound fields right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash);
        ButterKnife.bind(this);//获取view
        context = this;
        initData();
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
}
