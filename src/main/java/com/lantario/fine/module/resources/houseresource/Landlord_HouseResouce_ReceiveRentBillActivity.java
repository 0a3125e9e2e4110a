/*
 * Lists the rent bills of one order page by page and opens a bill's detail when a row is tapped.
 * order_id comes from the intent, and onResume runs initData every time. initData starts a first
 * load when the list is empty and otherwise hands over to the pull-refresh layout. pageLoadMessage
 * holds the page number sent as p, the total count, and a selected flag marking a load-more in
 * flight. getRentBill posts the page, and requestSucceedResult appends parsed rows to data, the
 * list given to the adapter. It also compares size × curpage with count to decide whether more
 * pages remain; a pull refresh clears the list and restarts at page 1.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import com.lantario.fine.R;
import com.lantario.fine.bean.CapacityState;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.receive_rent_bill.RentBillDetailActivity;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResouceReceiveRentBillAdapter;
import com.lantario.fine.module.resources.entity.HouseResouceReceiveRentBillBean;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.pullloadmoredata.LoadMoreListview;
import com.lantario.fine.ui.customview.pullrefreshview.DefaultPullRefreshLayout;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看收租账单
 */
public class Landlord_HouseResouce_ReceiveRentBillActivity extends BasicActivity implements View.OnClickListener, AdapterItemOnClickListener, LoadMoreListview.ListViewLoadMoreListener, DefaultPullRefreshLayout.PullRefreshListener, HttpRequestUtil.HttpRequestResultInterface {
    /**
     * ariseRentView opens the rent raise screen for this order.
     */
    private LinearLayout btnBack, ariseRentView;
    private LoadMoreListview receiveRentBillLv;
    private HouseResouceReceiveRentBillAdapter adapter;

    private String Tag = "Landlord_HouseResouce_ReceiveRentBillActivity";

    /**
     * This same list is passed to the adapter's constructor; rows are appended here and then
     * notifyDataSetChanged is called.
     */
    private List<HouseResouceReceiveRentBillBean> data = new ArrayList<>();

    /**
     * rows is the page sent as p, total is the server's count, and selected is true between a
     * load-more and its reply or failure.
     */
    private CapacityState pageLoadMessage;

    private EasyLayerFrameLayout easyLayoutSearch;
    private DefaultPullRefreshLayout pullLayoutList;

