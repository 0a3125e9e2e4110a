/*
 * Runs the withdrawal screen. It reads the balance, fee rate, minimum fee, minimum amount, fee
 * flag and free credit from the launching Intent, loads the user's bank cards from the server, and
 * lets the user pick a card from a wheel popup and type an amount. Every text change revalidates
 * the amount against the balance and the minimum and, when fees apply, recomputes the fee and the
 * net amount shown. Submitting posts the amount and the chosen card id; on service code 2000 it
 * updates the balance and closes the screen. The Intent strings, the parallel card lists and
 * selectCardId are the state the listeners share.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.entity.BankCardInfos;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.WheelViewTwo;
import com.lantario.fine.utils.EditUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class GetCashActivity extends BaseFragmentActivity {
    private static final String Tag = GetCashActivity.class.getSimpleName();
    /**
     * bankNames, bankShortNums, bankitems and cardIds are filled together, one entry per card in
     * server order, by getUserBankListInfos. This is why the wheel index chosen in showPopupWindow
     * picks the same card from each list.
     */
    private List<String> bankNames = new ArrayList<>();
    private List<String> bankShortNums = new ArrayList<>();
    private List<String> bankitems = new ArrayList<>();
    private List<String> cardIds = new ArrayList<>();
    /**
     * Set to this in onCreate, then used as the Context for analytics, popups and Intents from
     * inside anonymous listeners.
     */
    Activity context;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.nextStepToAddHouse)
    TextView nextStepToAddHouse;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_bank_id)
    TextView tvBankId;
    @Bind(R.id.view_select_bank)
    LinearLayout viewSelectBank;

    /**
     * Available balance as the raw Intent string. It is parsed again on every validation and used
     * as the text for the withdraw-all button.
     */
    private String validmoney = "";
    @Bind(R.id.bt_withdrawals_all)
    Button btWithdrawalsAll;
    @Bind(R.id.input_money)
    EditText inputMoney;
    @Bind(R.id.account_balance)
    TextView accountBalance;
    @Bind(R.id.withdrawals_rate)
    TextView withdrawalsRate;

    @Bind(R.id.show_withdrawals_fate)
    RelativeLayout showWithdrawalsFate;
    @Bind(R.id.fact_account)
    TextView factAccount;
    @Bind(R.id.show_fact_in_account)
    RelativeLayout showFactInAccount;
    @Bind(R.id.most_free_money)
    TextView mostFreeMoney;
    @Bind(R.id.show_free_MostMoney)
    LinearLayout showFreeMostMoney;
    @Bind(R.id.errNote)
    TextView errNote;

    private View showWithdrawalsPopu;
    @Bind(R.id.do_Withdrawals)
    Button doWithdrawals;

    /**
     * These arrive as strings from the Intent and are parsed with Double.parseDouble where needed;
     * is_charge_fees is only ever compared with the literal "2".
     */
    private String lowest_cost;
    private String is_charge_fees;
    private String minimum_amount;
    private String rate;
    /**
     * poundageGetMoney holds the fee and shouldPayMoney the amount received; each getPoundage call
     * overwrites both. poundageDoub is rate, parsed once in initData and read as a percent, hence
     * the 0.01 factor.
     */
    private double poundageGetMoney;
    private double shouldPayMoney;
    private double poundageDoub;
    private String total_credit;
    /**
     * Card id sent with the withdrawal. It stays empty until the bank list preselects a card or
     * the user confirms one in the popup.
     */
    private String selectCardId = "";
    @Bind(R.id.upDate_way)
    TextView upDateWay;
    @Bind(R.id.show_update_way)
    LinearLayout showUpdateWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash);
        // Binding must follow setContentView, because the binder looks each id up in the inflated
        // layout and throws when one is missing.
        ButterKnife.bind(this);
        context = this;

        // initData runs first because it creates the data list that the bank-list response,
        // started from initEvent, appends to.
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-view event to Umeng on every resume, not only on first creation.
        Map<String,String> map = new HashMap<String,String>();
        map.put("key","提现页面");
        map.put("do","查看");
        MobclickAgent.onEvent(context, "withdrawVIEW",map);
    }

    private void initData() {
        EditUtils.setPricePoint(inputMoney);
        Intent intent = getIntent();
        // This local shadows the field of the same name; the assignment below copies it so the
        // listeners can read it later.
        String validmoney = intent.getStringExtra("validmoney");
        lowest_cost = intent.getStringExtra("lowest_cost");
        is_charge_fees = intent.getStringExtra("is_charge_fees");
        minimum_amount = intent.getStringExtra("minimum_amount");
        rate = intent.getStringExtra("rate");
        total_credit = intent.getStringExtra("total_credit");

        this.validmoney = validmoney;
        inputMoney.setHint("最低提现金额" + minimum_amount + "元");
        // rate must be a numeric string. A missing extra makes parseDouble throw
        // NullPointerException, and non-numeric text throws NumberFormatException, either of which
        // aborts onCreate.
        poundageDoub = Double.parseDouble(rate);
        // The free credit is kept only as this TextView's text, which getPoundage parses back, so
        // the text must stay a plain number.
        mostFreeMoney.setText(total_credit);  //剩余免费额度
        if ("2".equals(is_charge_fees)) {  //2代表不收费
            showFactInAccount.setVisibility(View.GONE);
            showFreeMostMoney.setVisibility(View.GONE);
            showWithdrawalsFate.setVisibility(View.GONE);
            // All fee rows are hidden here, but the bank-list response may still show
            // showUpdateWay again for identity_type 0 or 2.
            showUpdateWay.setVisibility(View.GONE);

        } else {
            showFactInAccount.setVisibility(View.VISIBLE);
            showFreeMostMoney.setVisibility(View.VISIBLE);
            showWithdrawalsFate.setVisibility(View.VISIBLE);
            showUpdateWay.setVisibility(View.VISIBLE);
            // Fills withdrawalsRate with the rate summary. getPoundage later replaces it with the
            // computed fee, and clearing the field restores it.
            showRateTv();
        }
        // Created here, before initEvent starts the bank-list request, because the response
        // handler adds each card to this list.
        data = new ArrayList<>();
        textHeadTitle.setText("提现");
        accountBalance.setText("￥" + validmoney);
        nextStepToAddHouse.setVisibility(View.VISIBLE);
        nextStepToAddHouse.setText("提现规则");
    }

    private void initEvent() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCashActivity.this.finish();
            }
        });
        // Requested once per creation. Each response appends to the card lists, so a second call
        // would duplicate the cards.
        getUserBankListInfos();
        viewSelectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        // onTextChanged and afterTextChanged both validate the current field text. They use
        // noPoundageShow when is_charge_fees is "2" and getPoundage otherwise.
        inputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // s is the text before the change. If the field was empty, submit is disabled and
                // the error is hidden; the calls that follow re-enable submit when the new text is
                // valid.
                if (s.length() == 0) {
                    doWithdrawals.setEnabled(false);
                    errNote.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    String money = inputMoney.getText().toString();
                    if ("2".equals(is_charge_fees)) {
                        noPoundageShow(money);
                    } else {
                        getPoundage(money);
                    }

                } else {  //当提现金额为空的时候
                    // With an empty field, withdrawalsRate returns to the rate summary that
                    // getPoundage had replaced with a fee, and the net amount shows zero.
                    showRateTv();
                    errNote.setVisibility(View.GONE);
                    factAccount.setText("0.00元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the same check on the final text. Its empty branch skips showRateTv,
                // which onTextChanged has already run.
                if (s.length() > 0) {
                    String money = inputMoney.getText().toString();
                    if ("2".equals(is_charge_fees)) { //免手续费
                        noPoundageShow(money);
                    } else {
                        getPoundage(money);
                    }


                } else {
                    errNote.setVisibility(View.GONE);
                    factAccount.setText("0.00元");
                }
            }
        });

        btWithdrawalsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires the watcher, so the full balance is validated and its fee
                // computed exactly as if the user had typed it.
                inputMoney.setText(validmoney);
            }
        });
        nextStepToAddHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GetCashExplainActivity.class);
                startActivity(intent);
            }
        });
        upDateWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetCashActivity.this, BodyAuthenticationActivity.class);
                startActivity(intent);
            }
        });
        doWithdrawals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is checked again here because clearing the field does not disable the
                // button. An over-balance amount or a zero amount shows an error and sends
                // nothing.
                final String money = inputMoney.getText().toString().trim();
                if (!money.equals("")) {
                    if (Double.parseDouble(money) > Double.parseDouble(validmoney)) {
                        errNote.setVisibility(View.VISIBLE);
                        errNote.setText("您输入的金额已超出");
                    } else {
                        if (Double.parseDouble(money) == 0) {
                            errNote.setVisibility(View.VISIBLE);
                            errNote.setText("您还没输入提现金额");
                        } else {
                            String access_token = ConfigUtils.getAccess_token();
                            FormBody formBody = new FormBody.Builder()
                                    .add("access_token", access_token)
                                    .add("cardId", selectCardId)
                                    .add("cash", money)
                                    .build();
                            String url = NetUrlUtils.setUrl("/finance/withdraw.html");
                            // Disabled while the request is pending so that another tap cannot
                            // post a second withdrawal; the failure paths turn it back on.
                            doWithdrawals.setEnabled(false);
                            HttpClient.post(url, formBody,
                                    new HttpResponseHandler() {
                                        @Override
                                        public void onFailure(Request request, IOException e) {
                                            super.onFailure(request, e);
                                            // The re-enable is handed to UiThreadExecutor with
                                            // zero delay instead of touching the view directly
                                            // from the failure callback.
                                            UiThreadExecutor.runTask(new Runnable() {
                                                @Override
                                                public void run() {
                                                    doWithdrawals.setEnabled(true);
                                                }
                                            }, 0);
                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            super.onSuccess(code, msg);

                                            MLogUtils.e(Tag, "WITHDRAW success:" + msg);
                                            // Success needs both HTTP code 200 and service_code
                                            // "2000" in the JSON body. Any other combination shows
                                            // the failure message and re-enables the button so the
                                            // user can retry.
                                            if (code == 200) {
                                                JSONObject jsonObj = JSON.parseObject(msg);
                                                String service_code = jsonObj.getString("service_code");
                                                if (service_code.equals("2000")) {
                                                    doWithdrawals.setEnabled(false);

                                                    MobclickAgent.onEvent(context, "withdrawResult");

                                                    // The new balance is validmoney minus the submitted
                                                    // amount, formatted by fnum. With "500" and "123.4",
                                                    // the screen shows ￥376.60, and the result is kept
                                                    // in the money field.
                                                    double acountMoney = Double.parseDouble(validmoney);
                                                    double withdrawalsMonet = Double.parseDouble(money);
                                                    GetCashActivity.this.money = acountMoney - withdrawalsMonet;
                                                    accountBalance.setText("￥"+fnum.format(GetCashActivity.this.money));
                                                    new ShowInfoPopu(context).showSuccessOrFailureNote
                                                            ("提现提交成功");
                                                    // The button stays disabled, and the activity
                                                    // finishes after a 1500 delay, so the success popup
                                                    // is visible before the screen closes.
                                                    UiThreadExecutor.runTask(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            GetCashActivity.this.finish();
                                                        }
                                                    },1500);
                                                } else {
                                                    errNote.setVisibility(View.VISIBLE);
                                                    errNote.setText("提现申请提交失败");
                                                    doWithdrawals.setEnabled(true);
                                                }
                                            } else {
                                                errNote.setVisibility(View.VISIBLE);
                                                errNote.setText("提现申请提交失败");
                                                doWithdrawals.setEnabled(true);

                                            }
                                        }
                                    });

                        }
                    }
                } else {
                    errNote.setVisibility(View.VISIBLE);
                    errNote.setText("您还没输入提现金额");
                }
            }
        });

    }

    /**
     * Validates the amount when no fee is charged and computes no fee or net amount. An amount
     * above the balance, or below minimum_amount, shows an error and disables submit; otherwise
     * the error is hidden and submit is enabled. With balance 100 and minimum 10: "150" is over
     * the balance, "5" is under the minimum, and "50" enables submit. money must parse as a
     * number.
     */
    private void noPoundageShow(String money) {
        double amount = Double.parseDouble(money);
        double validMoney = Double.parseDouble(validmoney);
        double minMoney = Double.parseDouble(minimum_amount);
        if (amount > validMoney) {
            errNote.setVisibility(View.VISIBLE);
            errNote.setText("输入金额大于余额!");
            doWithdrawals.setEnabled(false);
            return;
        }


        if (amount < minMoney && !TextUtils.isEmpty(money)) {
            if (amount > validMoney) {
                errNote.setVisibility(View.VISIBLE);
                errNote.setText("输入金额大于余额!");
                doWithdrawals.setEnabled(false);
            } else {
                errNote.setVisibility(View.VISIBLE);
                errNote.setText("输入金额小于最低提现金额!");
                doWithdrawals.setEnabled(false);
            }

        } else {
            errNote.setVisibility(View.GONE);
            doWithdrawals.setEnabled(true);
        }


    }

    /**
     * Builds a new popup on each tap, with a wheel of the bankitems labels. It dims the window
     * behind to half alpha and restores full alpha when the popup is dismissed by either path.
     */
    private void showPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pocket_bank_selector, null, false);

        final PopupWindow pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final WheelViewTwo ww = (WheelViewTwo) view.findViewById(R.id.wheelview);
        ww.setOffset(2);
        ww.setItems(bankitems);
        // Index 2 is preselected only when at least three cards exist, so it always falls inside
        // bankitems; with fewer cards, or none, the wheel starts at 0.
        if (bankitems.size() < 3) {
            ww.setSeletion(0);
        } else {
            ww.setSeletion(2);
        }

        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions.
        pw.setBackgroundDrawable(new ColorDrawable());
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1, context);
                pw.dismiss();
            }
        });
        TextView confirm = (TextView) view.findViewById(R.id.tv_get_cash_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLogUtils.e(TAG, "ww.getSeletedIndex():" + ww.getSeletedIndex());
                // The one wheel index is read from all the parallel lists. With no cards loaded,
                // nothing changes and selectCardId keeps its previous value.
                if (!cardIds.isEmpty()) {
                    tvBankName.setText(bankNames.get(ww.getSeletedIndex()));
                    tvBankId.setText(bankShortNums.get(ww.getSeletedIndex()));
                    selectCardId = cardIds.get(ww.getSeletedIndex());
                }
                MLogUtils.e(TAG, "selectCardId:" + selectCardId);
                SetPopuBgAlpha.set(1, context);
                pw.dismiss();
            }
        });
        pw.showAtLocation(viewSelectBank, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Balance left after a successful withdrawal; it is only assigned in the submit response
     * handler.
     */
    double money = 0.0;
    /**
     * Gives at least one integer digit and exactly two decimals, so 0.5 becomes 0.50 and 995.5
     * becomes 995.50.
     */
    DecimalFormat fnum = new DecimalFormat("##0.00");

    /**
     * Validates the amount as noPoundageShow does, then computes the fee into poundageGetMoney and
     * the amount received into shouldPayMoney, and writes both to the screen. The fee is rate
     * percent of the part above the free credit, raised to lowest_cost when it is smaller. The fee
     * is computed and shown even when validation has just disabled submit.
     */
    private void getPoundage(String money) {
        double amount = Double.parseDouble(money);
        double validMoney = Double.parseDouble(validmoney);
        double minMoney = Double.parseDouble(minimum_amount);
        if (amount > validMoney) {
            errNote.setVisibility(View.VISIBLE);
            errNote.setText("输入金额大于余额!");
            doWithdrawals.setEnabled(false);
        } else {
            if (amount < minMoney && !TextUtils.isEmpty(money)) {
                if (amount > validMoney) {
                    errNote.setVisibility(View.VISIBLE);
                    errNote.setText("输入金额大于余额!");
                    doWithdrawals.setEnabled(false);
                } else {
                    errNote.setVisibility(View.VISIBLE);
                    errNote.setText("输入金额小于最低提现金额!");
                    doWithdrawals.setEnabled(false);
                }

            } else {
                errNote.setVisibility(View.GONE);
                doWithdrawals.setEnabled(true);
            }
        }


        // The free credit is read back from the view that initData filled with total_credit.
        double mostFree = Double.parseDouble(mostFreeMoney.getText().toString());

        double lowestCost = Double.parseDouble(lowest_cost);
        if (mostFree > 0) {
            // Take rate 0.5, lowest_cost 2 and free credit 100. An amount of 1000 gives a fee of
            // 900 × 0.5 × 0.01 = 4.5, so 4.50 is the fee and 995.50 is received. An amount of 200
            // gives 0.5, which is raised to 2, so 198.00 is received. An amount of 80 is inside
            // the credit and pays no fee.
            if (amount > mostFree) {
                double fee = (amount - mostFree) * poundageDoub * 0.01;   //总金额扣除免费额度的金额乘以费率，此部分即为手续费
                if (fee < lowestCost) {
                    poundageGetMoney = lowestCost;
                    if (amount < poundageGetMoney) {
                        shouldPayMoney = 0.00;
                    } else {
                        shouldPayMoney = amount - poundageGetMoney;
                    }

                } else {
                    poundageGetMoney = fee;
                    if (amount < fee) {
                        shouldPayMoney = amount;
                    } else {
                        shouldPayMoney = amount - fee;
                    }

                }

            } else { //提现金额不超过免费额度
                poundageGetMoney = 0.00;
                shouldPayMoney = amount;
            }
        } else {
            // Without free credit, the whole amount is charged. With rate 0.5, an amount of 1000
            // gives a fee of 5.00 and 995.00 received, while an amount under minimum_amount shows
            // the lowest_cost fee and 0.00 received.
            double fee = poundageDoub * amount * 0.01;
            if (amount < minMoney) {  //输入的金额小于最低提现金额
                poundageGetMoney = lowestCost;
                shouldPayMoney = 0.00;
                doWithdrawals.setEnabled(false);
            } else {

                if (fee < lowestCost) {
                    poundageGetMoney = lowestCost;
                    if (amount < poundageGetMoney) {
                        shouldPayMoney = 0.00;
                    } else {
                        shouldPayMoney = amount - poundageGetMoney;
                    }

                } else {
                    poundageGetMoney = fee;
                    if (amount < poundageGetMoney) {
                        shouldPayMoney = amount;
                    } else {
                        shouldPayMoney = amount - poundageGetMoney;
                    }

                }
            }


        }
        // Replaces the rate summary from showRateTv with the fee amount; both values use the
        // two-decimal format.
        withdrawalsRate.setText(fnum.format(poundageGetMoney) + "元");
        factAccount.setText(fnum.format(shouldPayMoney) + "元");


    }

    /**
     * Builds "费率{rate}% 最低手续费{lowest_cost}元/笔" with the two values in red. The offsets count
     * characters: 2 is the length of "费率", 5 the length of "最低手续费", and the trailing 3 the length
     * of "元/笔". With rate "0.5" and lowest_cost "2", rateText has 7 characters and total has 16, so
     * red covers 2–7 and 12–13.
     */
    private void showRateTv() {
        String rateText = "费率" + rate + "% ";
        String fee = "最低手续费" + lowest_cost + "元/笔";
        String total = rateText + fee;
        SpannableString spannableString = new SpannableString(total);

        ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan red2 = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan black = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan black2 = new ForegroundColorSpan(Color.BLACK);
        spannableString.setSpan(black, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(red, 2, rateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(black2, rateText.length(), rateText.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(red2, rateText.length() + 5, total.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        withdrawalsRate.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void showUpdatePopu() {
        if (showWithdrawalsPopu == null) {
            showWithdrawalsPopu = LayoutInflater.from(this).inflate(
                    R.layout.popu_withdrawals_show, null);

        }
        final PopupWindow pw = new PopupWindow(
                showWithdrawalsPopu, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        Button sureBtn = (Button) showWithdrawalsPopu.findViewById(R.id.sureBtn);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1, GetCashActivity.this);
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1, GetCashActivity.this);
                pw.dismiss();
            }
        });
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * Card records parsed from the bank-list response; the list is created in initData.
     */
    private List<BankCardInfos> data;

    /**
     * 获取用户银行列表信息
     */
    public void getUserBankListInfos() {
        // Posts the access token and the stored phone number. The response sets the identity
        // prompt and fills the card lists.
        final String user_phone = ConfigUtils.getUser_phonenum();
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("phone", user_phone)
                .build();
        String url = NetUrlUtils.setUrl("/User/getBankCardList.html");
        HttpClient.post(url, formBody,
                new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        super.onSuccess(msg);
                        MLogUtils.e(Tag, "USERBANKLIST success:" + msg.toString());
                        JSONObject jsonObj = JSON.parseObject(msg);
                        String service_code = jsonObj.getString("service_code");
                        // Only a "2000" service_code is handled. Any other response, or a failed
                        // request, leaves the card lists empty and selectCardId blank.
                        if ("2000".equals(service_code)) {
                            BankCardInfos bci;
                            int service_total = jsonObj.getInteger("service_total");
                            JSONObject jso = jsonObj.getJSONObject("service_extra");
                            // identity_type is stored through ConfigUtils. Types 0 and 2 show the
                            // prompt that opens BodyAuthenticationActivity, 1 and 3 hide it, and
                            // any other value keeps the visibility that initData set.
                            int identity_type = jso.getInteger("identity_type");
                            ConfigUtils.setIdentity_type(identity_type);

                            if (identity_type == 0) {
                                showUpdateWay.setVisibility(View.VISIBLE);
                                upDateWay.setText("去认证");
                            } else if (identity_type == 1) {
                                showUpdateWay.setVisibility(View.GONE);
                            } else if (identity_type == 2) {
                                showUpdateWay.setVisibility(View.VISIBLE);
                                upDateWay.setText("去认证");

                            } else if (identity_type == 3) {
                                showUpdateWay.setVisibility(View.GONE);
                            }
                            // service_list is read only when service_total is non-zero, and the
                            // first card is then shown and selected by default. A zero total
                            // leaves the card row untouched.
                            if (service_total != 0) {
                                JSONArray service_list = jsonObj.getJSONArray("service_list");
                                for (int i = 0; i < service_list.size(); i++) {
                                    JSONObject recordObj = service_list.getJSONObject(i);

                                    String cardId = recordObj.getString("card_id");   //卡id
                                    String cardType = recordObj.getString("card_type");
                                    String memberId = recordObj.getString("member_id"); //会员id
                                    String cardNum = recordObj.getString("card_num");  //卡号

                                    String cardName = recordObj.getString("card_name");  //卡的所属银行
                                    String bank_color = recordObj.getString("bank_color");

                                    String card_short = recordObj.getString("card_short");
                                    bci = new BankCardInfos();

                                    bci.setCardId(cardId);
                                    bci.setBankcardLastNum(cardNum);
                                    bci.setBankcardOwner(memberId);
                                    bci.setBankcardType(cardType);
                                    bci.setCardName(cardName);
                                    bci.setBank_color(bank_color);
                                    bci.setCard_short(card_short);
                                    // The four lists and data each get one entry per record, in
                                    // the same order, which keeps a wheel index valid for all of
                                    // them.
                                    bankNames.add(cardName);
                                    bankShortNums.add(cardNum);
                                    bankitems.add(cardName + " (" + cardNum + ")");
                                    cardIds.add(cardId);
                                    data.add(bci);

                                }
                                tvBankName.setText(bankNames.get(0));
                                tvBankId.setText(bankShortNums.get(0));
                                selectCardId = cardIds.get(0);
                            }
                        }
                    }
                });
    }
}
