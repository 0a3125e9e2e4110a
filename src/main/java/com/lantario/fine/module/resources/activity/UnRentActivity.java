/*
 * Runs the screen that settles the end of a rental order identified by the order_id intent extra.
 * getUnRentInfoApi posts the order id and access token, then fills the exit date, deposit,
 * address, tenant name, total line and charge list from the reply. The add and edit popups each
 * post one item change and then call getUnRentInfoApi again to redraw. Settlement goes to one exit
 * endpoint: the offline confirm dialog sends payType 0 and closes this screen a second after
 * success, while sureBack sends payType 1 and opens OnlinePayActivity with the returned amounts.
 * list backs the adapter, itemBeans holds the server items that rows map back to when editing, and
 * status and changeType carry each popup's radio choice into its request.
 */
package com.lantario.fine.module.resources.activity;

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
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.UnRentAdapter;
import com.lantario.fine.module.resources.entity.CollectMoneyItem;
import com.lantario.fine.module.resources.entity.UnRentInfoBean;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.EditUtils;
import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 退租
 * 上线支付和线下支付是有区别的哒.
 */
public class UnRentActivity extends BaseFragmentActivity {

    //退租账单的信息
    private List<CollectMoneyItem> list;
    /**
     * Draws list. getUnRentInfoApi appends rows to list without clearing it, so the popups'
     * confirm handlers clear list before a reload is triggered.
     */
    private UnRentAdapter adapter;

    private LayoutInflater inflater;

