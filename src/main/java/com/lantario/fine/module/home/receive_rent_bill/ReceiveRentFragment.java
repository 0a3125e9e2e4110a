/*
 * Shows one room's unpaid rent bills as a paged list with pull-to-refresh and pull-up load-more.
 * The room id comes from the host activity on attach. Every request posts it with the access token
 * and the current page number to the billNoPay endpoint. pageLoadMessage carries the shared paging
 * state: its rows value is the page number and its selected flag marks a load-more in flight.
 * Parsed rows are appended to data and shown through the adapter, and a successful parse uses
 * size, curpage and count to decide whether more pages remain; failures switch the layer to an
 * error view and undo a pending load-more page.
 */
package com.lantario.fine.module.home.receive_rent_bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantario.fine.R;
import com.lantario.fine.bean.CapacityState;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.ReceiveRentBillAdapter;
import com.lantario.fine.module.home.entity.ReceiveRentBillBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.pullloadmoredata.LoadMoreListview;
import com.lantario.fine.ui.customview.pullrefreshview.DefaultPullRefreshLayout;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待收租金Fragment
 */
public class ReceiveRentFragment extends Fragment implements AdapterItemOnClickListener, LoadMoreListview.ListViewLoadMoreListener, DefaultPullRefreshLayout.PullRefreshListener, HttpRequestUtil.HttpRequestResultInterface {
    private LoadMoreListview receiveRentLv;
    private EasyLayerFrameLayout easyLayoutSearch;
    private DefaultPullRefreshLayout pullLayoutList;
    private ReceiveRentBillAdapter adapter;
    private String Tag = "ReceiveRentFragment";
    /**
     * Set in onAttach and sent as room_id with each request; it stays null until the fragment
     * attaches.
     */
    private String order_room_id;
    private ReceiveRentSearchBillActivity billActivity;
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    private List<ReceiveRentBillBean> data = new ArrayList<>();
    /**
     * Created in onCreateView, so onLoadMoreData, onPullRefreshData and onResume depend on the
     * view having been built first.
     */
    private CapacityState pageLoadMessage;

