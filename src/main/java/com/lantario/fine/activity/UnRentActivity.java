/*
 * Shows a lease-exit screen for one order, lets the user add or edit money items, and settles
 * either offline or online. onCreate reads order_id from the Intent and posts it to the info API.
 * The response fills the header texts, the exit date, the deposit, the total and the list rows,
 * and decides whether the date row and the confirm button react to taps. Adding or changing an
 * item posts to its own API and, when service_code is "2000", calls getUnRentInfoApi again, so the
 * whole screen is rebuilt from the server. The two settle paths post the same form to one URL and
 * differ only in payType and in how they handle the answer.
 */
package com.lantario.fine.activity;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.adapter.UnRentAdapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.CollectMoneyItem;
import com.lantario.fine.db.entity.UnRentInfoBean;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class UnRentActivity extends BaseFragmentActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    @Bind(R.id.adress)
    TextView adress;
    @Bind(R.id.rent_name)
    TextView rentName;
    @Bind(R.id.listView_backrent)
    ListView listViewBackrent;
    @Bind(R.id.allMoneyBack)
    TextView allMoneyBack;
    @Bind(R.id.sure_back)
    Button sureBack;
    @Bind(R.id.downlinePay)
    Button downlinePay;
    @Bind(R.id.sumType)
    TextView sumTypeTv;
    /**
     * Display rows handed to UnRentAdapter. The activity keeps this one instance and refills it in
     * place, so the adapter sees each refresh without being recreated.
     */
    private List<CollectMoneyItem> list;
    private UnRentAdapter adapter;
    private LayoutInflater inflater;
    private TextView tuiYaJin;
    private RelativeLayout selectTime;
    private TextView setTime;
    /**
     * Current row while the refresh loop builds list. Each iteration assigns a new object, so rows
     * already added are not overwritten.
     */
    CollectMoneyItem item = null;
    String date = null;
    private String order_id;
    /**
     * Server item beans from the last info response, in the same order as list, so a row index
     * also finds the item_id that changgeItemApi needs. It is null until the first successful
     * response.
     */
    private List<UnRentInfoBean.ServiceExtraBean.ItemBean> item1;
    private String toymd;
    private String payType;
    /**
     * Type chosen in the add popup: "3" for back_money, "1" for collect_money. Being a field, a
     * choice made in one add popup carries into later ones; it falls back to "3" only while still
     * null.
     */
    private String status;
    /**
     * Type sent by the edit popup, reset from the tapped item's status each time that popup opens.
     */
    private String changeType;
    /**
     * Tenant id from the last info response; the confirm button compares it with "0" before
     * starting online payment. It starts empty, which never equals "0".
     */
    private String order_tenant_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_rent);
        // The views must be bound before the title, the back button and the list setup below touch
        // them.
        ButterKnife.bind(this);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        textHeadTitle.setText("退租");
        btnBack.setVisibility(View.VISIBLE);
        // initView and every popup inflate their layouts through this inflater.
        inflater = LayoutInflater.from(UnRentActivity.this);
        // initData must run before initView because it creates list, which initView hands to the
        // adapter. The info request started in initData fills the adapter and header views that
        // initView assigns, so its response is relied on to arrive after onCreate returns.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        list = new ArrayList<>();
        getUnRentInfoApi();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Header and footer are added before setAdapter, as ListView requires on older platform
        // versions. The header takes position 0, so list rows start at position 1.
        View view = inflater.inflate(R.layout.listview_head_selecttime, null);
        //添加头布局
        listViewBackrent.addHeaderView(view);
        View view1 = inflater.inflate(R.layout.listview_foot_addbutton, null);
        //添加尾布局
        listViewBackrent.addFooterView(view1);

        // addItem lives in the footer, so it sits below the last row and opens the add popup.
        Button addItem = (Button) view1.findViewById(R.id.add_item);
        setTime = (TextView) view.findViewById(R.id.time_select);
        selectTime = (RelativeLayout) view.findViewById(R.id.rl_selectTime);
        RelativeLayout rentMoneyRl = (RelativeLayout) view.findViewById(R.id.rl_rentMoney);
        rentMoneyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // tuiYaJin, setTime and selectTime live in the header and are filled only when
        // getUnRentInfoApi succeeds.
        tuiYaJin = (TextView) view.findViewById(R.id.tuiHuanMoney);
        adapter = new UnRentAdapter(UnRentActivity.this, list);
        listViewBackrent.setAdapter(adapter);
        //每条目的点击事件
        listViewBackrent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //弹出修改该条目的popupwindow,position减去头布局
                int index = position - 1;
                // With 3 items, the rows sit at positions 1 to 3 and map to indexes 0 to 2. The
                // header at position 0 gives -1 and the footer at 4 gives 3, and both are rejected
                // here. So is any tap made before item1 arrives.
                if (item1 != null && index >= 0 && index < item1.size()) {
                    showRentPopu(index);
                }
            }
        });
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddItemPopu();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnRentActivity.this.finish();
            }
        });
        // Offline settlement first asks for confirmation; the request is sent only from that
        // dialog's confirm button.
        downlinePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownLionePayPopu();
            }
        });
    }

    /**
     * 自动弹出键盘
     *
     * @param handler
     */
    private void popupInputMethodWindow(Handler handler) {
        // Posting with zero delay runs the toggle after the current message finishes, that is,
        // after the popup shown just before this call is on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if the
                // keyboard is hidden at that moment.
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 线下支付确认提示框
     */
    private void showDownLionePayPopu() {
        // A new popup is built on each tap; the layout's tv1 text and sure_pay label are
        // overwritten for this prompt.
        View view = inflater.inflate(R.layout.exit_layout, null);
        //自定义View，popupwindow的宽高
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //初始化控件
        Button cancelPay = (Button) view.findViewById(R.id.cancel_pay);
        Button surePay = (Button) view.findViewById(R.id.sure_pay);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv1);
        surePay.setText("是,确定结算");
        tvMessage.setText("您是否已在线下结账?");
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A background drawable together with outside touchable lets outside touches and the back
        // key dismiss the popup on older platform versions; the other popups below repeat the same
        // setup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // The 0.5 set here is restored to 1 by both the dismiss listener and the cancel button.
        SetPopuBgAlpha.set(0.5f, UnRentActivity.this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //退出时恢复默认背景
                SetPopuBgAlpha.set(1, UnRentActivity.this);
                pw.dismiss();
            }
        });
        cancelPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消取消pop
                SetPopuBgAlpha.set(1, UnRentActivity.this);
                pw.dismiss();
            }
        });
        //调用执行线下支付,并发送后台数据时间信息
        surePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the popup closes, and its outcome appears later in a
                // ShowInfoPopu.
                toDownlinePay();
                pw.dismiss();
            }
        });
        //设置位于整个屏幕中间
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * 线下支付API
     */
    private void toDownlinePay() {

        String access_token = ConfigUtils.getAccess_token();
        payType = "0";
        // The date shown in the header is sent as order_exit_time with dots turned into dashes, so
        // yyyy.MM.dd becomes yyyy-MM-dd. Before the info response arrives, this is whatever text
        // the layout holds.
        String time = setTime.getText().toString();
        time = time.replace(".", "-");
        FormBody requestBody = new FormBody.Builder()
                .add("order_id", order_id)
                .add("order_exit_time", time)
                .add("payType", payType)
                .add("access_token", access_token).build();
        // Same URL as toOnlinePay; only payType differs in the body.
        HttpClient.post(NetUrlUtils.UPDOWNONLINEPAY, requestBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("线下支付", "SIGNOUT success:" + response.toString());
                // A body that fastjson cannot parse is only printed, and the user sees nothing.
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String code = jsonObject.getString("service_code");
                    // Both outcomes only show the server's service_msg, and no refresh follows.
                    if ("2000".equals(code)) {
                        new ShowInfoPopu(UnRentActivity.this).show(jsonObject.getString("service_msg"));
                    } else {
                        new ShowInfoPopu(UnRentActivity.this).show(jsonObject.getString("service_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 线上支付API
     */
    private void toOnlinePay() {
        String access_token = ConfigUtils.getAccess_token();
        // payType "1" is the only difference from the offline request body.
        payType = "1";
        String time = setTime.getText().toString();
        time = time.replace(".", "-");
        FormBody requestBody = new FormBody.Builder()
                .add("order_id", order_id)
                .add("order_exit_time", time)
                .add("payType", payType)
                .add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.UPDOWNONLINEPAY, requestBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("线上支付", "SIGNOUT success:" + response.toString());
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String code = jsonObject.getString("service_code");
                    // Only on "2000" does it move on. exitMoney, memberMoney, period_id and
                    // order_sn from service_extra are forwarded as extras to OnlinePayActivity;
                    // any other code just shows service_msg.
                    if ("2000".equals(code)) {
                        JSONObject extra = jsonObject.getJSONObject("service_extra");
                        double exitMoney = extra.getDouble("exitMoney");
                        double memberMoney = extra.getDouble("memberMoney");
                        String period_id = extra.getString("period_id");
                        String order_sn = extra.getString("order_sn");
                        Intent intent = new Intent(UnRentActivity.this, OnlinePayActivity.class);
                        MLogUtils.e(TAG, "exitMoney:" + exitMoney);
                        intent.putExtra("exitMoney", exitMoney);
                        intent.putExtra("memberMoney", memberMoney);
                        MLogUtils.e(TAG, "memberMoney:" + memberMoney);
                        intent.putExtra("period_id", period_id);
                        intent.putExtra("order_sn", order_sn);
                        startActivity(intent);
                    } else {
                        new ShowInfoPopu(UnRentActivity.this).show(jsonObject.getString("service_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 新增金额项,然后调用新增收取项的 api
     */
    public void showAddItemPopu() {
        // The add and edit popups share this layout; here both text fields start empty.
        View view = inflater.inflate(R.layout.popup_addback_item, null);
        //自定义View，popupwindow的宽高
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //初始化控件
        final EditText etItemMoney = (EditText) view.findViewById(R.id.et_item_money);
        final EditText itemName = (EditText) view.findViewById(R.id.et_item_name);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_itemType);
        Button cancelPay = (Button) view.findViewById(R.id.cancel_pay);
        Button surePay = (Button) view.findViewById(R.id.sure_pay);
        pw.setFocusable(true);
        pw.setTouchable(true);
        //关键代码，解决遮挡输入法的问题
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Only the last setSoftInputMode call stays in effect, so the popup uses ADJUST_RESIZE and
        // is resized to fit above the keyboard.
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, UnRentActivity.this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //退出时恢复默认背景
                SetPopuBgAlpha.set(1, UnRentActivity.this);
                pw.dismiss();
            }
        });
        cancelPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消取消pop
                SetPopuBgAlpha.set(1, UnRentActivity.this);
                pw.dismiss();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Other ids leave status unchanged.
                switch (checkedId) {

                    case R.id.back_money:
                        status = "3";
                        break;
                    case R.id.collect_money:
                        status = "1";
                        break;
                }
            }
        });
        //获取popu内的信息,传值给API接口.刷新
        surePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the amount is trimmed. The name is sent as typed, so a name made only of
                // spaces passes the empty check.
                String itemMoney = etItemMoney.getText().toString().trim();
                String itemNamestr = itemName.getText().toString();
                if (!TextUtils.isEmpty(itemMoney) && !TextUtils.isEmpty(itemNamestr)) {
                    if (status == null) {
                        //如果选择框么变化即为 "退款"项
                        status = "3";
                    }
                    //更新api
                    upItemMoneyAPI(itemNamestr, itemMoney, status);
                    // The popup closes right after the request is sent; the list changes only when
                    // upItemMoneyAPI succeeds and reloads the screen.
                    pw.dismiss();
                } else {
                    Toast.makeText(UnRentActivity.this, "您还有没填的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //设置位于屏幕底部
        pw.showAtLocation(rentName, Gravity.BOTTOM, 0, 0);
        //自动弹出键盘
        popupInputMethodWindow(new Handler());
    }

    //退租新增收取项
    private void upItemMoneyAPI(String itemNamestr, String itemMoney, String status) {
        // Adds an item to order_id with the given name, amount and status code, which is "1" or
        // "3" from the add popup.
        String access_token = ConfigUtils.getAccess_token();
        FormBody requestBody = new FormBody.Builder()
                .add("order_id", order_id)
                .add("item_name", itemNamestr)
                .add("item_amount", itemMoney)
                .add("status", status)
                .add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.ADDITEMMONEY, requestBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("----退新增收费项-", "为呜sdaasa: " + response.toString());
                JSONObject jsonObject = JSON.parseObject(response);
                String service_code = jsonObject.getString("service_code");
                // On "2000" the whole screen is reloaded through getUnRentInfoApi and the message
                // is shown; otherwise only the message is shown.
                if ("2000".equals(service_code)) {
                    //刷新请求项目信息方法
                    getUnRentInfoApi();
                    new ShowInfoPopu(UnRentActivity.this).show(jsonObject.getString("service_msg"));
                } else {
                    new ShowInfoPopu(UnRentActivity.this).show(jsonObject.getString("service_msg"));
                }
            }
        });
    }

    /**
     * 点击条目的弹出提示框,修改该收取项
     *
     * @param i
     */
    public void showRentPopu(final int i) {
        // Reached only with an index that the item click guard has checked against item1.
        View view = inflater.inflate(R.layout.popup_addback_item, null);
        //自定义View，popupwindow的宽高
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //初始化控件
        final EditText etItemMoney = (EditText) view.findViewById(R.id.et_item_money);
        final EditText itemName = (EditText) view.findViewById(R.id.et_item_name);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_itemType);
        Button cancelPay = (Button) view.findViewById(R.id.cancel_pay);
        Button surePay = (Button) view.findViewById(R.id.sure_pay);
        // Only the name is prefilled. The amount field starts empty, and because an empty amount
        // is rejected below, the amount has to be typed again on every edit.
        itemName.setText(item1.get(i).getItem_name());
        // Any status other than "收款" starts as "3", the same code the back_money radio sets.
        // Example: an item whose status is "收款" starts as "1".
        changeType = "收款".equals(item1.get(i).getItem_status()) ? "1" : "3";
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        //关键代码，解决遮挡输入法的问题
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SetPopuBgAlpha.set(0.5f, UnRentActivity.this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //退出时恢复默认背景
                SetPopuBgAlpha.set(1, UnRentActivity.this);
                pw.dismiss();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.back_money:
                        changeType = "3";
                        break;
                    case R.id.collect_money:
                        changeType = "1";
                        break;
                }
            }
        });
        //获取popu内的信息,传值给API接口.刷新
        surePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeType starts from the item's current status. It defaults to "3" (back_money),
                // matching the add popup's default.
                if (changeType == null) {
                    changeType = "3";
                }
                String itemAmount = etItemMoney.getText().toString();
                String itemNamestr = itemName.getText().toString();
                if (!TextUtils.isEmpty(itemAmount) && !TextUtils.isEmpty(itemNamestr)) {
                    // item_id comes from item1 at the tapped row's index, which matches while
                    // item1 and list come from the same response.
                    changgeItemApi(itemNamestr, item1.get(i).getItem_id(), itemAmount, changeType);

                    // The rows are refilled by the refresh triggered by a successful change.
                    adapter.notifyDataSetChanged();
                    pw.dismiss();
                } else {
                    Toast.makeText(UnRentActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击取消,退出弹窗,并恢复默认背景
        cancelPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPopuBgAlpha.set(1, UnRentActivity.this);
                pw.dismiss();

            }
        });
        //设置位于屏幕底部
        pw.showAtLocation(rentName, Gravity.BOTTOM, 0, 0);
        //自动弹出键盘
        popupInputMethodWindow(new Handler());
    }

    /**
     * 收取费用项修改的api接口,也是异步方面
     *
     * @param itemName
     * @param itemId
     * @param itemAmount
     * @param status     金额类型 收款 ,退款
     */
    private void changgeItemApi(final String itemName, String itemId, final String itemAmount, final String status) {
        // Unlike upItemMoneyAPI, the body carries item_id and no order_id.
        String access_token = ConfigUtils.getAccess_token();
        FormBody requestBody = new FormBody.Builder()
                .add("item_id", itemId)
                .add("item_name", itemName)
                .add("item_amount", itemAmount)
                .add("status", status)
                .add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.CHANGEMONEYITEM, requestBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("修改退新增收费项-···", "为sdsasa: " + response.toString());
                JSONObject jsonObject = JSON.parseObject(response);
                String service_code = jsonObject.getString("service_code");
                // Success again rebuilds the screen through getUnRentInfoApi, which is what
                // replaces the rows shown before the change.
                if ("2000".equals(service_code)) {
                    //刷新请求项目信息方法
                    getUnRentInfoApi();
                    new ShowInfoPopu(UnRentActivity.this).show(jsonObject.getString("service_msg"));
                } else {
                    new ShowInfoPopu(UnRentActivity.this).show(jsonObject.getString("service_msg"));
                }
            }
        });
    }

    /**
     * 退租信息api接口
     */
    private void getUnRentInfoApi() {
        // Called from initData and after each successful add or change; every call rebuilds the
        // header, the total and the rows from the response.
        String access_token = ConfigUtils.getAccess_token();
        FormBody requestBody = new FormBody.Builder()
                .add("order_id", order_id)
                .add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.UNREBTSHOWAPI, requestBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("----退租信息-", "为首的撒呜呜呜呜呜s: " + response.toString());
                //在响应中解析
                UnRentInfoBean unRentInfo = new Gson().fromJson(response, UnRentInfoBean.class);
                // Any code other than 2000 leaves the screen as it was and shows no message.
                if (unRentInfo.getService_code() == 2000) {
                    UnRentInfoBean.ServiceExtraBean service_extra = unRentInfo.getService_extra();

                    String order_exit_time = service_extra.getOrder_exit_time();
                    String order_endTime = service_extra.getOrder_end_time();

                    String order_action = service_extra.getOrder_action();

                    order_tenant_id = service_extra.getOrder_tenant_id();
                    // An exit time of "0" makes the date row show order_end_time instead, both
                    // passed through DateUtils.toymd.
                    if (order_exit_time.equals("0")) {
                        toymd = DateUtils.toymd(order_endTime);
                    } else {
                        toymd = DateUtils.toymd(order_exit_time);
                    }
                    //如果 order_action为"-1",不能点击,否则可以点击
                    if ("-1".equals(order_action)) {
                        selectTime.setClickable(false);
                    } else {
                        selectTime.setClickable(true);
                        // setOnClickListener replaces any listener set by an earlier refresh, so
                        // repeated refreshes do not stack handlers.
                        selectTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DataSelectPopu(UnRentActivity.this, downlinePay).showDatePopu("退租时间");
                            }
                        });
                    }
                    // setTime holds the value that both settle requests send as order_exit_time.
                    setTime.setText(toymd);

                    String order_deposit_money = service_extra.getOrder_deposit_money();
                    String order_storied_name = service_extra.getOrder_storied_name();
                    String roomSn = service_extra.getOrder_room_sn();

                    String order_tenant_name = service_extra.getOrder_tenant_name();
                    String sumType = service_extra.getSumType();
                    String sumMoney = service_extra.getSumMoney();
                    tuiYaJin.setText("￥" + order_deposit_money + "");
                    adress.setText(order_storied_name + roomSn);
                    rentName.setText("承租方:" + order_tenant_name);
                    // sumType is placed inside the label text, and sumMoney goes into allMoneyBack
                    // unchanged, as the server sent it.
                    sumTypeTv.setText("需" + sumType + "总计: ￥");
                    allMoneyBack.setText(sumMoney);

                    //如果sumType是"收款",按钮确认不能点击
                    if ("收款".equals(sumType)) {
                        sureBack.setBackgroundResource(R.color.text_color_gray);
                        sureBack.setClickable(false);
                    } else {
                        sureBack.setBackgroundResource(R.color.main_header_bg);
                        // When enabled, a tap goes to toOnlinePay unless order_tenant_id is "0".
                        // In that case a message explains that online refund needs a registered
                        // tenant.
                        sureBack.setClickable(true);
                        sureBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (order_tenant_id.equals("0")) {
                                    new ShowInfoPopu(UnRentActivity.this).show("租客还未注册，您还不能使用线上支付\n退款给您的租客。");
                                } else {
                                    toOnlinePay();
                                }
                            }
                        });
                    }
                    //更新一些金额项
                    item1 = service_extra.getItem();
                    // Each server item becomes a new CollectMoneyItem appended to list, which is
                    // cleared first so it holds only the items of this response.
                    list.clear();
                    for (int i = 0; i < item1.size(); i++) {
                        // Each bean's amount, name and status are copied into a new
                        // CollectMoneyItem. item_id is not copied, which is why item1 is kept
                        // beside list.
                        item = new CollectMoneyItem();
                        String item_amount = item1.get(i).getItem_amount();
                        item.setMoney(item_amount);

                        String itemName = item1.get(i).getItem_name();
                        item.setItemName(itemName);

                        String item_status = item1.get(i).getItem_status();
                        item.setMoneyType(item_status);

                        list.add(item);
                        adapter.notifyDataSetChanged();
                    }

                    // This call also covers an empty item list, where the loop body never runs, so
                    // the cleared list still reaches the screen.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
