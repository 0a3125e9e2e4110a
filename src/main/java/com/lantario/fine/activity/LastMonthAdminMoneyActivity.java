/*
 * Shows a tenant's unpaid past-period charges, lets the user tick charges and total them, and then
 * either sends a payment-reminder message or records a collected payment. onCreate binds the
 * views, builds the list and its listeners, reads the periodId, orderId, name and address extras,
 * and loads the charges. Every tick change, whether from a row or from select-all, goes through
 * updateSelectPrice. That method rewrites the shared totalPrice, itemCount and isSelectAll fields,
 * which the reminder and payment requests then send.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.NotClosingDetail;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseArray;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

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
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.rent_name_detail)
    TextView rentNameDetail;//租客名
    @Bind(R.id.address_name_detail)
    TextView addressNameDetail;//房屋名
    @Bind(R.id.pl_listview)
    RecyclerView rccView;//欠费列表
    @Bind(R.id.all_item)
    TextView allItem;
    @Bind(R.id.all_money)
    TextView allMoney;
    @Bind(R.id.message_tell)
    LinearLayout messageTell;
    @Bind(R.id.goPay)
    LinearLayout goPay;
    @Bind(R.id.all_choose)
    CheckBox allChoose;
    @Bind(R.id.rl_bg)
    RelativeLayout rlbg;
    @Bind(R.id.tv_error)
    TextView tvError;
    Activity context;
    private PopupWindow pw;
    /**
     * periodId and orderId start empty, and those empty values are what the requests send when the
     * intent has no "bundle" extra.
     */
    private String periodId = "";
    private NoCollectDetailsAdapter1 adapter;
    private String orderId = "";
    private String name = "";
    private String address = "";
    /**
     * itemCount and totalPrice hold the last sums from updateSelectPrice, and the two requests
     * read them as they stand when they are sent.
     */
    int itemCount = 0;//选中的 条目
    float totalPrice = 0;//价格 总计
    private boolean isSelectAll;//全选

    /**
     * Keeps the payment method picked in the popup, and the same value carries over to later
     * popups. It stays 1 unless the radio group reports a change.
     */
    int payType = 1;
    List<NotClosingDetail> list = new ArrayList<>();

    private void getNetData() {
        // The token check runs before the token is read, so the request uses whatever token is
        // current after that check.
        TokenUtils.judgeIfAccesstokenIsAvailable();
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("periodId", periodId)
                .add("orderId", orderId)
                .build();
        HttpClient.post(NetUrlUtils.PASTNOTDETAIL, body, new HttpResponseArray() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure or a server-side error both show the tvError view. The list
                // itself is left as it was.
                super.onFailure(request, e);
                tvError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                MLogUtils.e(TAG, "PASTNOTDETAIL error:" + error);
                tvError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONArray response) {
                MLogUtils.e(TAG, response.toString());
                Gson gson = new Gson();
                // Each element of the response array is deserialized with Gson into a
                // NotClosingDetail and appended to the shared list. The whole list is then handed
                // to the adapter. For example, a response of three objects adds three entries.
                for (int i = 0; i < response.length(); i++) {
                    NotClosingDetail notClosingDetail = gson.fromJson(response.optJSONObject(i).toString(), NotClosingDetail.class);
                    list.add(notClosingDetail);
                }
                adapter.parseData(list);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // The extras are read only when both the intent and its "bundle" extra exist.
                // Otherwise the screen shows no tenant name or address, and the request goes out
                // with the empty defaults.
                periodId = bundle.getString("periodId");
                orderId = bundle.getString("orderId");
                name = bundle.getString("name");
                address = bundle.getString("address");

                rentNameDetail.setText(name);
                addressNameDetail.setText(address);
            }
        }
        // The load starts after the ids are read, because the request body carries them.
        getNetData();
        goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
    }

    private void initView() {
        // Relies on context being set in onCreate before this method runs.
        rccView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NoCollectDetailsAdapter1(context);
        adapter.setOnClickListener(new NoCollectDetailsAdapter1.OnClickListener() {
            @Override
            public void onClick(int position) {
                // A row tap flips that item's tick and recomputes the totals before redrawing, so
                // the footer and the select-all box match the rows.
                NotClosingDetail.Item item = adapter.data.get(position);
                item.groupCheck = !item.groupCheck;
                updateSelectPrice();
                adapter.notifyDataSetChanged();
            }
        });
        rccView.setAdapter(adapter);
        // Running the totals once on the still-empty adapter sets the footer to a zero count and
        // zero amount, and clears the select-all box.
        updateSelectPrice();
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageTell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTell();
            }
        });
        allChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself on click, so the code flips its own flag, applies it
                // to every named item and then forces the box to that flag. Items with an empty
                // groupName are skipped, here and in updateSelectPrice, so they are never ticked
                // or counted. updateSelectPrice may already have set the box differently, for
                // example to unchecked when no item has a name, and the final setChecked overrides
                // that.
                isSelectAll = !isSelectAll;
                for (int i = 0; i < adapter.data.size(); i++) {
                    NotClosingDetail.Item item = adapter.data.get(i);
                    if (TextUtils.isEmpty(item.groupName)) {
                        continue;
                    }
                    item.groupCheck = isSelectAll;
                }
                adapter.notifyDataSetChanged();
                updateSelectPrice();
                allChoose.setChecked(isSelectAll);
            }
        });
    }

    //提醒交费
    private void requestTell() {
        // Sends the current selected total and the current time in epoch seconds, so nothing needs
        // to be ticked first. An unticked screen sends an amount of 0.0.
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("amount", "" + totalPrice)
                .add("date", "" + System.currentTimeMillis() / 1000)
                .add("orderId", orderId)
                .add("periodId", periodId)
                .build();
        HttpClient.post(NetUrlUtils.MESSAGEINFORM, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(TAG, "MESSAGEINFORM error:" + e.toString());
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(TAG, "MESSAGEINFORM success:" + response.toString());
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String service_code = jsonObject.getString("service_code");
                    // Only service codes 2000, 1004 and 1002 produce a message. Any other code, or
                    // a body that is not JSON, shows nothing.
                    if ("2000".equals(service_code)) {
                        new ShowInfoPopu(context).show("短信发送成功");
                    } else if ("1004".equals(service_code)) {
                        new ShowInfoPopu(context).show("短信已超过限制");
                    } else if ("1002".equals(service_code)) {
                        new ShowInfoPopu(context).show("租客手机号错误");
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void updateSelectPrice() {
        // Recomputes the totals from scratch over the adapter's items, skipping those with an
        // empty groupName. isSelectAll starts true only when the list is non-empty, and any named
        // but unticked item makes it false. For example, named items priced 100, 50.5 and 20 with
        // the first two ticked give totalPrice 150.5, itemCount 2, isSelectAll false, and the
        // labels 共2期 and 合计￥150.50.
        totalPrice = 0;
        itemCount = 0;
        isSelectAll = adapter.data.size() > 0;
        for (int i = 0; i < adapter.data.size(); i++) {
            NotClosingDetail.Item item = adapter.data.get(i);
            if (TextUtils.isEmpty(item.groupName)) {
                continue;
            }
            if (item.groupCheck) {
                totalPrice += item.groupPrice;
                itemCount++;
            } else {
                if (isSelectAll) {
                    isSelectAll = false;
                }
            }
        }
        allChoose.setChecked(isSelectAll);
        allItem.setText(String.format(Locale.CHINESE, "共%d期", itemCount));
        allMoney.setText(String.format(Locale.CHINESE, "合计￥%.2f", totalPrice));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_month_admin_money);
        ButterKnife.bind(this);
        context = this;
        textHeadTitle2.setText("往期收费管理");
        initView();
        initData();
    }


    @SuppressWarnings("deprecation")
    public void showPopupWindow() {
        View contentView = LayoutInflater.from(LastMonthAdminMoneyActivity.this).inflate(R.layout.pay_layout_popupwindow, null);
        pw = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        Button btnCancel = (Button) contentView.findViewById(R.id.cancel_pay);
        Button btnOk = (Button) contentView.findViewById(R.id.sure_pay);
        RadioGroup payWay = (RadioGroup) contentView.findViewById(R.id.RgPayWay);
        payWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to the payType code sent to the server, following the
                // inline comment in the request body: 1 Alipay, 2 WeChat, 3 bank transfer, 4 cash.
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
                }
            }
        });

        TextView tv_mast_pay = (TextView) contentView.findViewById(R.id.money_check);
        // Shows the raw float as text, so 150.5 appears as "150.5" and not in the two-decimal
        // footer format.
        tv_mast_pay.setText(totalPrice + "");

        //---------------时间选择
        RelativeLayout rlTime = (RelativeLayout) contentView.findViewById(R.id.rl_selectTime);//选择时间点击的父布局
        final TextView et_paytime = (TextView) contentView.findViewById(R.id.et_pay_time);
        pw.setFocusable(true);
        pw.setTouchable(true);//使popupWindow可点击
        // Giving the popup a background together with outside touch lets a touch outside it
        // dismiss the popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);

        // The activity is dimmed to half alpha while the popup is open. Every dismissal path goes
        // through the dismiss listener, which puts the alpha back to 1.0.
        SetPopuBgAlpha.set(0.5f, LastMonthAdminMoneyActivity.this);//设置除了弹出pop以为的背景半透明
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1.0f, LastMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });

        rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker writes the chosen date into et_paytime, which the confirm
                // handler reads later.
                DataSelectPopu dp = new DataSelectPopu(LastMonthAdminMoneyActivity.this, et_paytime);
                dp.showDatePopuBg("选择收款时间", rlbg);
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1.0f, LastMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shown date has its dots turned into dashes so it parses as yyyy-MM-dd, then
                // it is turned into epoch seconds. If no date was picked or parsing fails, the
                // exception is only printed and date is sent as 0.
                String time = et_paytime.getText().toString().replace(".", "-");//yyyy-MM-dd 格式
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                long longDate = 0;
                try {
                    d = simple.parse(time);
                    longDate = d.getTime() / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String access_token = ConfigUtils.getAccess_token();
                FormBody body = new FormBody.Builder()
                        .add("access_token", access_token)
                        .add("amount", "" + totalPrice)
                        .add("payType", "" + payType)   //1.支付宝 2.微信支付3.银行转账4.现金支付
                        .add("date", "" + longDate)
                        .add("periodId", periodId)
                        .add("orderId", orderId)
                        .build();
                HttpClient.post(NetUrlUtils.CHECKBILL, body, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        MLogUtils.e(TAG, "CHECKBILL error:" + e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e(TAG, "CHECKBILL success:" + response.toString());
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            String service_code = jsonObject.getString("service_code");
                            jsonObject.getString("service_msg");
                            if ("2000".equals(service_code)) {
                                // On success an ApplySuccessMessage is posted on the event bus
                                // before the popup closes and the confirmation shows. For codes
                                // 1004 and 1002 only the popup closes and a message shows. Other
                                // codes leave the popup open.
                                EventBusUtil.post(new ApplySuccessMessage(0, 12));
                                pw.dismiss();
                                new ShowInfoPopu(context).show("结账成功");

                            } else if ("1004".equals(service_code)) {
                                pw.dismiss();
                                new ShowInfoPopu(context).show("提交失败");
                            } else if ("1002".equals(service_code)) {
                                pw.dismiss();
                                new ShowInfoPopu(context).show("收款日期为空");
                            }

                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        // The tenant-name view serves only as the anchor that gives the popup a window.
        // Gravity.BOTTOM with zero offsets places it at the screen bottom.
        pw.showAtLocation(rentNameDetail, Gravity.BOTTOM, 0, 0);
    }


}
