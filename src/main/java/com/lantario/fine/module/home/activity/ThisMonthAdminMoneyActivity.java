/*
 * Shows the charge items of one billing period for one order and lets the user add items, edit
 * items, notify the tenant and settle the bill. onCreate reads periodId and orderId from the
 * intent and posts them to the bill-detail endpoint. The response fills the header text and the
 * shared list that backs the ListView adapter, and getAllMoney totals the items with status "1"
 * into allMoney and totalAmount. The add, edit and settle popups each post to their own endpoint.
 * On a "2000" reply, each one clears list and then calls getCurrentBillDetailData, so the screen
 * is rebuilt from the server. confirmCheck sends totalAmount, which is the total from the most
 * recent getAllMoney run.
 */
package com.lantario.fine.module.home.activity;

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
import android.widget.ImageView;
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
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.CollectDetailAdapter;
import com.lantario.fine.module.home.entity.AdminMoneyItem;
import com.lantario.fine.module.home.entity.ThisMonthCollectBean;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.EditUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Its view fields are filled by the generated ThisMonthAdminMoneyActivity$$ViewBinder through
 * ButterKnife.bind.
 */
public class ThisMonthAdminMoneyActivity extends BaseFragmentActivity {

    /**
     * Log tag used in every MLogUtils call in this class.
     */
    private static final String Tag = ThisMonthAdminMoneyActivity.class
            .getSimpleName();
    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.rent_name_detail)
    TextView rentNameDetail;// 租客名
    @Bind(R.id.address_name_detail)
    TextView addressNameDetail;// 地址
    @Bind(R.id.month_details)
    TextView monthDetails;// 几月份
    @Bind(R.id.money_details)
    TextView moneyDetails;// 费用
    @Bind(R.id.all_item)
    TextView allItem;// 一共多少项
    @Bind(R.id.all_money)
    TextView allMoney;// 所有的费用总计
    @Bind(R.id.money_listView)
    ListView moneyListView;// 费用明细列表
    @Bind(R.id.message_tell)
    LinearLayout messageTell;
    @Bind(R.id.message_tell2)
    LinearLayout messageTell2;
    @Bind(R.id.goPay_iv)
    ImageView goPayIv;
    @Bind(R.id.rl_bg)
    RelativeLayout rlbg;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;
    @Bind(R.id.view_xian)
    View viewXian;
    @Bind(R.id.tv_error)
    TextView tvError;
    /**
     * Sum of the status "1" amounts from the last getAllMoney run. After a load it decides which
     * of messageTell and messageTell2 is shown.
     */
    private double all = 0;
    // 列表项目
    public List<ThisMonthCollectBean> list = new ArrayList<ThisMonthCollectBean>();
    /**
     * Created in initView over the same list object, so list changes appear after
     * notifyDataSetChanged or after setAdapter is called again.
     */
    private CollectDetailAdapter adapter;
    private LayoutInflater inflater;
    private ThisMonthCollectBean item;
    /**
     * Created lazily on the first settlement confirm and reused after that. confirmCheck hands it
     * to UiThreadExecutor.runTask when a reply or a failure arrives.
     */
    private LoadingDialog dialog;
    /**
     * Stays empty unless the intent carries a "bundle" extra. It is sent with every request.
     */
    private String periodId = "";
    private String orderId = "";
    /**
     * Item count reported by the server. It is shown briefly and then replaced by itemcounts in
     * the same response handler.
     */
    private int service_total = 0;
    /**
     * Amount of the item named 租金 in the last loaded response.
     */
    private String rent = "";
    /**
     * Shows at most two decimals and drops trailing zeros, so 120.50 displays as "120.5" and 120.0
     * as "120".
     */
    DecimalFormat df;// 格式化数字
    private Activity context;
    /**
     * Adds up the status "1" amounts on every load and is reset to 0 only after a successful
     * settlement. showPopupWindow uses it only when allMoney does not parse.
     */
    private double checkNum = 0;// 统计金额
    /**
     * Set to "0" after a successful settlement and then written into allMoney.
     */
    private String amount = "";
    /**
     * Written by getAllMoney with two decimals, for example "120.50". It is posted as the amount
     * in confirmCheck.
     */
    private String totalAmount = "";
    /**
     * Number of status "1" items counted by the last getAllMoney run.
     */
    private int itemcounts = 0;

    /**
     * Pay type sent as payType: 1, 2, 3 or 4 by radio button, defaulting to 4 (the zf_money
     * button). It is reset to the default each time the settlement popup opens.
     */
    String payWay = "4";

    /**
     * Views must be bound before any field use, and df must be set before a popup formats with it.
     * initData starts the detail request, and initView then creates the adapter that the response
     * handler notifies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_this_month_admin_money);
        ButterKnife.bind(this);
        this.context = this;
        df = new DecimalFormat("###.##");
        btnBack2.setVisibility(View.VISIBLE);// 设置返回按钮
        textHeadTitle2.setText("本期收费管理");
        inflater = LayoutInflater.from(this);// 渲染
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event each time the screen comes to the foreground, not only on the
        // first open.
        MobclickAgent.onEvent(context, "chargeBQView"); //本期收费管理信息的点击标记
    }

    // 计算所有已选中的费用
    private String getAllMoney(List<ThisMonthCollectBean> items) {
        // Both totals are reset first so that repeated reloads do not stack on top of earlier
        // sums.
        all = 0;
        itemcounts = 0;
        for (int i = 0; i < items.size(); i++) {
            ThisMonthCollectBean item = items.get(i);
            // Only items with status "1" count. For example, amounts 100 and 20.5 with status "1"
            // plus 30 with status "0" give all = 120.5, itemcounts = 2 and "120.50".
            if (item.getItem_status().equals("1")) {
                String item_amount = item.getItem_amount();
                // The amount string must be a decimal number, or Double.parseDouble throws
                // NumberFormatException.
                all += Double.parseDouble(item_amount + "");
                itemcounts += 1;
            }
        }
        // The sum is formatted as a double with a dot as the decimal separator. The result is
        // shown in allMoney, where showPopupWindow parses it back with Double.parseDouble, so it
        // must stay a plain decimal number.
        totalAmount = String.format(Locale.US, "%.2f", Double.valueOf(all + "").doubleValue());
        return totalAmount;
    }

    /**
     * 请求获取账单详情
     */
    private void getCurrentBillDetailData() {
        /**
         * 判断accesstoken是否可用
         */
        TokenUtils.getInstance();
        // The token availability check runs before ConfigUtils supplies the token for the request.
        TokenUtils.judgeIfAccesstokenIsAvailable();
        String access_token = ConfigUtils.getAccess_token();
        //构造OkHttpClient 参数
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId)
                .add("periodId", periodId)
                .add("access_token", access_token)
                .build();
        // Posts orderId, periodId and the token. The handler below appends to list, so any caller
        // that reloads must clear list first.
        HttpClient.post(NetUrlUtils.setUrl("/finance/billDetail.html"),
                formBody,  new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode,String str) {
                super.onSuccess(str);
                MLogUtils.e(Tag, "CURRENTBILLDETAIL success:"+str.toString());
                // Only HTTP 200 bodies are parsed. Other statuses leave the screen as it was.
                if(statusCode == 200) {
                    Gson gson = new Gson();
                    AdminMoneyItem item = gson.fromJson(str, AdminMoneyItem.class);
                    // A service_code of 2000 is treated as success here and at every other
                    // endpoint in this class.
                    if (2000 == item.getService_code()) {
                        service_total = item.getService_total();
                        allItem.setText("共" + service_total + "项");// 所有成员iterm
                        AdminMoneyItem.ServiceExtraBean serviceExtra = item.getService_extra();
                        AdminMoneyItem.ServiceExtraBean.DetailBean detail = serviceExtra.getDetail();
                        String order_room_sn = detail.getOrder_room_sn();// 房号
                        String order_storied_name = detail.getOrder_storied_name();// 楼盘名
                        String order_tenant_name = detail.getOrder_tenant_name();// 租客名
                        String period_end_time = detail.getPeriod_end_time();// 结束时间
                        String period_start_time = detail.getPeriod_start_time();// 开始时间
                        // Both period bounds are converted with DateUtils.toymd and joined with
                        // "-" into one range string.
                        String from = DateUtils.toymd(period_start_time);
                        String to = DateUtils.toymd(period_end_time);
                        String time = from + "-" + to;// 时间段
                        // 初始化显示内容
                        rentNameDetail.setText(order_tenant_name);
                        // Building name and room number are concatenated with no separator.
                        addressNameDetail.setText(order_storied_name + order_room_sn);
                        monthDetails.setText(time);
                        List<AdminMoneyItem.ServiceListBean> service_list = item
                                .getService_list();
                        // Copies each server entry into a new ThisMonthCollectBean with the same
                        // id, name, amount, editable flag and status, appended in server order.
                        for (int i = 0; i < service_list.size(); i++) {
                            ThisMonthCollectBean bean = new ThisMonthCollectBean();
                            String item_status = service_list.get(i).getItem_status();// 状态
                            // Adds to checkNum without resetting it, so the value keeps growing
                            // across reloads until a settlement succeeds.
                            if (service_list.get(i).getItem_status().equals("1")) {
                                checkNum += Double.parseDouble(""
                                        + service_list.get(i).getItem_amount());
                            }
                            String item_id = service_list.get(i).getItem_id();// 项目ID
                            String item_name = service_list.get(i).getItem_name();// 名字
                            String item_amount = service_list.get(i)
                                    .getItem_amount();// 金额
                            String item_is_edit = service_list.get(i).getItem_is_edit();// 是否可编辑
                            // The item whose name equals 租金 supplies the rent value.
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
                        // Called after all beans are appended, so the list shows the whole
                        // response at once.
                        adapter.notifyDataSetChanged();
                        // Recomputes totalAmount from the new list. allItem then shows the status
                        // "1" count, which replaces service_total.
                        allMoney.setText(getAllMoney(list));
                        allItem.setText("共" + itemcounts + "项");
                        // A positive total shows messageTell, whose click notifies the tenant. A
                        // zero total shows messageTell2 instead.
                        if (all > 0) {
                            messageTell.setVisibility(View.VISIBLE);
                            messageTell2.setVisibility(View.GONE);
                        } else {
                            messageTell.setVisibility(View.GONE);
                            messageTell2.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }

            // A network failure is only logged, so the previous contents stay on screen.
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request,e);
                MLogUtils.e(Tag,"CURRENTBILLDETAIL error:"+e.toString());
            }
        });
    }

    /**
     * 读取传入的参数并请求账单详情
     */
    private void initData() {
        // The ids are read from a Bundle stored under the extra key "bundle", not from top-level
        // extras.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // 传入的账期ID和订单编号
        if (bundle != null) {
            periodId = bundle.getString("periodId");
            orderId = bundle.getString("orderId");
        }
        // The request is sent even when no bundle arrived, with empty ids.
        getCurrentBillDetailData();
    }

    // 初始化适配器
    private void initView() {
        // 根据合作方名称和管理状态决定是否显示结账按钮
        String partner_name = ConfigUtils.getPartner_name();
        // With a partner name set, status 1 hides the settle button and status 2 shows it. Any
        // other status leaves the layout's own visibility. Without a partner name the button is
        // always shown.
        int partner_manage_status = ConfigUtils
                .getPartner_manage_status();
        if (!TextUtils.isEmpty(partner_name)) {
            if (partner_manage_status == 1) {
                goPayIv.setVisibility(View.GONE);
            } else if (partner_manage_status == 2) {
                goPayIv.setVisibility(View.VISIBLE);
            }
        } else {
            goPayIv.setVisibility(View.VISIBLE);
        }

        // The footer holds the add-item button. It is added before setAdapter so the ListView
        // wraps the adapter with the footer.
        View footview = LayoutInflater.from(this).inflate(
                R.layout.listview_foot_addbutton, null);
        moneyListView.addFooterView(footview);
        Button moneyBtn = (Button) footview.findViewById(R.id.add_item);
        moneyBtn.setText("新增收费项目");
        adapter = new CollectDetailAdapter(ThisMonthAdminMoneyActivity.this,
                list);
        moneyListView.setAdapter(adapter);// 设置适配器
        // A row opens the edit popup only when its status is "1" and its editable flag is "1".
        // Other rows ignore the click.
        moneyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 弹出popWindow
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        ThisMonthCollectBean bean = list.get(position);
                        String item_status = bean.getItem_status();
                        if (item_status.equals("1")) {
                            String item_is_edit = bean.getItem_is_edit();
                            if (item_is_edit.equals("1")) {// 是否可修改
                                showRentPopu(position);
                            }
                        }
                    }
                }

        );
        moneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddItemPopu();//添加收费项目
            }
        });
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goPayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoPayDialog();
            }
        });
        // 通知租客，列表为空，或者金额为0 时隐藏
        messageTell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the notice for the current order and period. The result appears in a
                // ShowInfoPopu.
                requestTell();
            }
        });
    }

    // popupwindow 键盘弹出
    private void popupInputMethodWindow(Handler handler) {
        // Posting with no delay runs the toggle after the current UI pass, once the popup just
        // shown is on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it opens the keyboard when the
                // keyboard is hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 提示租客账单信息
     */
    private void requestTell() {
        String access_token = ConfigUtils.getAccess_token();
        // Current time in whole seconds, sent as the date field.
        String date = System.currentTimeMillis() / 1000 + "";
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("date", date)
                .add("orderId", orderId)
                .add("periodId",periodId)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/finance/userMessgeInFormFee.html"),
                formBody, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        MLogUtils.e(Tag, "MESSAGEINFORM success:" + str.toString());
                        MLogUtils.e(Tag, "amount success:" + totalAmount);
                        try {
                            JSONObject jsonObject = JSON.parseObject(str);
                            String service_code = jsonObject
                                    .getString("service_code");
                            String service_msg = jsonObject
                                    .getString("service_msg");
                            // Both branches show the server's message. Only the success branch
                            // records the analytics event.
                            if ("2000".equals(service_code)) {
                                // 通知租客
                                new ShowInfoPopu(context).show(service_msg);
                                MobclickAgent.onEvent(context, "noteOKResult");   // 本期收费管理信息通知租客的方法
                            } else {
                                new ShowInfoPopu(context).show(service_msg);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed, and the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        MLogUtils.e(Tag, "MESSAGEINFORM error:" + e.toString());
                    }
                });
    }

    /**
     * 弹出 添加新的收费项目
     */
    public void showAddItemPopu() {
        // Popup for a new item's name and amount. It rises from the bottom with the background
        // dimmed and the keyboard opened.
        View view = inflater.inflate(R.layout.dialog_add_item, null);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText etItemMoney = (EditText) view.findViewById(R.id.et_Money_number);
        final EditText itemName = (EditText) view.findViewById(R.id.et_collectMoney_item);
        EditUtils.setPricePoint(etItemMoney);
        Button btcancel = (Button) view.findViewById(R.id.cancel_pay);
        Button btsure = (Button) view.findViewById(R.id.sure_pay);
        pw.setFocusable(true);// menu菜单获得焦点 如果没有获得焦点menu菜单中的控件事件无法响应
        pw.setTouchable(true);
        // 设置软键盘模式
        pw.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置popWindow的背景
        pw.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部可关闭
        pw.setOutsideTouchable(true);
        // 设置背景变暗
        SetPopuBgAlpha.set(0.5f, ThisMonthAdminMoneyActivity.this);

        // Restores full background alpha however the popup closes, whether by a button, an outside
        // tap or back.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果消失则背景变亮
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });

        btsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is trimmed but the name is not, so a name of only spaces passes the
                // empty check.
                String money = etItemMoney.getText().toString().trim();
                String name = itemName.getText().toString();
                item = new ThisMonthCollectBean();

                // If either field is empty, a toast is shown and the popup stays open for
                // correction.
                if (TextUtils.isEmpty(money) || TextUtils.isEmpty(name)) {
                    Toast.makeText(ThisMonthAdminMoneyActivity.this, "您还有没填的数据", Toast.LENGTH_SHORT).show();
                } else {
                    //请求数据
                    String access_token = ConfigUtils.getAccess_token();
                    // Sends the new amount and name for the current order and period.
                    FormBody formBody = new FormBody.Builder()
                            .add("orderId", orderId)
                            .add("periodId", periodId)
                            .add("newValue", money)
                            .add("newName", name)
                            .add("access_token", access_token)
                            .build();
                    HttpClient.post(NetUrlUtils.setUrl("/finance/billDetailAdd.html"),
                            formBody, new HttpResponseHandler() {
                                @Override
                                public void onSuccess(String str) {
                                    super.onSuccess(str);
                                    MLogUtils.e(Tag, "ADDBILLDETAIL success:" + str.toString());
                                    JSONObject jsonObject = JSON.parseObject(str);
                                    String service_code = jsonObject
                                            .getString("service_code");
                                    String service_msg = jsonObject
                                            .getString("service_msg");
                                    if ("2000"
                                            .equals(service_code)) {
                                        // On success it notifies other screens through
                                        // EventBusUtil. It clears list before reloading so that
                                        // the reload does not duplicate rows.
                                        new ShowInfoPopu(context).show("新增成功");
                                        EventBusUtil.post(new ApplySuccessMessage(0,11));
                                        list.clear();
                                        // 获取账单信息
                                        getCurrentBillDetailData();
                                        pw.dismiss();
                                    } else if ("1000".equals(service_code)) {
                                        /**
                                         * 判断accesstoken是否可用
                                         */
                                        TokenUtils.getInstance();
                                        // Code 1000 runs the token check and closes the popup
                                        // without reloading.
                                        TokenUtils.judgeIfAccesstokenIsAvailable();
                                        pw.dismiss();
                                    } else {
                                        // Any other code shows the server message and closes the
                                        // popup.
                                        new ShowInfoPopu(context).showSuccessOrFailureNote(service_msg);
                                        pw.dismiss();
                                    }

                                }
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    // On network failure nothing is shown and the popup stays
                                    // open.
                                    super.onFailure(request, e);
                                }
                            });

                }
            }
        });

        // 从底部弹出
        pw.showAtLocation(moneyDetails, Gravity.BOTTOM, 0, 0);
        // Opens the keyboard after the popup is placed at the bottom of the screen.
        popupInputMethodWindow(new Handler());
    }

    /**
     * Posts the settlement with totalAmount from the last getAllMoney run, the chosen pay type and
     * date in seconds, and the order and period ids. The popup pw is closed on a reply but stays
     * open on a network failure.
     */
    private void confirmCheck(final PopupWindow pw, String way, long date) {
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("amount", totalAmount + "")
                .add("payType", way)
                .add("date", date + "")
                .add("periodId", periodId)
                .add("orderId", orderId)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/finance/checkBill.html"),
                formBody,  new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        // The loading dialog is handed over only if it exists and is still
                        // showing.
                        if (dialog != null && dialog.isShowing()) {
                            UiThreadExecutor.runTask(dialog, 500);
                        }
                        MLogUtils.e(Tag, "CHECKBILL success:" + str.toString());
                        MLogUtils.e(Tag, "way success:" + way);
                        MLogUtils.e(Tag, "s success:" + totalAmount);
                        try {
                            JSONObject jsonObject = JSON.parseObject(str);
                            String service_code = jsonObject
                                    .getString("service_code");
                            String service_msg = jsonObject.getString("service_msg");
                            if ("2000"
                                    .equals(service_code)) {
                                // On success it closes the popup, notifies other screens and
                                // clears list. It resets the amount and checkNum, then starts a
                                // reload.
                                pw.dismiss();
                                EventBusUtil.post(new ApplySuccessMessage(0, 11));
                                new ShowInfoPopu(context).show("结账成功");
                                list.clear();
                                amount = "0";
                                checkNum = 0;
                                getCurrentBillDetailData();
                                // Reattaching the adapter redraws the now empty list while the
                                // reload is in flight.
                                moneyListView.setAdapter(adapter);
                                // Shows "0" until the reload's response replaces it with the new
                                // total.
                                allMoney.setText(amount);

                            } else {
                                if (dialog != null && dialog.isShowing()) {
                                    UiThreadExecutor.runTask(dialog, 500);
                                }
                                // Any other code shows the server message and closes the popup.
                                new ShowInfoPopu(context).show(service_msg);
                                pw.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        if (dialog != null && dialog.isShowing()) {
                            UiThreadExecutor.runTask(dialog, 500);
                        }
                        MLogUtils.e(Tag, "CHECKBILL error:" +e.toString());
                    }
                });
    }

    /**
     * 弹出 去结账提示
     */
    public void showGoPayDialog() {
        // A small dropdown under the settle button. Clicking it opens the settlement popup and
        // closes the dropdown.
        View root = LayoutInflater.from(this).inflate(R.layout.go_pay_view,
                null);
        final PopupWindow pw0 = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View go_pay_dialog = root.findViewById(R.id.go_pay_dialog);

        pw0.setFocusable(true);// menu菜单获得焦点 如果没有获得焦点menu菜单中的控件事件无法响应
        pw0.setTouchable(true);
        // 设置popWindow的背景
        pw0.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部可关闭
        pw0.setOutsideTouchable(true);

        pw0.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                pw0.dismiss();
            }
        });

        go_pay_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
                pw0.dismiss();
            }
        });

        // Anchored to goPayIv with no offset, so the dropdown appears just below the button.
        pw0.showAsDropDown(goPayIv, 0, 0);
    }

    /**
     * 去结账popupWindow界面
     */
    public void showPopupWindow() {
        // Settlement popup. It shows the total, offers a collection date picker and pay type
        // radios, and posts through confirmCheck.
        View root = LayoutInflater.from(this).inflate(R.layout.pay_layout_popupwindow, null);
        // 自定义布局，宽高
        final PopupWindow pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button btcancel = (Button) root.findViewById(R.id.cancel_pay);
        Button btsure = (Button) root.findViewById(R.id.sure_pay);
        RadioGroup rgWay = (RadioGroup) root.findViewById(R.id.RgPayWay);
        RelativeLayout rlSelectTime = (RelativeLayout) root.findViewById(R.id.rl_selectTime);
        final TextView payTime = (TextView) root.findViewById(R.id.et_pay_time);
        TextView moneyCheck = (TextView) root.findViewById(R.id.money_check);
        // allMoney holds a number once the details have loaded, e.g. "120.50" shows as "120.5".
        // Before that it does not parse, and checkNum is shown instead.
        String checkAllMoney = allMoney.getText().toString();
        double checkNums;
        try {
            // Parsing succeeds once a load has written totalAmount into allMoney. Otherwise the
            // text does not parse and checkNum is shown.
            checkNums = Double.parseDouble(checkAllMoney);
        } catch (NumberFormatException e) {
            checkNums = checkNum;
        }
        // A total of 120.50 is displayed as "120.5".
        moneyCheck.setText("" + df.format(checkNums));
        pw.setFocusable(true);// menu菜单获得焦点 如果没有获得焦点menu菜单中的控件事件无法响应
        pw.setTouchable(true);

        // 设置popWindow的背景
        pw.setBackgroundDrawable(new BitmapDrawable());

        // 点击外部可关闭
        pw.setOutsideTouchable(true);
        // 设置背景变暗
         SetPopuBgAlpha.set(0.5f, ThisMonthAdminMoneyActivity.this);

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
                // The date picker writes the chosen date into payTime, which the confirm button
                // then parses.
                DataSelectPopu pop = new DataSelectPopu(ThisMonthAdminMoneyActivity.this, payTime);
                pop.showDatePopuBg("选择收款时间", rlbg);
            }
        });

        // Reset on every open, so a choice from an earlier popup does not carry over.
        payWay = "4";
        rgWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio to the payType value sent to the server. An unknown id keeps the
                // previous value.
                switch (checkedId) {
                    case R.id.zf_zhifubao:
                        payWay = "1";
                        break;
                    case R.id.zf_wechart:
                        payWay = "2";
                        break;
                    case R.id.zhuanzhang:
                        payWay = "3";
                        break;
                    case R.id.zf_money:
                        payWay = "4";
                        break;
                }

            }
        });

        btsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果消失则背景变亮
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                // Dots in the displayed date become dashes so the text matches yyyy-MM-dd. It is
                // parsed in the default time zone to seconds at local midnight.
                String checkTime = payTime.getText().toString();
                checkTime = checkTime.replace(".", "-");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                MLogUtils.e(Tag, "date1:" + checkTime);
                // s stays 0 when parsing fails, for example when no date was picked. That case
                // shows 未选收款时间 and closes the popup without posting.
                long s = 0;
                try {
                    s = df.parse(checkTime).getTime() / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MLogUtils.e(Tag, "millionSeconds :" + s);
                if (s == 0) {
                    new ShowInfoPopu(context).show("未选收款时间");
                    pw.dismiss();
                } else {
                    // The loading dialog is created once, shown if not already visible, and stays
                    // up until confirmCheck receives a result.
                    if (dialog == null) {
                        dialog = new LoadingDialog(context);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    confirmCheck(pw, payWay, s);
                }

            }
        });

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果消失则背景变亮
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });

        // 从底部弹出
        pw.showAtLocation(moneyDetails, Gravity.BOTTOM, 0, 0);
    }

    // 修改收费项目的 PopupWindow
    public void showRentPopu(final int position) {
        // Edit popup for the item at position. The name is prefilled but the amount is not, so a
        // new amount is always required.
        View view = inflater.inflate(R.layout.dialog_update_item, null);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText etItemMoney = (EditText) view.findViewById(R.id.et_Money_number);
        final EditText itemName = (EditText) view.findViewById(R.id.et_collectMoney_item);
        Button btcancel = (Button) view.findViewById(R.id.cancel_pay);
        Button btsure = (Button) view.findViewById(R.id.sure_pay);
        EditUtils.setPricePoint(etItemMoney);
        // position indexes list directly, so list must not change between the row click and this
        // call.
        itemName.setText(list.get(position).getItem_name());

        pw.setFocusable(true);// menu菜单获得焦点 如果没有获得焦点menu菜单中的控件事件无法响应
        pw.setTouchable(true);

        // 设置popWindow的背景
        pw.setBackgroundDrawable(new BitmapDrawable());

        // 点击外部可关闭
        pw.setOutsideTouchable(true);
        // 设置软键盘模式
        pw.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景变暗
         SetPopuBgAlpha.set(0.5f, ThisMonthAdminMoneyActivity.this);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });

        btsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = etItemMoney.getText().toString().trim();
                String name = itemName.getText().toString();
                ThisMonthCollectBean bean = list.get(position);

                // Only one empty field shows a toast. If both are empty, neither branch matches
                // and the click does nothing.
                if (TextUtils.isEmpty(money) || TextUtils.isEmpty(name)) {
                    if (TextUtils.isEmpty(money) && !TextUtils.isEmpty(name)) {
                        Toast.makeText(ThisMonthAdminMoneyActivity.this, "金额不能为空",
                                Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(money) && TextUtils.isEmpty(name)) {
                        Toast.makeText(ThisMonthAdminMoneyActivity.this, "名称不能为空",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only the item id, new amount, name and token are sent. The order and period
                    // ids are not sent.
                    String itemId = list.get(position).getItem_id();// 取出 id
                    //请求数据
                    String access_token = ConfigUtils.getAccess_token();
                    FormBody formBody = new FormBody.Builder()
                            .add("itemId", itemId)
                            .add("newVal", money)
                            .add("newName", name)
                            .add("access_token",access_token)
                            .build();
                    HttpClient.post(NetUrlUtils.setUrl("/finance/billDetailEdit.html"),
                            formBody,  new HttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, String str) {
                            // This handler uses the overload with a status code but does not check
                            // it. The popup is dismissed before the reply is parsed.
                            super.onSuccess(statusCode, str);

                            pw.dismiss();
                            MLogUtils.e(Tag, "UPDATECURRENTBILL success:",
                                    str.toString());
                            JSONObject jsonObject = JSON.parseObject(str);
                            String service_code = jsonObject
                                    .getString("service_code");
                            String service_msg = jsonObject
                                    .getString("service_msg");
                            if ("2000"
                                    .equals(service_code)) {
                                new ShowInfoPopu(context).show(
                                        "修改成功");
                                EventBusUtil.post(new ApplySuccessMessage(0,11));
                                // Clears list before the reload so the edited item is not listed
                                // twice.
                                list.clear();
                                // 获取账单信息
                                getCurrentBillDetailData();
                                pw.dismiss();
                            } else if ("1000".equals(service_code)) {
                                /**
                                 * 判断accesstoken是否可用
                                 */
                                TokenUtils.getInstance();
                                // Code 1000 only runs the token check. The popup is already closed
                                // at this point.
                                TokenUtils
                                        .judgeIfAccesstokenIsAvailable();
                            } else {
                                // Any other code shows the server message through
                                // showSuccessOrFailureNote.
                                new ShowInfoPopu(context).showSuccessOrFailureNote(service_msg);
                            }
                        }
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure shows nothing and leaves the popup open.
                            super.onFailure(request,e);
                        }
                    });

                }
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果消失则背景变亮
                SetPopuBgAlpha.set(1f, ThisMonthAdminMoneyActivity.this);
                pw.dismiss();
            }
        });
        // 第一个参数是父布局，第二个参数是显示出来的位置
        pw.showAtLocation(moneyDetails, Gravity.BOTTOM, 0, 0);
        // Opens the keyboard once the popup is showing, as in the add-item popup.
        popupInputMethodWindow(new Handler());
    }
}