    /**
     * Stays null if the intent lacks it; pull refresh and load-more still send requests with it.
     */
    private String order_id;

    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);

    /**
     * 网络请求收租账单列表
     */
    private void getRentBill() {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("access_token", ConfigUtils.getAccess_token());
        // Page number as text; after a pull refresh sets rows to 1, the next load-more sends "2".
        params.put("p", pageLoadMessage.getRows() + "");
        params.put("order_id", order_id);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/rentItem.html"), params);
    }

    private void initData() {

        // Runs on every onResume, so returning from a bill detail comes back through here.
        if (getIntent() != null && getIntent().getStringExtra("order_id") != null) {
            order_id = getIntent().getStringExtra("order_id");
            // With rows already shown, this refreshes instead of starting a first load.
            showLoadingData();
        }
    }

    private void initView() {
        // Page state is created here, before initData can send a request that reads it.
        pageLoadMessage = new CapacityState();
        pageLoadMessage.setColumns(10);
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        ariseRentView = (LinearLayout) findViewById(R.id.arise_rent_view);
        receiveRentBillLv = (LoadMoreListview) findViewById(R.id.receive_rent_bill_lv);

        easyLayoutSearch = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_search);
        pullLayoutList = (DefaultPullRefreshLayout) findViewById(R.id.pullLayout_list);


        ariseRentView.setOnClickListener(this);

        // The adapter gets the row list and this activity as its item-click listener
        // (onAdapterItemOnClick).
        adapter = new HouseResouceReceiveRentBillAdapter(data, this, this);

        receiveRentBillLv.setAdapter(adapter);
        receiveRentBillLv.setPullLoadEnable(true);
        receiveRentBillLv.setListViewLoadMoreListener(this);

        // Network-error retry goes through showLoadingData, so it shows the loading view only when
        // the list is empty.
        easyLayoutSearch.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingData();
            }
        });

        // Data-error retry takes the same path as the network-error retry.
        easyLayoutSearch.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingData();
            }
        });

        pullLayoutList.setPullRefreshListenerAndView(this, receiveRentBillLv);
        // Registers another network-error listener, which requests the current page directly
        // without the loading view or the empty check.
        easyLayoutSearch.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRentBill();
            }
        });

    }

    /**
     * 展示
     */
    private void showLoadingData() {
        // An empty list shows the full-screen loading view and requests directly; otherwise the
        // pull-refresh layout's refresh is started.
        if (data.isEmpty()) {
            easyLayoutSearch.showLoadingView();
            getRentBill();
        } else {
            pullLayoutList.initLoadShowRefresh();
        }
    }

    @Override
    public void onAdapterItemOnClick(int item, int position) {
        // Only item code 0 opens the detail; other codes from the adapter are ignored.
        if (item == 0) {
            Intent intent = new Intent(this, RentBillDetailActivity.class);
            // pay_tag is an int turned into text for the extra; periodId is passed as the string
            // from the row.
            intent.putExtra("pay_tag", data.get(position).getPay_tag()+"");
            intent.putExtra("periodId", data.get(position).getPeriod_id());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.arise_rent_view:
                // 去加租
                Intent intent = new Intent(this, Landlord_HouseResouce_RaiseRentActivity.class);
                // Passed under the key "orderId", not "order_id" as used by the other screens
                // here.
                intent.putExtra("orderId", order_id);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord__house_resouce__receive_rent_bill);
        // initData is not called here; the first request comes from onResume.
        initView();
    }

    @Override
    public void onLoadMoreData() {
        // While a page request is pending, another load-more only shows a wait hint. The flag is
        // cleared when the reply or failure arrives.
        if (pageLoadMessage.isSelected()) {
            receiveRentBillLv.setShowLoadMoreFailHintAndTryAgainView("--请稍后--");
        } else {
            // The page is advanced before the request, e.g. rows 1 becomes 2 and p=2 is sent.
            pageLoadMessage.setRows(pageLoadMessage.getRows() + 1);
            pageLoadMessage.setSelected(true);
            getRentBill();
        }
    }

    @Override
    public void onPullRefreshData() {
        // Rows are cleared and the page reset to 1 before requesting; this path does not set the
        // selected flag.
        data.clear();
        receiveRentBillLv.setRegainMoreDateNeedLoad();
        pageLoadMessage.setRows(1);
        getRentBill();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads or refreshes each time the screen comes to the front.
        initData();
    }

    @Override
    public void requestSucceedResult(String url, String result) {
        if (url.contains("/Bill/rentItem.html")) {
            MLogUtils.e(Tag, "RECEIVERENTBILL:" + result);
            try {
                JSONObject object = new JSONObject(result);
                String service_code = object.getString("service_code");
                if ("2000".equals(service_code)) {
                    // 操作数据成功,继续显示
                    JSONObject service_extra = object.getJSONObject("service_extra");
                    // Counts arrive as strings; a non-numeric value throws and is handled by the
                    // catch below.
                    int size = Integer.parseInt(service_extra.getString("size"));//页容量
                    int count = Integer.parseInt(service_extra.getString("count"));//总条数
                    int curpage = Integer.parseInt(service_extra.getString("curpage"));//当前页数
                    pageLoadMessage.setTotal(count);
                    // Clearing the flag lets the next load-more send its request.
                    pageLoadMessage.setSelected(false);
                    JSONArray service_list = object.getJSONArray("service_list");
                    // A page with rows clears the loading, load-more and refresh indicators before
                    // appending.
                    if (service_list.length() > 0) {// 可以成功的展示数据
                        receiveRentBillLv.loadMoreDataComplete();
                        easyLayoutSearch.showNormalView();
                        pullLayoutList.refreshComplete();
                        for (int i = 0; i < service_list.length(); i++) {
                            JSONObject object1 = service_list.getJSONObject(i);
                            String period_id = object1.getString("period_id");
                            String order_storied_name = object1.getString("order_storied_name");
                            String order_room_sn = object1.getString("order_room_sn");
                            String order_tenant_name = object1.getString("order_tenant_name");
                            String period_rent_day = object1.getString("period_rent_day");
                            String period_num = object1.getString("period_num");
                            String period_start_time = object1.getString("period_start_time");
                            String period_end_time = object1.getString("period_end_time");
                            String order_room_id = object1.getString("order_room_id");
                            String have_pay = object1.getString("have_pay");
                            String amount = object1.getString("amount");
                            // Any missing field throws and ends the loop. Rows parsed before it
                            // stay in data, and the catch notifies the adapter.
                            int pay_tag = object1.getInt("pay_tag");

                            HouseResouceReceiveRentBillBean houseResouceReceiveRentBillBean = new HouseResouceReceiveRentBillBean();
                            houseResouceReceiveRentBillBean.setAmount(amount);
                            houseResouceReceiveRentBillBean.setHave_pay(have_pay);
                            houseResouceReceiveRentBillBean.setOrder_room_id(order_room_id);
                            houseResouceReceiveRentBillBean.setPeriod_end_time(period_end_time);
                            houseResouceReceiveRentBillBean.setPeriod_start_time(period_start_time);
                            houseResouceReceiveRentBillBean.setPeriod_num(period_num);
                            houseResouceReceiveRentBillBean.setPeriod_rent_day(period_rent_day);
                            houseResouceReceiveRentBillBean.setOrder_tenant_name(order_tenant_name);
                            houseResouceReceiveRentBillBean.setOrder_room_sn(order_room_sn);
                            houseResouceReceiveRentBillBean.setOrder_storied_name(order_storied_name);
                            houseResouceReceiveRentBillBean.setPeriod_id(period_id);
                            houseResouceReceiveRentBillBean.setPay_tag(pay_tag);
                            data.add(houseResouceReceiveRentBillBean);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        pullLayoutList.refreshComplete();
                        // A page with no rows shows the no-data view with the "暂无账单" text.
                        easyLayoutSearch.setNoDataShowView(R.mipmap.nofeedback, "暂无账单");
                        easyLayoutSearch.showNoDataView();
                    }
                    // More pages remain while size × curpage is below count, e.g. 10 × 2 = 20 < 25
                    // keeps load-more on, while 10 × 3 = 30 ≥ 25 shows the no-more hint.
                    if (size * curpage < pageLoadMessage.getTotal()) {
                        receiveRentBillLv.setRegainMoreDateNeedLoad();
                        receiveRentBillLv.setPullLoadEnable(true);
                    } else {
                        receiveRentBillLv.loadMoreDataComplete();
                        receiveRentBillLv.setNoMoreDateNeedLoad("---没有更多的数据---");
                    }
                } else {
                    // Any service_code other than "2000" clears the flag and shows the data-error
                    // view.
                    pageLoadMessage.setSelected(false);
                    easyLayoutSearch.showGetDataErrorView();
                    pullLayoutList.refreshComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rows parsed before the exception are already in data, so the adapter is notified
                // before the error view is shown.
                pageLoadMessage.setSelected(false);
                adapter.notifyDataSetChanged();
                easyLayoutSearch.showGetDataErrorView();
                pullLayoutList.refreshComplete();
            }
        }
    }

    @Override
    public void requestFailureMessage(String url, RequestFailureCode requestFailureCode) {
        // Network failure clears the in-flight flag so load-more can retry; rows already loaded
        // stay in data.
        pageLoadMessage.setSelected(false);
        easyLayoutSearch.showGetDataErrorView();
        pullLayoutList.refreshComplete();
    }
}