    @Bind(R.id.btnBack)
    LinearLayout btnBack;//返回键
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.adress)
    TextView adress;
    //承租方
    @Bind(R.id.rent_name)
    TextView rentName;
    //显示确认金额的listview
    @Bind(R.id.listView_backrent)
    ListView listViewBackrent;
    //按钮，确认退租
    @Bind(R.id.sure_back)
    Button sureBack;
    //退租时间的控件
    private TextView setTime;
    //退押金的textveiw
    private TextView tuiYaJin;
    //选择时间的选项
    private RelativeLayout selectTime;
    //订单号
    private String order_id;
    //租客id
    private String order_tenant_id = "";
    //线上线下支付状态
    private String payType;

    /**
     * Scratch holder that getUnRentInfoApi reassigns to a new CollectMoneyItem for each server
     * item before adding it to list.
     */
    CollectMoneyItem item = null;
    /**
     * Exit date formatted by DateUtils.toymd. It comes from the stored exit time or, when that is
     * "0", from the order end time, and it becomes the text of setTime.
     */
    private String toymd;

    String date = null;
    //获取到的数据的集合
    private List<UnRentInfoBean.ServiceExtraBean.ItemBean> itemBeans;

    /**
     * Handler created with the activity, used to post runnable, the delayed finish after a
     * successful offline settlement.
     */
    Handler handler = new Handler();
    @Bind(R.id.downlinePay)
    Button downlinePay;//线下结算的按钮
    @Bind(R.id.sumType)
    TextView sumTypeTv;//总计的textView
    //条目的状态
    private String status;
    /**
     * 条目的类型
     */
    private String changeType;

    /**
     * ButterKnife.bind must run before textHeadTitle and btnBack are touched, because the bound
     * fields are null until then. initData starts the info request, and initView builds the header
     * views, adapter and listeners that the request's success callback writes to. That callback
     * therefore relies on initView having finished first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_rent);
        ButterKnife.bind(this);
        textHeadTitle.setText("退租");

        //显示返回键
        btnBack.setVisibility(View.VISIBLE);
        // One inflater serves the header, the footer and every popup layout on this screen.
        inflater = LayoutInflater.from(UnRentActivity.this);

        initData();
        initView();
    }

    private void initData() {
        // order_id is sent with every request this screen makes, and online payment passes it on
        // to OnlinePayActivity.
        order_id = getIntent().getStringExtra("order_id");
        MLogUtils.e(TAG, "order_id:" + order_id);

        // list has to exist before initView hands it to UnRentAdapter, and getUnRentInfoApi
        // appends to it.
        list = new ArrayList<>();
        getUnRentInfoApi();

    }

    private void initView() {

        /**
         * 头部布局
         */
        View headerView = inflater.inflate(R.layout.listview_head_selecttime, null);
        // The header pushes item rows down by one list position, which the item click handler
        // corrects for. The header holds the exit-time row and the deposit text.
        listViewBackrent.addHeaderView(headerView);
        /**
         * 添加尾部的条目
         */
        View footerView = inflater.inflate(R.layout.listview_foot_addbutton, null);
        // The footer carries the add_item button that opens the add popup.
        listViewBackrent.addFooterView(footerView);
        /**
         * 添加添加条目的按钮
         */
        Button addItemButton = (Button) footerView.findViewById(R.id.add_item);
        /**
         * 初始化头部控件
         */
        //退租时间
        setTime = (TextView) headerView.findViewById(R.id.time_select);
        //选择退租时间的条目
        selectTime = (RelativeLayout) headerView.findViewById(R.id.rl_selectTime);
        RelativeLayout rl_rentMoney = (RelativeLayout) headerView.findViewById(R.id.rl_rentMoney);
        rl_rentMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //退还押金
        tuiYaJin = (TextView) headerView.findViewById(R.id.tuiHuanMoney);


        // The adapter holds the same list object that the fetch and the confirm handlers modify,
        // so notifyDataSetChanged is enough to redraw it.
        adapter = new UnRentAdapter(UnRentActivity.this, list);
        listViewBackrent.setAdapter(adapter);
        listViewBackrent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the ListView position into an itemBeans index. With one header, tapping
                // the first item gives position 1 and index 0, the header gives index -1, and the
                // footer gives itemBeans.size(). Those out-of-range cases, and a tap before
                // itemBeans is loaded, are ignored. List rows and itemBeans share an order because
                // list is built from itemBeans.
                int index = position - listViewBackrent.getHeaderViewsCount();
                if (itemBeans == null || index < 0 || index >= itemBeans.size()) {
                    return;
                }
                // Preset to the item's current status, so an edit saved without touching the
                // radio group keeps its type.
                changeType = "收款".equals(itemBeans.get(index).getItem_status()) ? "1" : "3";
                //修改条目的信息
                showRentPopu(index);

            }
        });


        /**
         * 添加条目的监听事件
         */
        addItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the add popup's type to 3 each time it opens. An item saved without
                // touching the radio group then goes out as 3, not as a choice left over from an
                // earlier popup.
                status = "3";
                showAddItemPopu();

            }
        });
        //返回键
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //线下支付的按钮
        downlinePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownLionePayPopu();

            }
        });
    }

    /**
     * 弹框的输入法
     */
    private void popupInputMethodWindow(Handler handler) {
        // Posting with zero delay runs the toggle after the current message has finished, once the
        // popup is showing. toggleSoftInput flips the keyboard's state rather than forcing it
        // open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) UnRentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 弹出线下支付的弹框
     */
    private void showDownLionePayPopu() {
        View exitLayout = inflater.inflate(R.layout.exit_layout, null);
        // The final true makes the popup focusable. With the background and outside-touch settings
        // below, a tap outside dismisses it, which runs the dismiss listener.
        final PopupWindow pw = new PopupWindow(exitLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置控件
        Button cancel_pay = (Button) exitLayout.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) exitLayout.findViewById(R.id.sure_pay);
        TextView tv1 = (TextView) exitLayout.findViewById(R.id.tv1);
        sure_pay.setText("是,确定结算");
        tv1.setText("您是否已在线下结账?");
        // 设置效果：点击其他的地方，自己消失，必须设置一个背景
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);

        // 设置背景
        SetPopuBgAlpha.set(0.5f, UnRentActivity.this);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                SetPopuBgAlpha.set(1f, UnRentActivity.this);
                pw.dismiss();
            }
        });

        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetPopuBgAlpha.set(1f, UnRentActivity.this);
                pw.dismiss();
            }
        });
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the request and closes the popup at once, which also restores the alpha
                // through the dismiss listener. The result is shown later from the response
                // callback.
                toDownlinePay();
                pw.dismiss();

            }
        });


        // textHeadTitle only supplies the window to attach to. Gravity.CENTER with zero offsets
        // centres the popup.
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);

    }

    /**
     * 线下支付
     */
    private void toDownlinePay() {

        // Posts the offline exit request with the date currently shown in setTime, which the date
        // picker may have changed since the load. Any dots in that text are sent as dashes.
        String access_token = ConfigUtils.getAccess_token();
        //支付类型:1.是线上支付   0 是线下支付
        payType = "0";
        String order_exit_time = setTime.getText().toString().replace(".", "-");
        FormBody body = new FormBody.Builder()
                .add("order_id", order_id)
                .add("order_exit_time", order_exit_time)
                .add("payType", payType)
                .add("access_token", access_token)
                .build();
        // Same endpoint and fields as toOnlinePay, with payType as the only difference. The
        // reply's service_msg is shown whatever code comes back.
        HttpClient.post(NetUrlUtils.setUrl("/House/exitOrderLine.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("线下支付", "SIGNOUT success:" + response.toString());
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String service_code = jsonObject.getString("service_code");

                    // A service_code of 2000 counts as success. The house detail activity is
                    // closed, an analytics event is recorded, the message is shown, and runnable
                    // finishes this screen one second later.
                    if ("2000".equals(service_code)) {

                        MyApplication.finishActivityWithClassName(Landlord_PublishHouse_HouseDetailsActivity.class.getName());
                        MobclickAgent.onEvent(UnRentActivity.this, "offLineTzResult");
                        String service_msg = jsonObject.getString("service_msg");
                        new ShowInfoPopu(UnRentActivity.this).show(service_msg);

                        handler.postDelayed(runnable, 1000);

                    } else {
                        String service_msg = jsonObject.getString("service_msg");
                        new ShowInfoPopu(UnRentActivity.this).show(service_msg);
                    }

                } catch (JSONException E) {
                    E.printStackTrace();
                }


            }
        });


    }

    /**
     * 延时关闭activity
     */
    Runnable runnable = new Runnable() {

        public void run() {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * 确认退租，提交信息到服务器
     */
    private void toOnlinePay() {

        // Posts the online exit request. Unlike the offline path, it does not close this screen
        // but hands the settlement amounts to OnlinePayActivity.
        String access_token = ConfigUtils.getAccess_token();
        //支付类型:1.是线上支付   0 是线下支付
        payType = "1";
        String order_exit_time = setTime.getText().toString().replace(".", "-");
        FormBody body = new FormBody.Builder()
                .add("order_id", order_id)
                .add("order_exit_time", order_exit_time)
                .add("payType", payType)
                .add("access_token", access_token)
                .build();
        // On any service_code other than 2000, the server's service_msg is shown and no payment
        // screen opens.
        HttpClient.post(NetUrlUtils.setUrl("/House/exitOrderLine.html"), body, new HttpResponseHandler() {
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
                    String service_code = jsonObject.getString("service_code");
                    if ("2000".equals(service_code)) {
                        // service_extra supplies the amounts and identifiers put into the intent
                        // below. ZfbPay and WxPay are stored under the keys zfbPay_num and
                        // wxPay_num.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("service_extra");
                        double exitMoney = jsonObject1.getDouble("exitMoney");
                        double memberMoney = jsonObject1.getDouble("memberMoney");
                        //合同期限id
                        String period_id = jsonObject1.getString("period_id");
                        //系统订单号
                        String order_sn = jsonObject1.getString("order_sn");
                        String zfb_num = jsonObject1.getString("ZfbPay");
                        String wx_num = jsonObject1.getString("WxPay");

                        Intent intent = new Intent(UnRentActivity.this, OnlinePayActivity.class);
                        MLogUtils.e(TAG, "exitMoney:" + exitMoney);
                        intent.putExtra("exitMoney", exitMoney);
                        intent.putExtra("memberMoney", memberMoney);
                        MLogUtils.e(TAG, "memberMoney:" + memberMoney);
                        intent.putExtra("period_id", period_id);
                        intent.putExtra("order_sn", order_sn);
                        intent.putExtra("zfbPay_num", zfb_num);
                        intent.putExtra("wxPay_num", wx_num);
                        intent.putExtra("order_id", order_id);
                        // order_id is passed along with the amounts, and this activity is not
                        // finished here.
                        startActivity(intent);

                    } else {
                        String service_msg = jsonObject.getString("service_msg");
                        new ShowInfoPopu(UnRentActivity.this).show(service_msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 添加新的条目
     */
    public void showAddItemPopu() {

        // Opens the shared item form for a new item. Nothing is prefilled, and status starts from
        // the value the add button set.
        View exitLayout = inflater.inflate(R.layout.popup_addback_item, null);
        final PopupWindow pw = new PopupWindow(exitLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final EditText et_item_money = (EditText) exitLayout.findViewById(R.id.et_item_money);
        final EditText et_item_name = (EditText) exitLayout.findViewById(R.id.et_item_name);
        RadioGroup rg_itemType = (RadioGroup) exitLayout.findViewById(R.id.rg_itemType);

        // 二小数限制
        EditUtils.setPricePoint(et_item_money);
        // 设置控件
        Button cancel_pay = (Button) exitLayout.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) exitLayout.findViewById(R.id.sure_pay);

        // 设置效果：点击其他的地方，自己消失，必须设置一个背景
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);

        SetPopuBgAlpha.set(0.5f, this);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, UnRentActivity.this);
                pw.dismiss();
            }
        });

        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, UnRentActivity.this);
                pw.dismiss();
            }
        });

        // Maps the radio choice onto status: collect_money gives 1 and back_money gives 3. status
        // is a field, so the last choice persists until the add button resets it.
        rg_itemType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.collect_money: {
                        status = "1";
                    }
                    break;
                    case R.id.back_money: {
                        status = "3";
                    }
                    break;
                }
            }
        });
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // list is cleared first because getUnRentInfoApi appends to it. Both branches
                // below lead to a reload, so the rows come back from the server instead of being
                // duplicated.
                if (list.size() > 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                //金额
                String item_amount = et_item_money.getText().toString().trim();
                //名称
                String item_name = et_item_name.getText().toString();
                // With both fields filled, the item is uploaded and the popup closed. Otherwise
                // the popup stays open, a toast asks for the missing data, and the already-cleared
                // list is reloaded.
                if (!TextUtils.isEmpty(item_amount) && !TextUtils.isEmpty(item_name)) {
                    // Falls back to 3 if showAddItemPopu is reached with status still unset.
                    if (status == null) {
                        status = "3";
                    }
                    //上传新条目
                    upItemMoneyAPI(item_name, item_amount, status);
                    pw.dismiss();

                } else {
                    getUnRentInfoApi();
                    Toast.makeText(UnRentActivity.this, "您还有没填的数据", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Anchored at the bottom of the window. The keyboard toggle is posted afterwards so that
        // it runs once the popup is showing.
        pw.showAtLocation(rentName, Gravity.BOTTOM, 0, 0);

        popupInputMethodWindow(new Handler());

    }

    /**
     * 上传要添加的条目的信息
     */
    private void upItemMoneyAPI(String item_name, String item_amount, String status) {
        // Sends the new item for this order. On either result code it reloads the info and shows
        // the server's service_msg, and that reload is what refills list after the confirm handler
        // cleared it.
        String access_token = ConfigUtils.getAccess_token();

        FormBody body = new FormBody.Builder()
                .add("order_id", order_id)
                .add("item_name", item_name)
                .add("item_amount", item_amount)
                .add("status", status)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/addExitOrderItem.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("----退新增收费项-", "为呜sdaasa: " + response.toString());

                JSONObject jsonObject = JSON.parseObject(response);
                String service_code = jsonObject.getString("service_code");
                if ("2000".equals(service_code)) {

                    getUnRentInfoApi();
                    String service_msg = jsonObject.getString("service_msg");
                    new ShowInfoPopu(UnRentActivity.this).show(service_msg);


                } else {
                    getUnRentInfoApi();
                    String service_msg = jsonObject.getString("service_msg");
                    new ShowInfoPopu(UnRentActivity.this).show(service_msg);
                }

            }
        });

    }

    /**
     * 修改条目
     */

    public void showRentPopu(final int position) {

        // Opens the same form as the add popup to edit the item at position, an itemBeans index.
        // The name is prefilled from that item, the amount starts empty, and changeType starts
        // from the click handler's preset.
        View exitLayout = inflater.inflate(R.layout.popup_addback_item, null);
        final PopupWindow pw = new PopupWindow(exitLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final EditText et_item_money = (EditText) exitLayout.findViewById(R.id.et_item_money);
        final EditText et_item_name = (EditText) exitLayout.findViewById(R.id.et_item_name);

        RadioGroup rg_itemType = (RadioGroup) exitLayout.findViewById(R.id.rg_itemType);

        // 二小数限制
        EditUtils.setPricePoint(et_item_money);
        // Focusing the amount field first means the keyboard toggled at the end types into the
        // amount.
        et_item_money.requestFocus();
        et_item_money.setFocusable(true);
        // 设置控件
        Button cancel_pay = (Button) exitLayout.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) exitLayout.findViewById(R.id.sure_pay);
        //将获取到的item_name设置给输入区域
        et_item_name.setText(itemBeans.get(position).getItem_name());
        // 设置效果：点击其他的地方，自己消失，必须设置一个背景
        pw.setFocusable(true);
        pw.setTouchable(true);
        // 设置背景
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SetPopuBgAlpha.set(0.5f, UnRentActivity.this);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {


            public void onDismiss() {
                SetPopuBgAlpha.set(1f, UnRentActivity.this);
                pw.dismiss();
            }
        });
        // Replaces the preset changeType only when the user picks a type: collect_money gives 1
        // and back_money gives 3.
        rg_itemType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.collect_money: {
                        //收款
                        changeType = "1";

                    }
                    break;
                    case R.id.back_money: {
                        //退款
                        changeType = "3";

                    }

                    break;
                }
            }
        });
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared for the same reason as in the add popup: the reload that follows appends
                // the rows again.
                if (list.size() > 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                String item_amount = et_item_money.getText().toString();
                String item_name = et_item_name.getText().toString();
                // The amount is checked untrimmed here. An empty field keeps the popup open and
                // reloads the cleared list.
                if (!TextUtils.isEmpty(item_amount) && !TextUtils.isEmpty(item_name)) {

                    // Sends the edited values under the item_id found at position. itemBeans still
                    // holds the last load at this point, because only the request's reload
                    // replaces it.
                    changgeItemApi(item_name, itemBeans.get(position).getItem_id(),
                            item_amount, changeType);
                    // Redraws the list that was emptied above. The rows reappear when the
                    // request's reload appends them.
                    adapter.notifyDataSetChanged();
                    pw.dismiss();

                } else {
                    getUnRentInfoApi();
                    Toast.makeText(UnRentActivity.this, "您还没有填写数据", Toast.LENGTH_SHORT).show();
                }

            }
        });


        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, UnRentActivity.this);
                pw.dismiss();
            }
        });
        pw.showAtLocation(rentName, Gravity.BOTTOM, 0, 0);

        popupInputMethodWindow(new Handler());

    }

    /**
     * 修改条目的方法
     */
    private void changgeItemApi(String item_name, String item_id,
                                String item_amount, String status) {
        // Posts an item edit by item_id, with status carrying changeType. As with adding, both
        // result codes reload the info and show service_msg.
        String access_token = ConfigUtils.getAccess_token();

        FormBody body = new FormBody.Builder()
                .add("item_id", item_id)
                .add("item_name", item_name)
                .add("item_amount", item_amount)
                .add("status", status)
                .add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.setUrl("/House/editExitOrderItem.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("修改退新增收费项-···", "为sdsasa: " + response.toString());

                JSONObject jsonObject = JSON.parseObject(response);
                String service_code = jsonObject.getString("service_code");
                if ("2000".equals(service_code)) {
                    getUnRentInfoApi();
                    String service_msg = jsonObject.getString("service_msg");
                    new ShowInfoPopu(UnRentActivity.this).show(service_msg);

                } else {
                    getUnRentInfoApi();
                    String service_msg = jsonObject.getString("service_msg");
                    new ShowInfoPopu(UnRentActivity.this).show(service_msg);
                }

            }

        });

    }

    /**
     * 获取服务器数据
     */
    private void getUnRentInfoApi() {
        // Loads the exit details for order_id and parses them with Gson into UnRentInfoBean. Only
        // a service_code of 2000 updates the screen; any other reply leaves it unchanged.
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("order_id", order_id)
                .add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.setUrl("/House/exitOrderHtml.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                MLogUtils.e("----退租信息-", "为首的呜呜呜呜呜s: " + response.toString());

                Gson gson = new Gson();
                UnRentInfoBean unRentInfoBean = gson.fromJson(response, UnRentInfoBean.class);

                int service_code = unRentInfoBean.getService_code();
                if (service_code == 2000) {
                    UnRentInfoBean.ServiceExtraBean serviceExtra = unRentInfoBean.getService_extra();

                    String order_exit_time = serviceExtra.getOrder_exit_time();
                    String order_end_time = serviceExtra.getOrder_end_time();
                    String order_action = serviceExtra.getOrder_action();
                    // Kept in a field because the sureBack click handler reads it later to decide
                    // whether online payment is offered.
                    order_tenant_id = serviceExtra.getOrder_tenant_id();

                    //退租时间设置
                    if ("0".equals(order_exit_time)) {
                        //说明未设置过退租时间，将订单截至时间赋值过去
                        toymd = DateUtils.toymd(order_end_time);
                    } else {
                        // 设置好的退租时间
                        toymd = DateUtils.toymd(order_exit_time);
                    }
                    // An order_action of "-1" locks the exit date. Otherwise tapping the row opens
                    // DataSelectPopu with setTime handed to it, and both pay requests read their
                    // date from setTime's text.
                    if ("-1".equals(order_action)) {
                        //不可点击
                        selectTime.setClickable(false);

                    } else {
                        selectTime.setClickable(true);
                        selectTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DataSelectPopu dataSelectPopu = new DataSelectPopu(UnRentActivity.this, setTime);
                                dataSelectPopu.showDatePopu("退租时间");
                            }
                        });

                    }
                    setTime.setText(toymd);

                    //押金
                    String order_deposit_money = serviceExtra.getOrder_deposit_money();
                    String order_storied_name = serviceExtra.getOrder_storied_name();
                    String order_room_sn = serviceExtra.getOrder_room_sn();
                    String order_tenant_name = serviceExtra.getOrder_tenant_name();
                    //结算类型：收款还是退款
                    String sumType = serviceExtra.getSumType();
                    String sumMoney = serviceExtra.getSumMoney();
                    // "#0.00" keeps at least one integer digit and exactly two decimals. For
                    // example, a sumMoney of "12.5" shows as 12.50 and "0.456" as 0.46.
                    DecimalFormat df = new DecimalFormat("#0.00");

                    tuiYaJin.setText("￥" + order_deposit_money);
                    adress.setText(order_storied_name + order_room_sn);
                    rentName.setText("承租方:" + order_tenant_name);
                    sumTypeTv.setText("需" + sumType + "总计: ￥"+ df.format(Double.parseDouble(sumMoney)));

                    // When sumType is 收款, sureBack is greyed and made unclickable. Otherwise it is
                    // enabled, and a click leads to toOnlinePay unless order_tenant_id is "0", in
                    // which case a message says the tenant has not registered.
                    if("收款".equals(sumType)){
                        sureBack.setBackgroundResource(R.color.text_color_gray);
                        sureBack.setClickable(false);
                    }else {
                        sureBack.setBackgroundResource(R.color.main_header_bg);
                        sureBack.setClickable(true);
                        sureBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the tenant id at click time, so it reflects the most
                                // recent load.
                                if ("0".equals(order_tenant_id)) {

                                    new ShowInfoPopu(UnRentActivity.this).show("租客还未注册，您还不能使用线上支付\n退款给您的租客。");

                                } else {
                                    //上线支付
                                    toOnlinePay();
                                }

                            }
                        });
                    }

                    // itemBeans is replaced by the fresh item list. Each entry's amount, name and
                    // status are copied into a new CollectMoneyItem and appended to list in the
                    // same order, which keeps list rows and itemBeans indexes aligned for the edit
                    // popup.
                    itemBeans = serviceExtra.getItem();
                    for (int i = 0; i < itemBeans.size(); i++) {
                        item = new CollectMoneyItem();
                        String item_amount = itemBeans.get(i).getItem_amount();
                        item.setMoney(item_amount);
                        String item_name = itemBeans.get(i).getItem_name();
                        item.setItemName(item_name);
                        String item_status = itemBeans.get(i).getItem_status();
                        item.setMoneyType(item_status);

                        list.add(item);
                        adapter.notifyDataSetChanged();
                    }
                    // A final refresh, so the adapter also redraws when the item list is empty and
                    // the loop body never runs.
                    adapter.notifyDataSetChanged();
                }


            }
        });

    }


}
