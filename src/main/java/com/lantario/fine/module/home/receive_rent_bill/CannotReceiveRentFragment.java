/*
 * Shows a paged list of rent bills for one order room, fetched from the billNextDay endpoint and
 * shown through ReceiveRentBillAdapter in a load-more list inside a pull-to-refresh layout. The
 * room id comes from the hosting ReceiveRentSearchBillActivity in onAttach. onResume, pull
 * refresh, error-view taps and load-more each set the page counter in pageLoadMessage and then
 * call getRentBill. HttpRequestUtil calls back into requestSucceedResult or requestFailureMessage,
 * which append parsed beans to the shared data list, switch EasyLayerFrameLayout between its
 * loading, normal, empty and error views, and decide whether more pages remain.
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

public class CannotReceiveRentFragment extends Fragment
        implements AdapterItemOnClickListener, LoadMoreListview.ListViewLoadMoreListener,
        DefaultPullRefreshLayout.PullRefreshListener, HttpRequestUtil.HttpRequestResultInterface {
    private String Tag = "CannotReceiveRentFragment";
    private LoadMoreListview receiveRentLv;
    private EasyLayerFrameLayout easyLayoutSearch;
    private DefaultPullRefreshLayout pullLayoutList;
    private ReceiveRentBillAdapter adapter;
    /**
     * The adapter is built over this same list, so adding to or clearing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<ReceiveRentBillBean> data = new ArrayList<>();

    private String order_room_id;//订单房屋id
    /**
     * rows holds the page number sent as "p", starting at 1; total holds the server's count;
     * selected marks a load-more request in flight.
     */
    private CapacityState pageLoadMessage;
    private ReceiveRentSearchBillActivity billActivity;

    /**
     * Built with this fragment, so the fragment receives every response through
     * requestSucceedResult or requestFailureMessage.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cannot_receive_rent, container, false);
        // Created here, so each new view starts at page 1; the callbacks below need onCreateView
        // to have run first or this is null.
        pageLoadMessage = new CapacityState();
        pageLoadMessage.setRows(1);
        receiveRentLv = (LoadMoreListview) view.findViewById(R.id.receive_rent_lv);
        easyLayoutSearch = (EasyLayerFrameLayout) view.findViewById(R.id.easyLayout_search);
        pullLayoutList = (DefaultPullRefreshLayout) view.findViewById(R.id.pullLayout_list);


        adapter = new ReceiveRentBillAdapter(data, getContext(), this);
        receiveRentLv.setAdapter(adapter);
        receiveRentLv.setPullLoadEnable(true);
        receiveRentLv.setListViewLoadMoreListener(this);
        // Retrying from the network-error view goes through showLoadingData, which shows the
        // loading view and requests page 1.
        easyLayoutSearch.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingData();
            }
        });
        easyLayoutSearch.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyLayoutSearch.showLoadingView();
                showLoadingData();
            }
        });
        pullLayoutList.setPullRefreshListenerAndView(this, receiveRentLv);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a network no request is sent; otherwise every resume reloads from page 1 and
        // drops pages loaded earlier.
        if (AppUtils.netNull()) {
            MLogUtils.e("dev", "onResume");
            easyLayoutSearch.showNetWorkErrorView();
        } else {
            pageLoadMessage.setRows(1);
            showLoadingData();
        }
    }

    @Override
    public void onAdapterItemOnClick(int section, int position) {
        // position indexes data directly and section is not used; the row's period_id is passed on
        // as the "periodId" extra.
        Intent intent = new Intent(getContext(), RentBillDetailActivity.class);
        intent.putExtra("periodId",data.get(position).getPeriod_id());
        getContext().startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        MLogUtils.e(Tag,"onAttach");
        super.onAttach(context);
        // The host must be a ReceiveRentSearchBillActivity or this cast throws ClassCastException;
        // the room id is read only once, at attach time.
        billActivity = (ReceiveRentSearchBillActivity) context;
        order_room_id  = billActivity.getOrder_room_id();
        MLogUtils.e(Tag,"order_room_id:"+order_room_id);
    }

    @Override
    public void onLoadMoreData() {
        // The selected flag guards against overlapping load-more requests. It is set before each
        // page request and cleared when a successful response parses or the request fails.
        if (pageLoadMessage.isSelected()) {
            receiveRentLv.setShowLoadMoreFailHintAndTryAgainView("--请稍后--");
        } else {
            // The page is advanced before the request; if it fails, requestFailureMessage steps it
            // back, for example 2 to 3 and then back to 2.
            pageLoadMessage.setRows(pageLoadMessage.getRows() + 1);
            pageLoadMessage.setSelected(true);
            getRentBill();
        }
    }

    @Override
    public void onPullRefreshData() {
        // Emptying the list first makes page 1 replace the rows instead of being appended, and
        // setRegainMoreDateNeedLoad turns the load-more footer back on.
        data.clear();
        adapter.notifyDataSetChanged();
        receiveRentLv.setRegainMoreDateNeedLoad();
        pageLoadMessage.setRows(1);
        getRentBill();
    }

    @Override
    public void requestFailureMessage(String url, RequestFailureCode requestFailureCode) {
        // Only a load-more sets selected, so only a failed load-more rolls the page back; a failed
        // first load or refresh keeps rows at 1.
        if (pageLoadMessage.isSelected()) {
            pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
            pageLoadMessage.setSelected(false);
        }
        // The error view is chosen by connectivity at the time of failure; parse errors also
        // arrive here, with a null code.
        if (AppUtils.netNull()) {
            easyLayoutSearch.showNetWorkErrorView();
        } else {
            easyLayoutSearch.showGetDataErrorView();
        }
        // The refresh spinner is stopped on every failure path, so a pull refresh never stays
        // stuck.
        pullLayoutList.refreshComplete();
    }

    @Override
    public void requestSucceedResult(String url, String result) {
        int requestCode = JsonUtil.getRequestCode(getContext(), result);

        /**
         * 账单查看
         */
        if (url.contains("/Bill/billNextDay.html") && requestCode == 2000) {
            try {
                MLogUtils.e(Tag, "BILLNEXTDAY:" + result);
                JSONObject respounse = new JSONObject(result);
                JSONObject service_extra = respounse.getJSONObject("service_extra");
                String size = service_extra.getString("size");
                String total = service_extra.getString("count");
                String curpage = service_extra.getString("curpage");
                // count arrives as a string; if it is not numeric, parseInt throws and the catch
                // below routes to failure.
                pageLoadMessage.setTotal(Integer.parseInt(total));
                // Cleared as soon as the paging header parses, so a later load-more is allowed
                // even if the list turns out to be empty.
                pageLoadMessage.setSelected(false);
                JSONArray service_list = respounse.getJSONArray("service_list");
                // On a non-empty page each item becomes a bean and is appended to data, after any
                // rows already loaded.
                if (service_list.length() > 0) {
                    receiveRentLv.loadMoreDataComplete();
                    easyLayoutSearch.showNormalView();
                    pullLayoutList.refreshComplete();
                    for (int i = 0; i < service_list.length(); i++) {
                        JSONObject information = service_list.getJSONObject(i);
                        String period_id = information.getString("period_id");
                        String order_storied_name = information.getString("order_storied_name");
                        String order_room_sn = information.getString("order_room_sn");
                        String order_tenant_name = information.getString("order_tenant_name");
                        String period_rent_day = information.getString("period_rent_day");
                        String period_num = information.getString("period_num");
                        String period_start_time = information.getString("period_start_time");
                        String period_end_time = information.getString("period_end_time");
                        String order_room_id = information.getString("order_room_id");
                        String have_pay = information.getString("have_pay");//所有已交租金
                        String amount = information.getString("amount");//收取租金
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
                        // the_day is always set to "0" for bills from this endpoint.
                        receiveRentBillBean.setThe_day("0");
                        data.add(receiveRentBillBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty service_list shows the no-data view with the nofeedback image and
                    // adds no rows.
                    pullLayoutList.refreshComplete();
                    easyLayoutSearch.setNoDataShowView(R.mipmap.nofeedback, "暂无账单");
                    easyLayoutSearch.showNoDataView();
                }
                // More pages remain while size times curpage is below the total: with size 10 and
                // a total of 25, page 2 gives 20 < 25 and keeps loading on, while page 3 gives 30,
                // which ends it.
                if (Integer.parseInt(size) * Integer.parseInt(curpage) < pageLoadMessage.getTotal()) {
                    receiveRentLv.setRegainMoreDateNeedLoad();
                    receiveRentLv.setPullLoadEnable(true);
                } else {
                    receiveRentLv.loadMoreDataComplete();
                    receiveRentLv.setNoMoreDateNeedLoad("---没有更多的数据---");
                }

            } catch (Exception e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                requestFailureMessage(url, null);
            }
        } else if (url.contains("/Bill/billNextDay.html")) {
            requestFailureMessage(url, null);
        }
    }

    /**
     * 获取账单
     */
    private void getRentBill() {
        // The request sends the access token, the room id from onAttach and the current page
        // number as a string.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("access_token", ConfigUtils.getAccess_token());
        param.put("room_id", order_room_id);
        param.put("p", pageLoadMessage.getRows() + "");
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/billNextDay.html"), param);
    }

    /**
     * 请求数据
     */
    private void showLoadingData() {
        easyLayoutSearch.showLoadingView();
        // The list is cleared only when it has rows, which avoids a needless adapter refresh.
        if (!data.isEmpty()) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        pageLoadMessage.setRows(1);
        getRentBill();
    }
}