    // 按当前页码请求未付款账单
    private void getRentBill() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("room_id", order_room_id);
        // The page sent is whatever rows holds at call time, so every caller sets or bumps it
        // before calling.
        params.put("p", pageLoadMessage.getRows());
        // The answer comes back to requestSucceedResult or requestFailureMessage, which pick out
        // this request by the endpoint path in apiTag.
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/billNoPay.html"), params);
    }

    @Override
    public void onAdapterItemOnClick(int adapterPosition, int position) {
        Intent intent = new Intent(getContext(), RentBillDetailActivity.class);
        // position indexes data directly, so it must match the adapter's row order; the bill's
        // period_id is passed on as periodId.
        intent.putExtra("periodId", data.get(position).getPeriod_id());
        getContext().startActivity(intent);
    }

    // 将order_room_id取到
    @Override
    public void onAttach(Context context) {
        MLogUtils.e(Tag, "onAttach");
        super.onAttach(context);
        // The cast requires the host to be ReceiveRentSearchBillActivity; any other host throws
        // ClassCastException here.
        billActivity = (ReceiveRentSearchBillActivity) context;
        order_room_id = billActivity.getOrder_room_id();
        MLogUtils.e(Tag, "order_room_id:" + order_room_id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLogUtils.e(Tag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_receive_rent, container, false);
        // A fresh paging state is made each time the view is built, starting at page 1.
        pageLoadMessage = new CapacityState();
        pageLoadMessage.setRows(1);
        receiveRentLv = (LoadMoreListview) view.findViewById(R.id.receive_rent_lv);
        easyLayoutSearch = (EasyLayerFrameLayout) view.findViewById(R.id.easyLayout_search);
        pullLayoutList = (DefaultPullRefreshLayout) view.findViewById(R.id.pullLayout_list);
        adapter = new ReceiveRentBillAdapter(data, getContext(), this);
        receiveRentLv.setAdapter(adapter);
        receiveRentLv.setPullLoadEnable(true);
        receiveRentLv.setListViewLoadMoreListener(this);
        pullLayoutList.setPullRefreshListenerAndView(this, receiveRentLv);
        // The retry on the network-error view reloads from page 1.
        easyLayoutSearch.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingData();
            }
        });
        return view;
    }

    // ----加载更多----
    @Override
    public void onLoadMoreData() {
        // While a load-more request is outstanding, another pull-up shows a wait hint instead of
        // requesting a further page. The flag is cleared when a 2000 response is parsed or the
        // request fails.
        if (pageLoadMessage.isSelected()) {
            receiveRentLv.setShowLoadMoreFailHintAndTryAgainView("--请稍后--");
        } else {
            // Example: page 1 becomes 2 before the request, and if that request fails,
            // requestFailureMessage steps it back to 1.
            pageLoadMessage.setRows(pageLoadMessage.getRows() + 1);
            pageLoadMessage.setSelected(true);
            getRentBill();
        }
    }

    // ----下拉刷新----
    @Override
    public void onPullRefreshData() {
        // Emptying the list first lets the refreshed page 1 replace the rows instead of being
        // appended. It also re-enables load-more in case the end had been reached.
        data.clear();
        adapter.notifyDataSetChanged();
        receiveRentLv.setRegainMoreDateNeedLoad();
        pageLoadMessage.setRows(1);
        getRentBill();
    }

    // 每次回到页面时从第一页重新加载
    @Override
    public void onResume() {
        super.onResume();
        // With no network only the error view is shown and no request is made.
        if (AppUtils.netNull()) {
            MLogUtils.e("jk", "onResume");
            easyLayoutSearch.showNetWorkErrorView();
        } else {
            pageLoadMessage.setRows(1);
            showLoadingData();
        }
    }

    private void showLoadingData() {
        easyLayoutSearch.showLoadingView();
        // Emptying data before the request keeps the reloaded first page from landing after old
        // rows.
        if (!data.isEmpty()) {
            data.clear();
        }
        pageLoadMessage.setRows(1);
        getRentBill();
    }

    @Override
    public void requestFailureMessage(String apiTag, RequestFailureCode requestFailureCode) {
        // Network state, not the failure code, picks the error view; the code is null when this is
        // called from requestSucceedResult.
        if (AppUtils.netNull()) {
            easyLayoutSearch.showNetWorkErrorView();

        } else {
            easyLayoutSearch.showGetDataErrorView();
        }
        pullLayoutList.refreshComplete();
        // Only a failed load-more steps the page back, so the next pull-up asks for that page
        // again. A failed refresh or first load leaves rows at 1.
        if (pageLoadMessage.isSelected()) {
            pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
            pageLoadMessage.setSelected(false);
        }
    }

    @Override
    public void requestSucceedResult(String apiTag, String requestResult) {
        // The code is read for every response, before the apiTag check.
        int code = JsonUtil.getRequestCode(getContext(), requestResult);
        if (apiTag.contains("/Bill/billNoPay.html")) {
            try {
                // Only code 2000 is parsed. Other codes take the failure path.
                if (code == 2000) {
                    pullLayoutList.refreshComplete();
                    MLogUtils.e(Tag, "BILLNOPAY:" + requestResult);
                    JSONObject jsonObject = new JSONObject(requestResult);
                    JSONObject jsonService = jsonObject.getJSONObject("service_extra");
                    // These fields arrive as strings and are parsed to int below; a missing or
                    // non-numeric value throws and ends in the catch.
                    String size = jsonService.getString("size");
                    String count = jsonService.getString("count");
                    String curpage = jsonService.getString("curpage");
                    pageLoadMessage.setTotal(Integer.parseInt(count));
                    // Clearing the in-flight flag lets the next pull-up request another page.
                    pageLoadMessage.setSelected(false);
                    JSONArray jsonArray = jsonObject.getJSONArray("service_list");
                    if (jsonArray.length() > 0) {
                        MLogUtils.e(Tag, "111111111111");
                        receiveRentLv.loadMoreDataComplete();
                        easyLayoutSearch.showNormalView();
                        pullLayoutList.refreshComplete();
                        // Rows are appended, so load-more pages pile up after earlier ones. A
                        // missing key throws JSONException mid-loop, and rows of this page already
                        // added stay in data.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            String the_day = jsonData.getString("the_day");
                            String period_id = jsonData.getString("period_id");
                            String order_storied_name = jsonData.getString("order_storied_name");
                            String order_room_sn = jsonData.getString("order_room_sn");
                            String order_tenant_name = jsonData.getString("order_tenant_name");
                            String period_rent_day = jsonData.getString("period_rent_day");
                            String period_num = jsonData.getString("period_num");
                            String period_start_time = jsonData.getString("period_start_time");
                            String period_end_time = jsonData.getString("period_end_time");
                            String order_room_id = jsonData.getString("order_room_id");
                            String have_pay = jsonData.getString("have_pay");
                            String amount = jsonData.getString("amount");
                            ReceiveRentBillBean receiveRentBillBean = new ReceiveRentBillBean();
                            receiveRentBillBean.setAmount(amount);
                            receiveRentBillBean.setHave_pay(have_pay);
                            receiveRentBillBean.setOrder_room_id(order_room_id);
                            receiveRentBillBean.setPeriod_end_time(period_end_time);
                            receiveRentBillBean.setPeriod_start_time(period_start_time);
                            receiveRentBillBean.setPeriod_num(period_num);
                            receiveRentBillBean.setPeriod_rent_day(period_rent_day);
                            receiveRentBillBean.setOrder_tenant_name(order_tenant_name);
                            receiveRentBillBean.setOrder_room_sn(order_room_sn);
                            receiveRentBillBean.setOrder_storied_name(order_storied_name);
                            receiveRentBillBean.setPeriod_id(period_id);
                            receiveRentBillBean.setThe_day(the_day);
                            data.add(receiveRentBillBean);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        MLogUtils.e(Tag, "000000000000000");
                        pullLayoutList.refreshComplete();
                        // An empty page shows the no-data view, and rows already in data are left
                        // as they are.
                        easyLayoutSearch.showRentNoDataView();
                    }
                    // Example: size 10, curpage 2 and count 25 give 20 < 25, so pull-up stays
                    // enabled. At curpage 3, 30 is not below 25, so the end hint is shown.
                    if (Integer.parseInt(size) * Integer.parseInt(curpage) < pageLoadMessage.getTotal()) {
                        receiveRentLv.setRegainMoreDateNeedLoad();
                        receiveRentLv.setPullLoadEnable(true);
                    } else {
                        receiveRentLv.loadMoreDataComplete();
                        receiveRentLv.setNoMoreDateNeedLoad("---没有更多的数据---");
                    }
                } else {
                    // The failure code passed is null, so requestFailureMessage chooses its view
                    // from network state alone.
                    requestFailureMessage(apiTag, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Refreshing the adapter first shows any rows added before the exception. The
                // failure path then sets the error view and undoes a pending load-more page.
                adapter.notifyDataSetChanged();
                requestFailureMessage(apiTag, null);
            }
        }

    }
}
