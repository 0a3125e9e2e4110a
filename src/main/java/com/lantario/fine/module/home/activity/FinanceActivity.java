/*
 * Shows a finance summary: it loads the user's buildings and a fee report from the server, then
 * fills money totals, a pie chart and a list for the chosen building and time range. For a
 * signed-in user, onResume runs initData, which starts the building request, resets both filters
 * and sends the report request, and then initView, which creates the list adapter the report
 * callback fills. Two drop-down popups change selectStoreId or selectTimeId and resend the report,
 * and its success handler turns the four fee sums into percentages for showCakeView. Login events
 * reload or clear the data, and a signed-out user sees a sign-in prompt instead.
 */
package com.lantario.fine.module.home.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.finace.adapter.Finance1Adapter;
import com.lantario.fine.module.finace.entity.Finace;
import com.lantario.fine.module.finace.entity.FinanceReportBean;
import com.lantario.fine.module.home.entity.RentItem;
import com.lantario.fine.ui.CakeView;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowSignPopu;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * View fields come from the layout fragment_finance through ButterKnife and are null before
 * onCreate binds them and after onDestroy unbinds them; the network callbacks reach them through
 * these shared fields.
 */
public class FinanceActivity extends BaseFragmentActivity {

    private static final String Tag = FinanceActivity.class.getSimpleName();
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.textView5)
    TextView textView5;
    @Bind(R.id.btn_time)
    ImageView btnTime;
    @Bind(R.id.btn_down_time)
    ImageView btnDownTime;
    @Bind(R.id.btn_store)
    ImageView btnStore;
    @Bind(R.id.btn_down_store)
    ImageView btnDownStore;
    @Bind(R.id.notsignview)
    RelativeLayout notsignview;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.pie_llayout)
    LinearLayout pieLlayout;
    @Bind(R.id.unsign_iv)
    ImageView unsignIv;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;
    @Bind(R.id.blankListView2)
    RelativeLayout blankListView2;
    @Bind(R.id.nextStepToAddHouse)
    TextView nextStepToAddHouse;
    /**
     * Created in initView and replaced on every initView call. The report handler fills it with
     * parseData and onEvent clears its data list, so both rely on initView having run first.
     */
    private Finance1Adapter adapter;
    private static final String TAG = "FinanceFragment";
    /**
     * Created lazily in onCreate or onResume, and only for a signed-in user, so every other use
     * checks it for null and isShowing before handing it to UiThreadExecutor.runTask.
     */
    private LoadingDialog dialog;
    @Bind(R.id.cakeView)
    CakeView cv;
    @Bind(R.id.compound1)
    LinearLayout compound1;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.compound2)
    LinearLayout compound2;
    @Bind(R.id.tv_store)
    TextView tvStore;
    @Bind(R.id.rccView)
    RecyclerView rccView;
    @Bind(R.id.allMoney)
    TextView allMoney;
    @Bind(R.id.rentMoney)
    TextView rentMoney;
    @Bind(R.id.electMoney)
    TextView electMoney;
    @Bind(R.id.waterMoney)
    TextView waterMoney;
    @Bind(R.id.otherMoney)
    TextView otherMoney;
    /**
     * Rebuilt from scratch by each showCakeView call and passed to the CakeView; it holds only the
     * slices whose percentage is not zero.
     */
    private List<RentItem> mList;
    /**
     * Labels for the time popup, recreated in each initData call. The ArrayAdapter in popTimeList
     * reads this list directly, so its order is the order shown.
     */
    private ArrayList<String> timeRanges;

    //全部
    private double allmoney;
    //租金
    private double rentmoney;
    //水费
    private double watermoney;
    //电费
    private double ecelmoney;
    //其他费
    private double othermoney;
    //租金占比
    private double rentPercent;
    //电费占比
    private double electPercent;
    //水费占比
    private double waterPercent;
    //其他费占比
    private double otherPercent;
    /**
     * Formats the money texts with two decimals and no grouping, e.g. 1234.5 becomes 1234.50.
     * Unlike df2 in getFinanceReportFirst, it uses the device locale's decimal symbol.
     */
    DecimalFormat fnum2 = new DecimalFormat("##0.00");

    /**
     * Set to this in onCreate. The inflaters, adapters and layout manager all take it, so none of
     * them can be built before onCreate.
     */
    private Activity context;

    private int pno = 1;

    private List<Double> pieDatas = new ArrayList<>();
    private List<List<Finace>> allData = new ArrayList<>();
    private List<String> timegroup = new ArrayList<>();
    private boolean isLoadAll;
    //楼盘id集合和名字集合
    private ArrayList<String> storelistnames = new ArrayList<>();
    /**
     * Filled in step with storelistnames, so index k of one list matches index k of the other;
     * popStoreList relies on that pairing when it turns a tapped row into an ID.
     */
    private ArrayList<String> storelistids = new ArrayList<>();
    /**
     * Sent as storiedId. "0" is the value paired with the header row labelled 全部楼盘 in the building
     * popup, and initData restores it.
     */
    private String selectStoreId = "0";
    /**
     * Sent as the report's date parameter. popTimeList sets it to a value from 0 to 3 from the
     * tapped row, and initData resets it to 1, the code paired with the first label.
     */
    private int selectTimeId = 1;
    int service_total = 0;


    /**
     * Posts the access token to the building-list endpoint and, on HTTP 200, replaces both
     * building lists with the response's service_list. The lists are cleared before service_code
     * is checked, so any code other than 2000 leaves them empty, and the building popup then shows
     * only its header row. Nothing waits for this request: initData sends the report right after
     * it, and the popup reads whatever the lists hold when it is opened.
     */
    private void getAllStoreList() {
        Log.d(TAG, "getAllStoreList() called with: ");
        String access_token = ConfigUtils.getAccess_token();

        FormBody formBody = new FormBody.Builder().add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.setUrl("/House/showStorieds.html"), formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {


                super.onFailure(request, e);
                MLogUtils.e(Tag, "ALLSTORELIST e" + e.toString());

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (statusCode == 200) {

                    //默认数据获取完成
                    storelistids.clear();
                    storelistnames.clear();
                    MLogUtils.e(Tag, "ALLSTORELIST success" + content.toString());

                    JSONObject object = JSON.parseObject(content);
                    String code = object.getString("service_code");
                    service_total = object.getIntValue("service_total");
                    JSONArray jsonArray = object.getJSONArray("service_list");

                    if ("2000".equals(code)) {


                        // Each entry adds its storied_id and storied_name at the same position,
                        // which keeps the two lists paired.
                        for (int i = 0; i < jsonArray.size(); i++) {

                            JSONObject ItemObject = jsonArray.getJSONObject(i);
                            String store_id = ItemObject.getString("storied_id");
                            String store_name = ItemObject.getString("storied_name");
                            storelistids.add(store_id);
                            storelistnames.add(store_name);

                        }

                    } else if ("1000".equals(code)) {

                    } else if ("5100".equals(code)) {

                    }
                } else if (statusCode == 401) {
                    TokenUtils.getInstance();
                    TokenUtils.getAccessToken();
                }
            }
        });


    }

    /**
     * Always asks for page 1 with 20 rows for the current selectStoreId and selectTimeId. The
     * success handler computes the total and the percentages and then updates the money texts, the
     * list and the pie, or switches to the empty view when the four sums add up to zero.
     */
    private void getFinanceReportFirst() {
        String token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder().add("access_token", token)
                .add("storiedId", selectStoreId)
                .add("date", "" + selectTimeId)
                .add("p", "1")
                .add("size", "20").build();

        HttpClient.post(NetUrlUtils.setUrl("/finance/report.html"), formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure only hands the loading dialog to UiThreadExecutor; whatever
                // report was shown before stays on screen.
                super.onFailure(request, e);
                if (dialog != null && dialog.isShowing()) {
                    UiThreadExecutor.runTask(dialog, 500L);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e(Tag, "FINANCEREPORT success:" + content);
                // Views are unbound once the screen is destroyed.
                if (pieLlayout == null) {
                    return;
                }

                if (statusCode == 200) {

                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500L);
                    }

                    final JSONObject jsonObject = JSONObject.parseObject(content);
                    String serviceCode = jsonObject.getString("service_code");
                    // Code 2000 carries the report in service_extra. Code 1000 only calls
                    // TokenUtils and leaves the screen as it was.
                    if (serviceCode.equals("2000")) {
                        JSONObject object = jsonObject.getJSONObject("service_extra");

                        // The extra object is turned back into a string and mapped onto
                        // FinanceReportBean with Gson; its sum part holds the four fee totals read
                        // below.
                        Gson gson = new Gson();
                        FinanceReportBean bean
                                = gson.fromJson(object.toString(), FinanceReportBean.class);
                        FinanceReportBean.SumBean sumBean = bean.getSum();
                        //绘制饼图
                        rentmoney = sumBean.get租金();
                        watermoney = sumBean.get水费();
                        ecelmoney = sumBean.get电费();
                        othermoney = sumBean.get其他费();
                        // The total is the sum of the four fees, e.g. rent 1500, water 120,
                        // electricity 300 and other 80 give 2000. It also guards the divisions
                        // below, which run only when it is not zero.
                        allmoney = rentmoney + watermoney + ecelmoney + othermoney;
                        if (allmoney != 0) {
                            pieLlayout.setVisibility(View.VISIBLE);
                            blankListView2.setVisibility(View.GONE);
                            rccView.setVisibility(View.VISIBLE);
                            // Each share is rounded to two decimals as text, parsed back and
                            // multiplied by 100. US symbols keep the decimal point a dot, which
                            // Double.parseDouble needs. With the numbers above, 1500/2000 gives
                            // "0.75" and 75, electricity gives 15, water 6 and other 4. Rounding
                            // can make the shares miss 100 in total: three equal fees and a zero
                            // one give 33 each, about 99 in all.
                            DecimalFormat df2 = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));                //格式化小数

                            String rentStr = df2.format(rentmoney / allmoney);//rentmoney占比
                            rentPercent = Double.parseDouble(rentStr) * 100;
                            //电费占比
                            String ecelStr = df2.format(ecelmoney / allmoney);
                            electPercent = Double.parseDouble(ecelStr) * 100;
                            //水费占比
                            String watStr = df2.format(watermoney / allmoney);
                            waterPercent = Double.parseDouble(watStr) * 100;
                            //其他费占比
                            String otherStr = df2.format(othermoney / allmoney);
                            otherPercent = Double.parseDouble(otherStr) * 100;

                            pieDatas.clear();
                            rentMoney.setText("￥" + fnum2.format(rentmoney));
                            waterMoney.setText("￥" + fnum2.format(watermoney));
                            electMoney.setText("￥" + fnum2.format(ecelmoney));
                            otherMoney.setText("￥" + fnum2.format(othermoney));
                            allMoney.setText(fnum2.format(allmoney));
                            pieDatas.add(rentPercent);
                            pieDatas.add(otherPercent);
                            pieDatas.add(waterPercent);
                            pieDatas.add(electPercent);

                            // The adapter takes the whole bean, so the list and the totals come
                            // from the same response.
                            adapter.parseData(bean);

                            // showCakeView reads the percentage fields set just above, so it has
                            // to run after them.
                            showCakeView();

                        } else {
                            // With a zero total no shares are computed, and the pie is hidden
                            // instead of redrawn. The texts print the raw doubles without fnum2,
                            // e.g. ￥0.0 for a zero fee, and the emptied list gives way to
                            // blankListView2.
                            pieDatas.clear();
                            rentMoney.setText("￥" + (rentmoney));
                            waterMoney.setText("￥" + (watermoney));
                            electMoney.setText("￥" + (ecelmoney));
                            otherMoney.setText("￥" + (othermoney));
                            allMoney.setText("￥" + (allmoney));
                            pieLlayout.setVisibility(View.GONE);

                            blankListView2.setVisibility(View.VISIBLE);
                            rccView.setVisibility(View.GONE);
                            adapter.data.clear();
                            adapter.notifyDataSetChanged();
                        }


                    } else if (serviceCode.equals("1000")) {

                        TokenUtils.getAccessToken();

                    }
                } else if (statusCode == 401) {
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500L);
                    }

                }
            }
        });


    }


    /**
     * Resets both filters to their defaults and fires both requests without waiting for either.
     * popStoreList and popTimeList only attach click listeners, so the popups read their lists
     * when tapped. This runs on every resume and every login event, so chosen filters do not
     * survive leaving the screen.
     */
    private void initData() {
        getAllStoreList();
        timeRanges = new ArrayList<>();
        timeRanges.add("近一个月");
        timeRanges.add("近三个月");
        timeRanges.add("近一年");
        timeRanges.add("全部");
        // The order of timeRanges matters: popTimeList maps positions 0 to 3 onto selectTimeId 1, 2, 3
        // and 0.
        tvTime.setText(timeRanges.get(0));

        //初始化默认值 全部楼盘  近一个月
        selectStoreId = "0";
        selectTimeId = 1;
        getFinanceReportFirst();

        popStoreList();
        popTimeList();
    }

    /**
     * Turns compound2 into a trigger for a drop-down as wide as compound2, with a header row above
     * storelistnames. While it is open the screen is dimmed and the down arrow replaces the normal
     * one. The dismiss listener undoes both, which covers closing by an outside touch as well as
     * picking a row.
     */
    private void popStoreList() {
        compound2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.定义PopupWindow
                btnStore.setVisibility(View.GONE);
                btnDownStore.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(context);
                View popupView = inflater.inflate(R.layout.fince_popu_listview, null);

                final PopupWindow pw = new PopupWindow(popupView, compound2.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);


                //2.设置PopupWindow的焦点
                pw.setFocusable(true);

                //3.设置触摸
                pw.setTouchable(true);//点哪里都有反映
                pw.setBackgroundDrawable(new BitmapDrawable());//必须添加如果不是第一次点击，无法展现    设置空对象否则设置无效
                pw.setOutsideTouchable(true);//3.5当触摸PopupWindow以外的屏幕时封闭可以点外部消失
                //背景变灰
                SetPopuBgAlpha.set(0.5f, FinanceActivity.this);


                //4.根据popupView设置布局
                ListView listView = (ListView) popupView.findViewById(R.id.fince_popuListView);
                View header = LayoutInflater.from(context).inflate(R.layout.loupan_hender_all, null);
                TextView allLouopan = (TextView) header.findViewById(R.id.all_louoan);
                allLouopan.setTextColor(getResources().getColor(R.color.title_text_black));

                // The header takes list position 0, which shifts every building down by one.
                listView.addHeaderView(header);
                //5.设置listView数据
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        R.layout.dropdownlist_view2_text, R.id.loupan_name, storelistnames);

                listView.setAdapter(adapter);

                //6.设置item子item点击监听
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        SetPopuBgAlpha.set(1f, FinanceActivity.this);
                        // Position 0 is the header and selects "0". Any other position i maps to
                        // entry i - 1 of the paired lists, e.g. tapping position 2 picks
                        // storelistids.get(1).
                        if (i == 0) {
                            tvStore.setText("全部楼盘");
                            selectStoreId = "0";
                        } else {
                            tvStore.setText(storelistnames.get(i - 1).toString());
                            selectStoreId = storelistids.get(i - 1).toString();
                        }

                        adapter.notifyDataSetChanged();

                        pw.dismiss();

                        btnStore.setVisibility(View.VISIBLE);
                        btnDownStore.setVisibility(View.GONE);

                        // The report is reloaded only after the new ID is stored, so the request
                        // carries the choice just made.
                        getFinanceReportFirst();
                    }
                });
                //7.设置PopupWindow关闭监听
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //恢复屏幕亮度
                        SetPopuBgAlpha.set(1f, FinanceActivity.this);
                        pw.dismiss();

                        btnStore.setVisibility(View.VISIBLE);
                        btnDownStore.setVisibility(View.GONE);
                    }
                });
                pw.showAsDropDown(compound2, 0, 0);
            }
        });
    }

    /**
     * Builds the same kind of drop-down under compound1 over timeRanges, but without a header row.
     * Picking a row sets tvTime and selectTimeId and reloads the report, and the dismiss listener
     * restores the dimming and the arrows.
     */
    private void popTimeList() {
        compound1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.定义PopupWindow
                btnTime.setVisibility(View.GONE);
                btnDownTime.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(context);
                View popupView = inflater.inflate(R.layout.fince_popu_listview, null);

                final PopupWindow pw = new PopupWindow(popupView, compound1.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                //2.设置PopupWindow的焦点
                pw.setFocusable(true);

                //3.设置触摸
                pw.setTouchable(true);//点哪里都有反映
                pw.setBackgroundDrawable(new BitmapDrawable());//必须添加如果不是第一次点击，无法展现    设置空对象否则设置无效
                pw.setOutsideTouchable(true);//3.5当触摸PopupWindow以外的屏幕时封闭可以点外部消失

                SetPopuBgAlpha.set(0.5f, FinanceActivity.this);


                //4.根据popupView设置布局
                ListView listView = (ListView) popupView.findViewById(R.id.fince_popuListView);


                //5.设置listView数据
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        R.layout.dropdownlist_view2_text, R.id.loupan_name, timeRanges);
                listView.setAdapter(adapter);

                //6.设置item点击监听
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        SetPopuBgAlpha.set(1f, FinanceActivity.this);
                        // The time popup has no header, so i indexes timeRanges directly.
                        tvTime.setText(timeRanges.get(i).toString());

                        if (i == 0) {
                            //近一个月   1  三个月  2 一年   3  全部   0
                            selectTimeId = 1;
                        }
                        Log.e(TAG, "onItemClick: " + i);
                        if (i == 1) {

                            selectTimeId = 2;
                        }

                        if (i == 2) {
                            selectTimeId = 3;
                        }
                        if (i == 3) {
                            selectTimeId = 0;
                        }

                        // A position outside 0 to 3 would keep the previous selectTimeId, but
                        // initData builds timeRanges with exactly four entries.
                        adapter.notifyDataSetChanged();

                        pw.dismiss();

                        btnTime.setVisibility(View.VISIBLE);
                        btnDownTime.setVisibility(View.GONE);
                        getFinanceReportFirst();
                    }
                });
                //7.设置PopupWindow关闭监听
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //恢复屏幕亮度
                        SetPopuBgAlpha.set(1f, FinanceActivity.this);
                        pw.dismiss();

                        btnTime.setVisibility(View.VISIBLE);
                        btnDownTime.setVisibility(View.GONE);
                    }
                });
                pw.showAsDropDown(compound1, 0, 0);
            }
        });
    }

    /**
     * Resets the building label and gives rccView a vertical list with a new Finance1Adapter.
     * initData sends the report request before this creates the adapter, so the response handler
     * relies on running after this returns.
     */
    void initView() {
        tvStore.setText("全部楼盘");
        rccView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Finance1Adapter(context);
        rccView.setAdapter(adapter);
    }

    /**
     * Binds the views, registers for event-bus events and sets up the header and back button, then
     * branches on sign-in state. It loads no data itself; onResume, which Android runs after
     * onCreate, does that. For a signed-in user it only creates and shows the loading dialog, and
     * it hands the dialog to UiThreadExecutor at once when AppUtils.netNull() returns true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_finance);
        context = this;

        // Binding has to come before any view field is touched, because every @Bind field is null
        // until then.
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        textHeadTitle.setText("财务");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinanceActivity.this.finish();
            }
        });
        if (ConfigUtils.hasNotSignin()) {
            if (dialog != null && dialog.isShowing()) {
                UiThreadExecutor.runTask(dialog, 500L);
            }
            notsignview.setVisibility(View.VISIBLE);
            tvRegist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowSignPopu showSignPopu = new ShowSignPopu(FinanceActivity.this);
                    showSignPopu.showSignInDialog("您是否确认去登录？");
                }
            });
        } else {
            notsignview.setVisibility(View.GONE);
            if (dialog == null)
                dialog = new LoadingDialog(FinanceActivity.this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            if (AppUtils.netNull()) {
                UiThreadExecutor.runTask(dialog, 500L);
            }

        }
    }

    /**
     * After unbind every view field is null, so a report response arriving later returns early on
     * its pieLlayout check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * A login reloads everything through initData and then initView, in the same order as
     * onResume. A logout empties the list but leaves the totals and the pie as they were.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        MLogUtils.e(TAG, "onEvent() called with: " + "event = [" + event + "]");
        if (event.login) {
            notsignview.setVisibility(View.GONE);
            initData();
            initView();
        } else {
            if (adapter.data != null && adapter.data.size() > 0) {
                adapter.data.clear();
                adapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Reloads for a signed-in user on every resume, so coming back to the screen resets the
     * filters, sends both requests again and replaces the list adapter. The caiWuVIEW analytics
     * event is recorded on every resume, signed in or not.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!ConfigUtils.hasNotSignin()) {

            notsignview.setVisibility(View.GONE);
            if (dialog == null)
                dialog = new LoadingDialog(FinanceActivity.this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            if (AppUtils.netNull()) {
                UiThreadExecutor.runTask(dialog, 500L);
            }
            initData();
            initView();
        } else {
            notsignview.setVisibility(View.VISIBLE);

        }

        // umeng
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("phone", "财务view");
        eventMap.put("quantity", "查看");
        MobclickAgent.onEvent(this, "caiWuVIEW", eventMap);
    }

    /**
     * Builds one slice for each non-zero percentage, in the order rent, electricity, water, other,
     * and hands the list to the CakeView. The percent values run from 0 to 100, such as 75, not
     * fractions, and only the rent slice gets a total, set to allmoney.
     */
    public void showCakeView() {
        cv.setTextColor(Color.parseColor("#000000"));
        cv.setStartAngle(270f);
        mList = new ArrayList<>();
        if (mList.size() != 0) {
            mList.clear();
        }
        RentItem rentItem = new RentItem();
        rentItem.percent = (float) rentPercent;
        rentItem.content = "租金";
        rentItem.total = allmoney;
        rentItem.color = (Color.parseColor("#48CFAD"));
        // Zero shares are dropped so the chart gets no empty slices. A fee below 0.5% of the total
        // rounds to 0 in getFinanceReportFirst and is dropped as well.
        if (rentItem.percent != 0f) {
            mList.add(rentItem);
        }

        RentItem electItem = new RentItem();
        electItem.percent = (float) electPercent;
        electItem.content = "电费";
        electItem.color = (Color.parseColor("#ed5565"));
        if (electItem.percent != 0) {
            mList.add(electItem);
        }


        RentItem waterItem = new RentItem();
        waterItem.percent = (float) waterPercent;
        waterItem.content = "水费";
        waterItem.color = (Color.parseColor("#7fb9ff"));
        if (waterItem.percent != 0) {
            mList.add(waterItem);
        }

        RentItem otherItem = new RentItem();
        otherItem.percent = (float) otherPercent;
        otherItem.content = "其他";
        otherItem.color = (Color.parseColor("#8D76FF"));
        if (otherItem.percent != 0) {
            mList.add(otherItem);
        }
        cv.setCakeData(mList);

    }


}
