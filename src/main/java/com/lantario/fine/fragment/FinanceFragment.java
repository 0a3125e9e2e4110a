/*
 * Shows a finance summary for the signed-in user: a store filter and a time-range filter drive a
 * report request whose totals fill money labels, a pie chart and a list, while signed-out users
 * see a sign-in overlay. onCreateView, onResume and a login LoginEvent each run initData then
 * initView. initData requests the store names, resets both filters and posts the report request;
 * the response callbacks then write the shared fields (fee sums, pieDatas, the store lists, the
 * adapter). Both popups change a filter field and re-request the report.
 */
package com.lantario.fine.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.lantario.fine.R;
import com.lantario.fine.adapter.Finance1Adapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.Finace;
import com.lantario.fine.db.entity.FinanceReportBean;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.CirclePercentView;
import com.lantario.fine.ui.dialog.LoadingDialog;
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
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

public class FinanceFragment extends Fragment {
    /**
     * TAG feeds android.util.Log and the onEvent log; Tag, the simple class name, feeds the other
     * MLogUtils calls.
     */
    private static final String TAG = "FinanceFragment";
    private static final String Tag = FinanceFragment.class.getSimpleName();
    private boolean isLoadAll;

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.btn_time)
    ImageView btnTime;
    @Bind(R.id.btn_down_time)
    ImageView btnDownTime;
    @Bind(R.id.compound1)
    LinearLayout compound1;
    @Bind(R.id.tv_store)
    TextView tvStore;
    @Bind(R.id.btn_store)
    ImageView btnStore;
    @Bind(R.id.btn_down_store)
    ImageView btnDownStore;
    @Bind(R.id.compound2)
    LinearLayout compound2;
    @Bind(R.id.rccView)
    RecyclerView rccView;
    @Bind(R.id.cirPerView)
    CirclePercentView cirPerView;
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
     * Sign-in overlay, made visible whenever ConfigUtils.hasNotSignin() is true.
     */
    @Bind(R.id.notsignview)
    RelativeLayout notsignview;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.pie_llayout)
    LinearLayout pieLlayout;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;

    private Activity context;
    private LoadingDialog dialog;

    private Finance1Adapter adapter;
    private int pno = 1;
    /**
     * Four percentages in the order rent, other, water, electricity, filled by the report
     * callback; it is cleared and refilled in place, so it stays the same list object passed to
     * cirPerView.setArcTypeData.
     */
    private List<Double> pieDatas = new ArrayList<Double>();
    private List<List<Finace>> allData = new ArrayList<List<Finace>>();
    private List<String> timegroup = new ArrayList<String>();
    /**
     * Parallel lists from the store-list reply: index i of storelistnames and storelistids
     * describe the same store. Both are cleared together before refilling so the indexes stay
     * aligned, which the store popup relies on.
     */
    private ArrayList<String> storelistnames = new ArrayList<String>();
    private ArrayList<String> storelistids = new ArrayList<String>();
    //用来传选中楼盘的id号：
    private String selectStoreId = "0";
    //用来传时间：
    private int selectTimeId = 1;

    /**
     * Rebuilt by every initData; popTimeList reads the field when its popup opens.
     */
    private ArrayList<String> timeRanges;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // Pairs with the unregister in onDestroyView, which keeps onEvent from touching views
        // after they are unbound.
        EventBusUtil.register(this);
        textHeadTitle.setText("财务");
        if (!ConfigUtils.hasNotSignin()) {
            notsignview.setVisibility(View.GONE);
            TokenUtils.judgeIfAccesstokenIsAvailable();
            if (dialog == null) {
                dialog = new LoadingDialog(getActivity());
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // When AppUtils.netNull() is true the dialog is handed to UiThreadExecutor.runTask at
            // once, but initData still runs and sends both requests.
            if (AppUtils.netNull()) {
                UiThreadExecutor.runTask(dialog,500);
            }

            // initData posts the report request before initView creates the adapter; the
            // callback's adapter calls depend on initView having run by the time the reply is
            // handled.
            initData();
            initView();
        } else {
            // dialog is non-null here only if an earlier signed-in pass created it.
            if (dialog != null && dialog.isShowing()) {
                UiThreadExecutor.runTask(dialog,500);
            }
            notsignview.setVisibility(View.VISIBLE);
            // The sign-in prompt comes from ShowSignPopu; a later LoginEvent with login true
            // switches this screen to data.
            tvRegist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShowSignPopu(context).showSignInDialog("您是否确认去登录？");
                }
            });

        }

        return view;
    }

    /**
     * Posts the access token to ALLSTORELIST; on HTTP 200 with service_code "2000" it appends each
     * service_list entry's storied_id and storied_name to the two store lists. Code "1000" or HTTP
     * 401 calls TokenUtils.getAccessToken(); a network failure is only logged.
     */
    private void getAllStoreList() {
        Log.d(TAG, "getAllStoreList() called with: ");
        String access_token = ConfigUtils.getAccess_token();

        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.ALLSTORELIST, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(Tag, "ALLSTORELIST" + " e" + e.toString());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (statusCode == 200) {
                    // Cleared on every 200 reply, before the code check, so a reply that is not
                    // "2000" leaves the store popup with only its header row.
                    storelistids.clear();
                    storelistnames.clear();
                    MLogUtils.e(Tag, "ALLSTORELIST success" + response.toString());
                    JSONObject object = JSON.parseObject(response);
                    String serviceCode = object.getString("service_code");

                    // Read before the code check, so any 200 reply overwrites it; getIntValue
                    // gives 0 when the key is absent.
                    service_total = object.getIntValue("service_total");

                    JSONArray jsonArray = object.getJSONArray("service_list");
                    if ("2000".equals(serviceCode)) {

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject datas = jsonArray.getJSONObject(i);
                            String id = datas.getString("storied_id");
                            String name = datas.getString("storied_name");
                            storelistids.add(id);
                            storelistnames.add(name);
                        }

                    } else if ("1000".equals(serviceCode)) {
                        TokenUtils.getAccessToken();
                    } else if ("5100".equals(serviceCode)) {
                    }
                } else if (statusCode == 401) {
                    TokenUtils.getAccessToken();
                }
            }
        });

    }

    /**
     * Posts the current selectStoreId and selectTimeId to FINANCEREPORT, always as page 1 with
     * size 20. It reads the filter fields at call time, so callers set them first. On "2000" it
     * parses service_extra with Gson into FinanceReportBean, stores the four fee sums and either
     * fills the labels, pie data and adapter or shows the empty state.
     */
    private void getFinanceReportFirst() {
        String access_token = ConfigUtils.getAccess_token();

        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("storiedId", selectStoreId)
                .add("date", "" + selectTimeId)
                .add("p", "1")
                .add("size", "20")
                .build();
        HttpClient.post(NetUrlUtils.FINANCEREPORT, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A failure only releases the loading dialog; labels, pie and list keep the last
                // successful reply.
                if (dialog != null && dialog.isShowing()) {
                    UiThreadExecutor.runTask(dialog,500);
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MLogUtils.e(Tag, "FINANCEREPORT success:" + response);
                if (statusCode == 200) {
                    //去除菊花
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog,500);
                    }
                    JSONObject object = JSON.parseObject(response);
                    String serviceCode = object.getString("service_code");
                    if (serviceCode.equals("2000")) {
                        JSONObject jsonObject = object.getJSONObject("service_extra");

                        // Views are unbound once the fragment's view is destroyed.
                        if (pieLlayout == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        FinanceReportBean financeReport = gson.fromJson(jsonObject.toString(), FinanceReportBean.class);
                        FinanceReportBean.SumBean sumBean = financeReport.getSum();

                        // Sums go into fields rather than locals so both branches below can print
                        // them.
                        rentmoney = sumBean.get租金();
                        watermoney = sumBean.get水费();
                        ecelmoney = sumBean.get电费();
                        othermoney = sumBean.get其他费();
                        // The shares below divide by this total; the zero check keeps those
                        // divisions from producing NaN.
                        allmoney = rentmoney + watermoney + ecelmoney + othermoney;
                        if (allmoney != 0) {
                            pieLlayout.setVisibility(View.VISIBLE);
                            blankListView.setVisibility(View.GONE);
                            rccView.setVisibility(View.VISIBLE);
                            //租金占比
                            DecimalFormat df = new DecimalFormat("##0.0000", DecimalFormatSymbols.getInstance(Locale.US));
                            double zjzb = Double.parseDouble(df.format(rentmoney / allmoney));
                            //电费占比
                            double jdzb = Double.parseDouble(df.format(ecelmoney / allmoney));
                            //水费占比
                            double sfzb = Double.parseDouble(df.format(watermoney / allmoney));
                            //其他费用占比
                            double qtzb = Double.parseDouble(df.format(othermoney / allmoney));

                            pieDatas.clear();
                            // The double is concatenated as is, so 600 prints as "￥600.0".
                            rentMoney.setText("￥" + rentmoney);
                            waterMoney.setText("￥" + watermoney);
                            electMoney.setText("￥" + ecelmoney);
                            otherMoney.setText("￥" + othermoney);
                            allMoney.setText("￥" + allmoney);


                            // Added as rent, other, water, electricity, not in the order computed;
                            // e.g. rent 600, electricity 200, water 100, other 100 give a total of
                            // 1000 and the list 60, 10, 10, 20.
                            pieDatas.add(zjzb * 100);
                            pieDatas.add(qtzb * 100);
                            pieDatas.add(sfzb * 100);
                            pieDatas.add(jdzb * 100);
                            // Hands the whole parsed report to the list adapter, which needs
                            // initView to have set it.
                            adapter.parseData(financeReport);
                        } else {
                            // Zero total: the labels still show the stored sums, pieDatas is left
                            // empty, the pie and list are hidden in favour of blankListView, and
                            // the adapter's data is emptied.
                            pieDatas.clear();
                            rentMoney.setText("￥" + rentmoney);
                            waterMoney.setText("￥" + watermoney);
                            electMoney.setText("￥" + ecelmoney);
                            otherMoney.setText("￥" + othermoney);
                            allMoney.setText("￥" + allmoney);
//                          没有数据展示要把整个拉下来的饼状图View隐藏起来
                            pieLlayout.setVisibility(View.GONE);
                            blankListView.setVisibility(View.VISIBLE);


                            rccView.setVisibility(View.GONE);
                            adapter.data.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else if (serviceCode.equals("1000")) {
                        TokenUtils.getAccessToken();
                    }
                } else if (statusCode == 401) {
                    //去除菊花
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog,500);
                    }
                    TokenUtils.getAccessToken();
                }
            }
        });
    }

    //租金
    private double rentmoney;
    //水费
    private double watermoney;
    //电费
    private double ecelmoney;
    //其他费用
    private double othermoney;
    //总费用
    private double allmoney;

    /**
     * Fetches stores, resets the time label and both filters, starts the report request, wires both
     * popups and hands pieDatas to the pie view. It runs from onCreateView, onResume and a login
     * event. Each run resends the requests and replaces the click listeners.
     */
    private void initData() {

        // Store names arrive in their own callback; the store popup reads storelistnames only when
        // opened, so it shows whatever that callback has stored by then.
        getAllStoreList();


        // A fresh list on each run; the positions of its four entries are what popTimeList maps to
        // selectTimeId.
        timeRanges = new ArrayList<String>();
        timeRanges.add("近一个月");
        timeRanges.add("近三个月");
        timeRanges.add("近一年");
        timeRanges.add("全部");

        // Resetting the label to the first range matches selectTimeId = 1 below, so the label and
        // the request agree.
        tvTime.setText(timeRanges.get(0));


        //初始化默认值 全部楼盘  近一个月
        selectStoreId = "0";
        selectTimeId = 1;
        //提前通知刷新
        getFinanceReportFirst();

        //弹出楼盘的
        popStoreList();

        //弹出时间的
        popTimeList();

//      传list集合展示饼图
        cirPerView.setArcTypeData(pieDatas);


    }

    /**
     * Sets compound2's click to build a new PopupWindow each time, as wide as compound2, listing a
     * header row plus storelistnames. A pick sets tvStore and selectStoreId, closes the popup and
     * re-requests the report with the time filter kept; btnStore and btnDownStore swap visibility
     * while it is open.
     */
    private void popStoreList() {
        compound2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStore.setVisibility(View.GONE);
                btnDownStore.setVisibility(View.VISIBLE);
                View popView = LayoutInflater.from(context).inflate(R.layout.fince_popu_listview, null);
                final PopupWindow pw = new PopupWindow(popView,
                        compound2.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
                pw.setFocusable(true);
                pw.setTouchable(true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                // A background drawable with outside-touchable set lets a tap outside close the
                // popup, which runs the dismiss listener below.
                pw.setOutsideTouchable(true);

                // Dims the screen to half alpha; the item handler and the dismiss listener both
                // restore 1.0.
                SetPopuBgAlpha.set(0.5f,context);
                ListView mListView = (ListView) popView.findViewById(R.id.fince_popuListView);


                View view = LayoutInflater.from(context).inflate(R.layout.loupan_hender_all, null);
                TextView tvall = (TextView) view.findViewById(R.id.all_louoan);
                tvall.setTextColor(getResources().getColor(R.color.title_text_black));
                // The header takes list position 0 and shifts every store down by one, so the
                // handler subtracts 1; e.g. position 3 selects storelistids.get(2).
                mListView.addHeaderView(view);
                // This local adapter shadows the Finance1Adapter field inside the listener, so
                // notifyDataSetChanged below refreshes only the popup list.
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dropdownlist_view2_text, R.id.loupan_name, storelistnames);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SetPopuBgAlpha.set(1.0f,context);
                        if (position == 0) {
                            tvStore.setText("全部楼盘");
                            selectStoreId = "0";
                        } else {
                            tvStore.setText(storelistnames.get(position - 1).toString());
                            selectStoreId = storelistids.get(position - 1).toString();
                        }
                        adapter.notifyDataSetChanged();
                        pw.dismiss();

                        btnStore.setVisibility(View.VISIBLE);
                        btnDownStore.setVisibility(View.GONE);
                        getFinanceReportFirst();
                        cirPerView.setArcTypeData(pieDatas);
                    }
                });
                // Runs on every close, including outside taps, so the alpha and arrow icons are
                // restored even when nothing was picked.
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SetPopuBgAlpha.set(1.0f,context);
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
     * Same popup pattern as popStoreList, but with no header, so position indexes timeRanges directly.
     */
    private void popTimeList() {
        compound1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTime.setVisibility(View.GONE);
                btnDownTime.setVisibility(View.VISIBLE);
                View popView = LayoutInflater.from(context).inflate(R.layout.fince_popu_listview, null);
                final PopupWindow pw = new PopupWindow(popView,
                        compound1.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
                pw.setFocusable(true);
                pw.setTouchable(true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setOutsideTouchable(true);
                SetPopuBgAlpha.set(0.5f,context);
                ListView mListView = (ListView) popView.findViewById(R.id.fince_popuListView);

                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dropdownlist_view2_text, R.id.loupan_name, timeRanges);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SetPopuBgAlpha.set(1.0f,context);
                        // Positions map 0→1, 1→2, 2→3 and 3→0; e.g. picking the fourth entry sends
                        // date "0". The store filter is kept.
                        tvTime.setText(timeRanges.get(position).toString());
                        if (position == 0) {
                            //近一个月
                            selectTimeId = 1;
                        }
                        Log.e(TAG, "onItemClick: " + position);
                        if (position == 1) {
                            //近三个月
                            selectTimeId = 2;
                        }
                        if (position == 2) {
                            //近一年
                            selectTimeId = 3;
                        }
                        if (position == 3) {
                            //全部
                            selectTimeId = 0;

                        }
                        adapter.notifyDataSetChanged();
                        pw.dismiss();

                        btnTime.setVisibility(View.VISIBLE);
                        btnDownTime.setVisibility(View.GONE);

                        getFinanceReportFirst();
                        cirPerView.setArcTypeData(pieDatas);

                    }
                });

                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SetPopuBgAlpha.set(1.0f,context);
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
     * Sets the store label to the all-stores text and attaches a new Finance1Adapter to rccView.
     * Each run replaces the field, so report callbacks fill whichever adapter is current when they
     * run.
     */
    void initView() {
        tvStore.setText("全部楼盘");
        rccView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Finance1Adapter(getContext());
        rccView.setAdapter(adapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Login hides the overlay and reloads as onCreateView does, without showing the loading
     * dialog. Logout only empties the adapter's data; labels and pie keep their last values, and
     * the overlay is shown again by onResume.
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
     * Count from the store-list reply, overwritten on each HTTP 200 reply.
     */
    int service_total = 0;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (ConfigUtils.hasNotSignin()) {
            notsignview.setVisibility(View.VISIBLE);

        } else {
            notsignview.setVisibility(View.GONE);
            if (dialog == null) {
                dialog = new LoadingDialog(getActivity());
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            if (AppUtils.netNull()) {
                UiThreadExecutor.runTask(dialog,500);
            }
            initData();
            initView();
        }

    }

}
