/*
 * Shows the current period's bill for one order and lets the user edit items, add charges, send a
 * message notice and settle the bill. onCreate binds views, reads orderId, periodId and display
 * values from the intent bundle, requests the bill details, and wires the list, the footer button
 * and the action buttons. Each bill fetch appends items to list, which CollectDetailAdapter
 * shares. It also recomputes checkNum and the allMoney text from items whose status is "1". The
 * add, edit and settle popups post a form to the server and, on service_code 2000, clear list and
 * fetch again so the screen follows the server's data.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.adapter.CollectDetailAdapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.ThisMonthCollectBean;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 本期收费管理
 */

public class ThisMonthAdminMoneyActivity extends SwipeBackFragmentActivity {

    /**
     * Log tag used by every MLogUtils call in this class.
     */
    private static final String Tag = ThisMonthAdminMoneyActivity.class.getSimpleName();
    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.rent_name_detail)
    TextView rentNameDetail;
    @Bind(R.id.address_name_detail)
    TextView addressNameDetail;
    @Bind(R.id.month_details)
    TextView monthDetails;
    @Bind(R.id.money_details)
    TextView moneyDetails;
    @Bind(R.id.all_item)
    TextView allItem;
    @Bind(R.id.all_money)
    TextView allMoney;
    @Bind(R.id.money_listView)
    ListView moneyListView;
    @Bind(R.id.message_tell)
    LinearLayout messageTell;
    @Bind(R.id.goPay)
    LinearLayout goPay;
    @Bind(R.id.rl_bg)
    RelativeLayout rlbg;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;
    @Bind(R.id.view_xian)
    View viewXian;
    @Bind(R.id.tv_error)
    TextView tvError;
    /**
     * This same instance is handed to CollectDetailAdapter in initView and is never reassigned,
     * only cleared and refilled. Changes show up after notifyDataSetChanged or setAdapter.
     */
    public List<ThisMonthCollectBean> list = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;
    private CollectDetailAdapter adapter;
    /**
     * Running total used by getAllMoney and reset to 0 at the start of each call.
     */
    private double all = 0;
    private String zongji = "";
    /**
     * periodId and orderId come from the intent bundle and identify the bill in the server
     * requests; they stay empty strings when no bundle was passed.
     */
    private String periodId = "";
    private String orderId = "";
    private String name = "";
    private String address = "";
    private String date = "";
    private String amount = "";
    /**
     * Item count reported by the server. It is written to allItem as soon as a 200 response
     * arrives, before service_code is checked.
     */
    private int service_total = 0;
    /**
     * Amount of the item whose name equals the literal compared in getCurrentBillDetailData; it
     * keeps its last value if no such item comes back.
     */
    private String rent = "";
    /**
     * Unformatted sum of item_amount over items with item_status "1" from the latest fetch.
     * confirmCheck and requestTell send it as amount, and showPopupWindow uses it as the fallback
     * total.
     */
    private double checkNum = 0;
    /**
     * It is reset to "5" each time the settlement popup opens, and stays so until the radio group
     * reports a change.
     */
    String payType = "5";
    /**
     * The pattern "###.##" prints at most two fraction digits, with no grouping and no trailing
     * zeros. For example, 1235.50 prints as 1235.5 and 0 prints as 0.
     */
    DecimalFormat df;
    private ThisMonthCollectBean item;

    /**
     * ButterKnife.bind must follow setContentView because it looks the bound ids up in the
     * inflated layout. initData starts the bill request, and initView runs right after it to
     * create the adapter that the bill response handler notifies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_this_month_admin_money);
        ButterKnife.bind(this);
        context = this;
        df = new DecimalFormat("###.##");

        btnBack2.setVisibility(View.VISIBLE);
        textHeadTitle2.setText("本期收费管理");
        inflater = LayoutInflater.from(this);
        initData();
        initView();
    }

    /**
     * 发送确认结账请求
     *
     * @param payType
     */
    private void confirmCheck(final PopupWindow pw, String payType, long seconds) {

        String access_token = ConfigUtils.getAccess_token();
        // amount is checkNum in Double.toString form (e.g. 1235.5), and date is the collection day
        // in Unix seconds as computed by showPopupWindow.
        FormBody build = new FormBody.Builder()
                .add("access_token", access_token)
                .add("amount", checkNum + "")
                .add("payType", payType)
                .add("date", seconds + "")
                .add("periodId", periodId)
                .add("orderId", orderId)
                .build();

        // A network failure is only logged; the settlement popup stays open.
        HttpClient.post(NetUrlUtils.CHECKBILL, build, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(Tag, "CHECKBILL error:" + e.toString());
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag, "CHECKBILL success:" + response.toString());
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String service_code = jsonObject.getString("service_code");
                    // On 2000 the popup closes and ApplySuccessMessage(0, 11) goes out on the
                    // event bus. The page is then reset: list is cleared, amount and checkNum drop
                    // to 0, and the bill is fetched again. allMoney shows "0" until that fetch's
                    // response replaces it with the new total.
                    if ("2000".equals(service_code)) {
                        pw.dismiss();
                        EventBusUtil.post(new ApplySuccessMessage(0, 11));
                        new ShowInfoPopu(context).show("结账成功");
                        list.clear();
                        amount = "0";
                        checkNum = 0;
                        getCurrentBillDetailData();
                        moneyListView.setAdapter(adapter);
                        allMoney.setText(amount);
                    } else if ("1004".equals(service_code)) {
                        new ShowInfoPopu(context).show("提交失败");
                        pw.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取总计方法
     */
    private String getAllMoney(List<ThisMonthCollectBean> list) {
        // Sums item_amount over items whose item_status is "1", then formats the sum with df. For
        // example, 1200 (status 1), 35.5 (status 1) and 100 (status 0) give 1235.5, printed as
        // "1235.5"; an empty list gives "0". Every counted amount must parse as a double.
        all = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItem_status().equals("1")) {
                String item_amount = list.get(i).getItem_amount();
                all += Double.parseDouble(item_amount + "");
            }
        }
        return df.format(all);
    }

    /**
     * 初始化数据
     */
    private void getCurrentBillDetailData() {
        // Items are appended without clearing list. Every caller that refetches clears list first,
        // and the first call, from initData, starts with an empty list. The token check runs
        // before the token is read.
        TokenUtils.judgeIfAccesstokenIsAvailable();
        final String access_token = ConfigUtils.getAccess_token();
        FormBody build = new FormBody.Builder().add("orderId", orderId)
                .add("periodId", periodId)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.CURRENTBILLDETAIL, build, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(Tag, "CURRENTBILLDETAIL error:" + e.toString());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag, "CURRENTBILLDETAIL success:" + response.toString());
                // Only an HTTP 200 body is parsed. service_total and the allItem text are updated
                // before service_code is checked, so a non-2000 body still changes the count
                // shown.
                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String service_code = jsonObject.getString("service_code");
                    service_total = jsonObject.getInteger("service_total");
                    allItem.setText("共" + service_total + "项");
                    JSONArray service_list = jsonObject.getJSONArray("service_list");
                    if ("2000".equals(service_code)) {
                        // 重新统计，避免重复加载时累加
                        checkNum = 0;
                        for (int i = 0; i < service_list.size(); i++) {
                            ThisMonthCollectBean bean = new ThisMonthCollectBean();
                            JSONObject json = service_list.getJSONObject(i);
                            // Gives checkNum the same status-"1" sum that getAllMoney formats for
                            // display, kept here unformatted.
                            if (json.getString("item_status").equals("1")) {
                                checkNum += Double.parseDouble(json.getString("item_amount") + "");
                            }
                            String item_id = json.getString("item_id");
                            String item_name = json.getString("item_name");
                            String item_amount = json.getString("item_amount");
                            String item_is_edit = json.getString("item_is_edit");
                            String item_status = json.getString("item_status");
                            if ("租金".equals(item_name)) {
                                rent = item_amount;
                            }
                            bean.setItem_id(item_id);
                            bean.setItem_name(item_name);
                            bean.setItem_amount(item_amount);
                            bean.setItem_is_edit(item_is_edit);
                            bean.setItem_status(item_status);
                            list.add(bean);
                        }
                        // The adapter holds list itself, so notifying it is enough to draw the new
                        // items.
                        adapter.notifyDataSetChanged();
                        allMoney.setText(getAllMoney(list));
                    }
                }
            }
        });
    }

    /**
     * 从上个页面获取初始化需要的数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Values arrive as a nested Bundle under "bundle". Without it the fields keep their empty
        // defaults, and the request below still goes out with empty ids.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            periodId = bundle.getString("periodId");
            orderId = bundle.getString("orderId");
            name = bundle.getString("name");
            address = bundle.getString("address");
            amount = bundle.getString("amount");
            date = bundle.getString("date");
        }
        getCurrentBillDetailData();
    }

    private void initView() {
        // The footer is added before setAdapter, which older ListView versions require. Its button
        // has its own click listener that opens the add-item popup.
        View footView = LayoutInflater.from(this).inflate(R.layout.listview_foot_addbutton, null);
        moneyListView.addFooterView(footView);
        Button add = (Button) footView.findViewById(R.id.add_item);
        add.setText("新增收费项目");
        adapter = new CollectDetailAdapter(this, list);
        moneyListView.setAdapter(adapter);
        moneyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items with both item_status and item_is_edit equal to "1" open the edit
                // popup; taps on other items do nothing.
                if (list.get(position).getItem_status().equals("1") && list.get(position).getItem_is_edit().equals("1")) {
                    showRentPopu(position);
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddItemPopu();
            }
        });
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        messageTell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTell();

            }
        });
        rentNameDetail.setText(name);
        addressNameDetail.setText(address);
        monthDetails.setText(date);
        // allMoney first shows the amount passed from the previous page; the bill response later
        // replaces it with the computed total.
        allMoney.setText(amount);
    }

    private void popupInputMethodWindow(Handler handler) {
        // With zero delay the toggle runs once the caller's current work, including showing the
        // popup, has finished. toggleSoftInput shows the keyboard when it is hidden and hides it
        // when it is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }


    /**
     * 发送短信通知
     */
    private void requestTell() {
        String access_token = ConfigUtils.getAccess_token();
        // date is the current time in Unix seconds, and amount is checkNum. A notice sent before
        // the first bill response arrives therefore carries "0.0".
        long l = System.currentTimeMillis() / 1000;
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("amount", checkNum + "")
                .add("date", l + "")
                .add("orderId", orderId)
                .build();
        HttpClient.post(NetUrlUtils.MESSAGEINFORM, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(Tag, "MESSAGEINFORM error:" + e.toString());
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag, "MESSAGEINFORM success:" + response.toString());
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String service_code = jsonObject.getString("service_code");
                    // Codes 2000, 1004 and 1002 each show their own message; any other code shows
                    // nothing.
                    if ("2000".equals(service_code)) {
                        new ShowInfoPopu(context).show("短信发送成功");
                    } else if ("1004".equals(service_code)) {
                        new ShowInfoPopu(context).show("短信已超过限制");
                    } else if ("1002".equals(service_code)) {
                        new ShowInfoPopu(context).show("租客手机号错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Opens a bottom-anchored popup with name and amount fields for a new charge. The background
     * is set with 0.5f on open and back to 1f on every close path.
     */
    public void showAddItemPopu() {
        View popupView = inflater.inflate(R.layout.dialog_add_item, null);
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText etItemMoney = (EditText) popupView.findViewById(R.id.et_Money_number);
        final EditText itemName = (EditText) popupView.findViewById(R.id.et_collectMoney_item);
        Button cancel = (Button) popupView.findViewById(R.id.cancel_pay);
        Button sure = (Button) popupView.findViewById(R.id.sure_pay);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
                // The amount is trimmed before the emptiness check; the name is checked as typed.
                String s = etItemMoney.getText().toString().trim();
                String s1 = itemName.getText().toString();
                item = new ThisMonthCollectBean();
                // Both fields must be non-empty. The popup is already dismissed above, so a
                // missing value only shows a toast, and the typed input is gone.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
                    final String access_token = ConfigUtils.getAccess_token();
                    // newValue carries the amount text as typed, with no numeric check on this
                    // side.
                    FormBody build = new FormBody.Builder()
                            .add("orderId", orderId)
                            .add("periodId", periodId)
                            .add("newValue", s)
                            .add("newName", s1)
                            .add("access_token", access_token)
                            .build();
                    // A network failure is silent, and the popup has already closed.
                    HttpClient.post(NetUrlUtils.ADDBILLDETAIL, build, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                        }

                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            MLogUtils.e(Tag, "ADDBILLDETAIL success:" + response.toString());
                                JSONObject jsonObject = JSON.parseObject(response);
                                String service_code = jsonObject.getString("service_code");
                                // On 2000, list is cleared before the refetch so the reloaded
                                // items replace the old ones instead of being added to them. On
                                // 1000, only the token check runs.
                                if ("2000".equals(service_code)) {
                                    new ShowInfoPopu(context).show("新增成功");
                                    list.clear();
                                    getCurrentBillDetailData();
                                    pw.dismiss();
                                } else if ("1000".equals(service_code)) {
                                    TokenUtils.judgeIfAccesstokenIsAvailable();
                                }
                        }
                    });
                } else {
                    Toast.makeText(ThisMonthAdminMoneyActivity.this, "您还有没填的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // moneyDetails only supplies the window to attach to; Gravity.BOTTOM with zero offsets
        // puts the popup at the bottom of the screen.
        pw.showAtLocation(moneyDetails, Gravity.BOTTOM, 0, 0);
        popupInputMethodWindow(new Handler());
    }

    /**
     * 实现确认收款弹出框
     */
    public void showPopupWindow() {

        // The settlement popup shows the total, a payment-method radio group and a date row.
        // Confirm converts the picked date and hands it to confirmCheck together with payType.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pay_layout_popupwindow, null);
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancel = (Button) popupView.findViewById(R.id.cancel_pay);
        Button sure = (Button) popupView.findViewById(R.id.sure_pay);
        RadioGroup rgPayWay = (RadioGroup) popupView.findViewById(R.id.RgPayWay);
        RelativeLayout rlSelectTime = (RelativeLayout) popupView.findViewById(R.id.rl_selectTime);
        final TextView payTime = (TextView) popupView.findViewById(R.id.et_pay_time);
        TextView moneyCheck = (TextView) popupView.findViewById(R.id.money_check);
        // The text in allMoney is either df output or the amount passed from the previous page.
        // If it does not parse as a number, checkNum is shown instead.
        String s = allMoney.getText().toString();
        double finalA;
        try {
            finalA = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            finalA = checkNum;
        }
        moneyCheck.setText(df.format(finalA));
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });
        rlSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payTime is passed to DataSelectPopu, and confirm later reads the collection date
                // from payTime's text.
                DataSelectPopu dataSelectPopu = new DataSelectPopu(ThisMonthAdminMoneyActivity.this, payTime);
                dataSelectPopu.showDatePopuBg("选择收款时间", rlbg);
            }
        });
        payType = "5";
        // Each of the four radio ids maps payType to "1" through "4"; an id outside the switch
        // leaves payType unchanged.
        rgPayWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zf_zhifubao:
                        payType = "1";
                        break;
                    case R.id.zf_wechart:
                        payType = "2";
                        break;
                    case R.id.zhuanzhang:
                        payType = "3";
                        break;
                    case R.id.zf_money:
                        payType = "4";
                        break;
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                String datePrefix = payTime.getText().toString();
                // Dots become dashes so a date shown as yyyy.MM.dd parses with the yyyy-MM-dd
                // pattern; dashed text passes through unchanged.
                String date1 = datePrefix.replace(".", "-");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                MLogUtils.e(Tag, "date1:" + date1);
                long millionSeconds = 0;
                try {
                    // Gives midnight of the picked day in the device's default time zone, divided
                    // by 1000, so the value is in seconds, not milliseconds.
                    millionSeconds = sdf.parse(date1).getTime() / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MLogUtils.e(Tag, "millionSeconds :" + millionSeconds);
                // A date that failed to parse leaves the value at 0, which counts as no date
                // chosen. The popup then closes without any request.
                if (millionSeconds == 0) {
                    new ShowInfoPopu(context).show("未选收款时间");
                    pw.dismiss();
                } else {
                    confirmCheck(pw, payType, millionSeconds);
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        pw.showAtLocation(moneyDetails, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 这个是点击租金变更的popupwindow
     */
    public void showRentPopu(final int position) {
        // Edits the tapped item. Only the name field is prefilled, so the amount has to be typed
        // each time.
        View popupView = inflater.inflate(R.layout.dialog_add_item, null);
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText etItemMoney = (EditText) popupView.findViewById(R.id.et_Money_number);
        final EditText itemName = (EditText) popupView.findViewById(R.id.et_collectMoney_item);
        Button cancel = (Button) popupView.findViewById(R.id.cancel_pay);
        Button sure = (Button) popupView.findViewById(R.id.sure_pay);
        itemName.setText(list.get(position).getItem_name());
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        //设置popupwindow出来，键盘顶上去
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SetPopuBgAlpha.set(0.5f, this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before validation, so an empty field shows the toast below with
                // the popup already gone.
                pw.dismiss();
                String money = etItemMoney.getText().toString().trim();
                String name = itemName.getText().toString();
                ThisMonthCollectBean bean = list.get(position);
                if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(name)) {
                    final String item_id = list.get(position).getItem_id();
                    String access_token = ConfigUtils.getAccess_token();
                    // The update is keyed by item_id alone; neither orderId nor periodId is sent.
                    FormBody formBody = new FormBody.Builder()
                            .add("itemId", item_id)
                            .add("newVal", money)
                            .add("newName", name)
                            .add("access_token", access_token)
                            .build();
                    HttpClient.post(NetUrlUtils.UPDATECURRENTBILL, formBody, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            super.onFailure(request, e);
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            super.onSuccess(statusCode, response);
                            MLogUtils.e(Tag, "UPDATECURRENTBILL success:", response.toString());

                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                                String service_code = jsonObject.getString("service_code");
                                // Same refresh as adding: on 2000, list is cleared and the bill is
                                // fetched again. On 1000, only the token check runs.
                                if ("2000".equals(service_code)) {
                                    new ShowInfoPopu(context).show("修改成功");
                                    list.clear();
                                    getCurrentBillDetailData();
                                    pw.dismiss();
                                } else if ("1000".equals(service_code)) {
                                    TokenUtils.judgeIfAccesstokenIsAvailable();
                                }
                        }
                    });

                } else {
                    Toast.makeText(ThisMonthAdminMoneyActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });
        pw.showAtLocation(moneyDetails, Gravity.BOTTOM, 0, 0);
        // Toggles the soft keyboard after the popup is shown so the amount can be typed straight
        // away.
        popupInputMethodWindow(new Handler());
    }
}
