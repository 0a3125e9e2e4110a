/*
 * Shows one order's unsettled billing periods and lets the user select groups of them, send a
 * reminder text, or record a payment for the selection. onCreate binds the views, then initView
 * wires the list adapter and click handlers before initData reads the launch bundle and posts the
 * detail request whose rows feed the adapter. Selection lives in each item's groupCheck flag.
 * updateSelectPrice turns those flags into the shared fields periods, itemCount and totalPrice,
 * which the payment popup reads and posts to the server. A successful payment closes the popup
 * and, after a delay, opens the collection-record screen and finishes this one.
 */
package com.lantario.fine.module.home.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseArray;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.entity.NotClosingDetail;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;

public class LastMonthAdminMoneyActivity extends BaseFragmentActivity {

    @Bind(R.id.btnBack2)
    LinearLayout btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.rent_name_detail)
    TextView rentNameDetail;
    @Bind(R.id.address_name_detail)
    TextView addressNameDetail;
    @Bind(R.id.pl_listview)
    RecyclerView rccView;
    @Bind(R.id.all_item)
    TextView allItem;
    @Bind(R.id.all_money)
    TextView allMoney;
    @Bind(R.id.message_tell)
    LinearLayout messageTell;
    @Bind(R.id.message_tell2)
    LinearLayout messageTell2;
    @Bind(R.id.all_choose)
    CheckBox allChoose;
    //最外面一层rl
    @Bind(R.id.rl_bg)
    RelativeLayout rlbg;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.goPay_iv)
    ImageView goPayIv;

    /**
     * Payment popup built by showPopupWindow. It is kept as a field so its dismiss listener, the
     * cancel button and a successful checkBill response can all close it.
     */
    private PopupWindow pw;

    /**
     * Filled from the launching intent's bundle in initData. periodId is posted with the detail
     * and reminder requests, and orderId with those two and the checkout request.
     */
    private String periodId = "";
    private String orderId = "";
    private String name = "";
    private String address = "";

    /**
     * Created in initView; its data list holds the items whose groupCheck flags make up the
     * selection.
     */
    private NoCollectDetailsAdapter1 adapter;

    Activity context;
    private LoadingDialog dialog;
    /**
     * Derived by updateSelectPrice from the checked items: the sum of groupPrice, the count of
     * checked items, and their period_id values each prefixed by a comma.
     */
    double totalPrice = 0;
    /**
     * Sent as payType. It starts at 1, is set to 1–4 by the radio group in the payment popup, and
     * is never reset, so it carries over between popups.
     */
    int payType = 1;
    int itemCount = 0;
    String periods = "";

    /**
     * Accumulates the rows parsed from each detail response before they are handed to the adapter.
     */
    List<NotClosingDetail> list = new ArrayList<>();
    /**
     * Flipped by the select-all box, then recomputed by updateSelectPrice, which leaves it true
     * only when no grouped item is unchecked.
     */
    private boolean isSelectAll;//全选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_month_admin_money);
        ButterKnife.bind(this);
        // Must be set before initView, which passes it to the layout manager, the adapter and
        // later popups.
        context = this;
        textHeadTitle2.setText("往期收费管理");

        // initView runs first because it creates the adapter that the success callback of
        // getNetData, started from initData, fills.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getNetData() {
        // Runs before the access token is read for the request.
        TokenUtils.getInstance();
        TokenUtils.judgeIfAccesstokenIsAvailable();
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("periodId", periodId)
                .add("orderId", orderId)
                .build();
        // Posts to the detail endpoint. The HttpResponseArray callback delivers either a JSON
        // array, a server error text or a network failure.
        HttpClient.post(NetUrlUtils.setUrl("/finance/notClosingDetail.html"), body, new HttpResponseArray() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A network failure shows a fixed message in tvError; a server error shows the
                // server's info text instead.
                tvError.setText("网络异常");
                tvError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String info) {
                tvError.setText(info);
                tvError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONArray array) {

                MLogUtils.e(TAG, array.toString());

                Gson g = new Gson();
                // Each element is turned back into a string, converted to NotClosingDetail with
                // Gson and appended to the shared list. The whole list is then handed to
                // adapter.parseData.
                for (int i = 0; i < array.length(); i++) {
                    NotClosingDetail object = g.fromJson(array.optJSONObject(i).toString(), NotClosingDetail.class);
                    list.add(object);
                }

                adapter.parseData(list);
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle b = getIntent().getBundleExtra("bundle");
            // Without a bundle, the four fields stay empty strings and the header texts keep their
            // layout values, but the detail request below is still sent.
            if (b != null) {
                periodId = b.getString("periodId");
                orderId = b.getString("orderId");
                name = b.getString("name");
                address = b.getString("address");
                rentNameDetail.setText(name);
                addressNameDetail.setText(address);
            }
        }

        getNetData();

        //管家 去收账
        goPayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoPayDialog();
            }
        });
    }

    private void initView() {

        //管家或老板
        String partner_name = ConfigUtils.getPartner_name();
        // The pay button is shown when no partner name is stored. With a partner name, status 1
        // hides it, status 2 shows it, and any other status leaves the layout's default
        // visibility.
        int partner_manage_status = ConfigUtils.getPartner_manage_status();
        if (!TextUtils.isEmpty(partner_name)) {
            if (partner_manage_status == 1) {
                goPayIv.setVisibility(View.GONE);
            } else if (partner_manage_status == 2) {
                goPayIv.setVisibility(View.VISIBLE);
            }
        } else {
            goPayIv.setVisibility(View.VISIBLE);
        }

        rccView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NoCollectDetailsAdapter1(context);

        adapter.setOnClickListener(new NoCollectDetailsAdapter1.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping a row flips that item's groupCheck whether or not it has a groupName.
                // Totals are then recomputed and the list redrawn.
                NotClosingDetail.Item item = adapter.data.get(position);
                item.groupCheck = !item.groupCheck;
                updateSelectPrice();
                adapter.notifyDataSetChanged();
            }
        });
        rccView.setAdapter(adapter);

        // Sets the totals and reminder-view visibility from whatever the adapter holds before any
        // response arrives.
        updateSelectPrice();

        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 发送催缴短信
        messageTell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTell();
            }
        });
        // 全选
        allChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped and applied to every item with a non-empty groupName.
                // updateSelectPrice then recomputes isSelectAll, and the box shows that recomputed
                // value. A list holding only rows without a groupName therefore leaves the box
                // checked, and an empty list leaves it unchecked.
                isSelectAll = !isSelectAll;
                for (int i = 0; i < adapter.data.size(); i++) {
                    NotClosingDetail.Item item = adapter.data.get(i);
                    if (TextUtils.isEmpty(item.groupName)) continue;
                    item.groupCheck = isSelectAll;
                }
                adapter.notifyDataSetChanged();
                updateSelectPrice();
                allChoose.setChecked(isSelectAll);
            }
        });

    }

    /**
     * 发送短信
     */
    private void requestTell() {
        // Posts a reminder request with the current time in seconds plus the order and period ids.
        // The service_code in the response picks the message shown.
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("date", "" + System.currentTimeMillis() / 1000)//当前时间
                .add("orderId", orderId)
                .add("periodId", periodId)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/finance/userMessgeInFormFee.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(TAG, "MESSAGEINFORM error:" + e.toString());
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MLogUtils.e(TAG, "MESSAGEINFORM success:" + result.toString());
                try {
                    JSONObject object = JSON.parseObject(result);
                    String serviceCode = object.getString("service_code");
                    // Codes 2000, 1004, 1002 and 1003 each show their own message. Any other code
                    // shows nothing, and a network failure is only logged.
                    if ("2000".equals(serviceCode)) {
                        new ShowInfoPopu(context).show("短信发送成功");
                    } else if ("1004".equals(serviceCode)) {
                        new ShowInfoPopu(context).show("短信已超过限制");
                    } else if ("1002".equals(serviceCode)) {
                        new ShowInfoPopu(context).show("租客手机号错误");
                    } else if ("1003".equals(serviceCode)) {
                        new ShowInfoPopu(context).show("您今天对该房源的催缴短信发送次数已经用完");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新选中状态和价格
     */
    private void updateSelectPrice() {
        // Rebuilds the shared selection fields from scratch on each call. Rows with an empty
        // groupName are skipped, so they count neither toward the totals nor against select-all.
        // Example: checked items with groupPrice 100.5 and 200 and period_id 5 and 7 give
        // totalPrice 300.5, itemCount 2 and periods ",5,7".
        periods = "";
        itemCount = 0;
        totalPrice = 0;
        // Starts true only for a non-empty list; the first unchecked grouped item clears it.
        isSelectAll = adapter.data.size() > 0;
        for (int i = 0; i < adapter.data.size(); i++) {
            NotClosingDetail.Item item = adapter.data.get(i);
            if (TextUtils.isEmpty(item.groupName)) continue;
            if (item.groupCheck) {
                totalPrice += item.groupPrice;
                itemCount += 1;
                periods += ("," + item.period_id);
                MLogUtils.e(TAG, "periods:" + periods);
            } else if (isSelectAll) {
                isSelectAll = false;
            }
        }

        allChoose.setChecked(isSelectAll);

        // With the example above this shows 共2期 and 合计￥300.50, the amount rounded to two decimals.
        allItem.setText(String.format(Locale.CHINESE, "共%d期", itemCount));
        allMoney.setText(String.format(Locale.CHINESE, "合计￥%.2f", totalPrice));

        // Which reminder view shows depends on the total, not the count: checked items whose
        // prices sum to 0 still show messageTell2.
        if (totalPrice > 0) {
            messageTell.setVisibility(View.VISIBLE);
            messageTell2.setVisibility(View.GONE);
        } else {
            messageTell.setVisibility(View.GONE);
            messageTell2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a small popup just below goPayIv. Its go_pay_dialog view opens the payment popup and
     * then closes this one.
     */
    public void showGoPayDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.go_pay_view, null);
        final PopupWindow popGoPay = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View v = contentView.findViewById(R.id.go_pay_dialog);

        popGoPay.setFocusable(true);
        popGoPay.setTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popGoPay.setBackgroundDrawable(new BitmapDrawable());
        popGoPay.setOutsideTouchable(true);
        popGoPay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popGoPay.dismiss();
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();//显示收账弹框
                popGoPay.dismiss();
            }
        });
        popGoPay.showAsDropDown(goPayIv, 0, 0);
    }

    /**
     * Builds the full-width payment popup at the bottom of the screen. It dims the activity to
     * half alpha while open and restores full alpha on dismiss or cancel.
     */
    public void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pay_layout_popupwindow, null);
        pw = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        Button btnCancelPay = (Button) contentView.findViewById(R.id.cancel_pay);
        Button btnSurePay = (Button) contentView.findViewById(R.id.sure_pay);
        RadioGroup rgPayWay = (RadioGroup) contentView.findViewById(R.id.RgPayWay);
        rgPayWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the chosen radio button to payType: zf_zhifubao 1, zf_wechart 2, zhuanzhang
                // 3, zf_money 4. Other ids leave payType unchanged.
                switch (checkedId) {
                    case R.id.zf_zhifubao:
                        payType = 1;
                        break;
                    case R.id.zf_wechart:
                        payType = 2;
                        break;
                    case R.id.zhuanzhang:
                        payType = 3;
                        break;
                    case R.id.zf_money:
                        payType = 4;
                        break;
                    default:
                        break;
                }
            }
        });

        TextView pay_money = (TextView) contentView.findViewById(R.id.money_check);
        // Shows totalPrice as it stands when the popup opens, in Java's plain double form, for
        // example 300.5 rather than 300.50.
        pay_money.setText(totalPrice + "");


        // 选择收款时间
        RelativeLayout rl_selectTime = (RelativeLayout) contentView.findViewById(R.id.rl_selectTime);
        // The date picker is given this view, whose text is parsed into the payment date on
        // confirm.
        final TextView et_pay_time = (TextView) contentView.findViewById(R.id.et_pay_time);

        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, LastMonthAdminMoneyActivity.this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, LastMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });

        //选择收款时间
        rl_selectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSelectPopu popu = new DataSelectPopu(LastMonthAdminMoneyActivity.this, et_pay_time);
                popu.showDatePopuBg("选择收款时间", rlbg);
            }
        });

        btnCancelPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, LastMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });

        btnSurePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemCount guards the substring below. A nonzero count means periods starts with
                // a comma and has at least one id after it.
                if (itemCount == 0) {
                    new ShowInfoPopu(context).show("您还没选中期数");
                } else {
                    if (dialog == null) {
                        dialog = new LoadingDialog(context);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    // When AppUtils.netNull() is true, the loading dialog is passed to the same
                    // call used below to close it, yet the request is still sent.
                    if (AppUtils.netNull()) {
                        UiThreadExecutor.runTask(dialog, 500);
                    }

                    // Drops the leading comma, turning ",5,7" into "5,7", the form posted as
                    // periodId.
                    final String periodIds = periods.substring(1, periods.length());

                    // Dots in the picked date are replaced with dashes to fit yyyy-MM-dd, and
                    // parsing uses the device's default time zone. If parsing fails, timestamp
                    // stays 0 and 0 is posted as the date.
                    String et_pay_time_string = et_pay_time.getText().toString().replace(".", "-");
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    long timestamp = 0;
                    try {
                        Date date = format.parse(et_pay_time_string);
                        timestamp = date.getTime() / 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MLogUtils.e(TAG, "p success:" + periodIds);
                    String access_token = ConfigUtils.getAccess_token();
                    // amount and payType are read from the fields at the moment confirm is tapped,
                    // so they reflect the selection and radio choice at that time.
                    FormBody body = new FormBody.Builder()
                            .add("access_token", access_token)
                            .add("amount", "" + totalPrice)
                            .add("payType", "" + payType)
                            .add("date", "" + timestamp)
                            .add("periodId", periodIds)
                            .add("orderId", orderId)
                            .build();
                    HttpClient.post(NetUrlUtils.setUrl("/finance/checkBill.html"), body, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure closes the loading dialog but shows no message and
                            // leaves the popup open.
                            super.onFailure(request, e);
                            MLogUtils.e(TAG, "CHECKBILL error:" + e.toString());
                            //关闭加载动画
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    UiThreadExecutor.runTask(dialog, 500);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            MLogUtils.e(TAG, "CHECKBILL success:" + result.toString());
                            MLogUtils.e(TAG, "p success:" + periodIds);
                            try {
                                JSONObject object = JSON.parseObject(result);
                                String serviceCode = object.getString("service_code");
                                String serviceMsg = object.getString("service_msg");
                                // Code 2000 closes the loading dialog and the popup, reports
                                // success and schedules the runnable after 1200 ms. Any other code
                                // closes the loading dialog and shows service_msg while the popup
                                // stays open.
                                if ("2000".equals(serviceCode)) {
                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            UiThreadExecutor.runTask(dialog, 500);
                                        }
                                    }
                                    pw.dismiss();
                                    new ShowInfoPopu(context).show("结账成功");
                                    //延时跳转到收款记录页面
                                    handler.postDelayed(runnable, 1200);
                                } else {
                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            UiThreadExecutor.runTask(dialog, 500);
                                        }
                                    }
                                    new ShowInfoPopu(context).show(serviceMsg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        });
        pw.showAtLocation(rentNameDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper, where
     * the runnable below works with the UI.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        // Posts an ApplySuccessMessage(0, 12) event, opens CollectRecodeActivity with recode_type
        // 0, then finishes this screen. Any exception is only printed.
        @Override
        public void run() {
            try {
                Intent intent = new Intent(LastMonthAdminMoneyActivity.this, CollectRecodeActivity.class);
                EventBusUtil.post(new ApplySuccessMessage(0, 12));
                intent.putExtra("recode_type", 0);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        // Multiplies by display density and adds 0.5 before truncating, which rounds to the
        // nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    private int px2dip(float pxValue) {
        // Divides by density with the same round-to-nearest step: 100px at density 3.0 gives 33.33
        // + 0.5, truncated to 33dp.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
