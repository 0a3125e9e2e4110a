/*
 * Shows a pull-to-refresh list of past unpaid entries, fetched ten at a time from the finance
 * history endpoint, and opens a detail screen for a tapped entry. onCreate binds the views, resets
 * the paging state, wires the listeners and starts the first load. Each load goes through
 * loadData, which posts the current page, appends the parsed entries to the shared list and
 * decides whether another page exists. A pull refresh clears the list and restarts at page one,
 * and requestSeq makes replies from before the refresh be ignored.
 */
package com.lantario.fine.module.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.LastMonthNoCollectAdapter;
import com.lantario.fine.module.home.entity.PastNotCollect;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 往期未收列表
 */
public class LastTimeNoCollectActivity extends BaseFragmentActivity {
    private static final String Tag = LastTimeNoCollectActivity.class.getSimpleName();
    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.listViewLast)
    PullToRefreshListView listViewLast;
    private Activity context;
    /**
     * Entries shown so far across all loaded pages; the adapter gets it in initView, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<PastNotCollect.ServiceExtraBean.DataBean> list = new ArrayList<PastNotCollect.ServiceExtraBean.DataBean>();
    /**
     * Page number sent as p in the next request; it starts at 1 and only advances after a page
     * that had rows and left more to fetch.
     */
    private int p = 1;//the first page of data
    /**
     * Set once the server reports no further rows; loadData then does nothing until initData
     * resets it.
     */
    private boolean isLoadAll;
    /**
     * True while a request is in flight, so the scroll listener cannot start a second request for
     * the same page.
     */
    private boolean isLoading;
    /**
     * Bumped by initData; each request keeps the value it started with, and its callbacks do
     * nothing once the counter has moved on.
     */
    private int requestSeq = 0;
    /**
     * Total row count from the last reply's page.count, compared with p * 10 to decide whether
     * more pages remain.
     */
    private int sum = 0;
    private LastMonthNoCollectAdapter adapter;


    /**
     * Increments requestSeq so any pending older reply is discarded, and clears isLoading so the
     * next loadData can start at once even before that reply returns.
     */
    private void initData() {
        this.p = 1;
        this.isLoadAll = false;
        this.isLoading = false;
        this.requestSeq++;
    }

    private void initView() {
        adapter = new LastMonthNoCollectAdapter(this, list);
        // Adds the load-more view whose text the load callbacks switch between loading, no more
        // data, no data and error.
        listViewLast.withLoadMoreView();
        listViewLast.setAdapter(adapter);

        //刷新事件
        listViewLast.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are removed before initData, so the list stays empty while page 1 is
                // fetched and any reply still on its way is already stale.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                loadData();
            }
        });

        //设置滚动到底部加载数据
        listViewLast.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadData();
            }
        });

        //back   返回
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * 进入详情界面
         */
        listViewLast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.setClass(getApplicationContext(), LastMonthAdminMoneyActivity.class);
                Bundle bundle = new Bundle();
                // position runs one ahead of the list index, so position 1 maps to list.get(0);
                // the entry's ids, tenant name and building plus room are passed in a Bundle under
                // the extra key bundle.
                String period_id = list.get(position - 1).getPeriod_id();
                String order_id = list.get(position - 1).getOrder_id();
                String name = list.get(position - 1).getOrder_tenant_name();
                String address = list.get(position - 1).getOrder_storied_name() + " " + list.get(position - 1).getOrder_room_sn();//小区+门牌号
                bundle.putString("name", name);
                bundle.putString("address", address);
                bundle.putString("periodId", period_id);
                bundle.putString("orderId", order_id);

                i.putExtra("bundle", bundle);
                context.startActivity(i);
            }
        });
    }


    //FORM-ENCODE
    private void loadData() {
        // Only one request at a time and none after the last page; after onCreate, only a refresh
        // clears isLoadAll.
        if (!isLoadAll && !isLoading) {
            isLoading = true;
            final int seq = requestSeq;
            String access_token = ConfigUtils.getAccess_token();
            // Page size is fixed at 10, which the p * 10 test below relies on.
            FormBody requestBody = new FormBody.Builder().add("access_token", access_token)
                    .add("p", p + "")
                    .add("size", 10 + "")
                    .build();

            HttpClient.post(NetUrlUtils.setUrl("/finance/historyNotClosing.html"), requestBody, new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    // A reply from before a refresh returns here without touching isLoading, since
                    // that flag now belongs to the newer request.
                    if (seq != requestSeq) {
                        return;
                    }
                    // p was not advanced, so the next load retries the same page.
                    isLoading = false;
                    MLogUtils.e(Tag, "HISTORYNOTGETLIST error:" + e.toString());
                    listViewLast.onRefreshComplete();
                    listViewLast.setLoadMoreViewTextError();
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    super.onSuccess(statusCode, response);
                    // Every reply lands here, a non-2xx one too, which never reaches
                    // onSuccess(String).
                    if (seq == requestSeq) {
                        isLoading = false;
                    }
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    if (seq != requestSeq) {
                        return;
                    }
                    MLogUtils.e(LastTimeNoCollectActivity.this.TAG, "HISTORYNOTGETLIST success:" + response.toString());
                    try {
                        //解析处理JSON
                        JSONObject object = new JSONObject(response);
                        // "service_code", "service_extra", "data", "page" and "count" must all be
                        // present. If any is missing, the catch below shows the error text.
                        String service_code = object.getString("service_code");
                        JSONObject extraObj = object.getJSONObject("service_extra");
                        JSONArray array_data = extraObj.getJSONArray("data");
                        JSONObject pageObject = extraObj.getJSONObject("page");
                        sum = pageObject.getInt("count");//获取总条目数
                        MLogUtils.e(Tag, "array_data.length success:" + array_data.length());
                        // sum is stored before this check, so any reply updates it; a code other
                        // than 2000 leaves p and isLoadAll unchanged, so the next load asks for
                        // the same page.
                        if ("2000".equals(service_code)) {
                            listViewLast.onRefreshComplete();
                            if (array_data.length() > 0) {
                                for (int i = 0; i < array_data.length(); i++) {
                                    JSONObject array_dataJSONObject = array_data.getJSONObject(i);//获取数组里的一个JSONObject
                                    PastNotCollect.ServiceExtraBean.DataBean dataBean = new PastNotCollect.ServiceExtraBean.DataBean();
                                    // Each field is copied only when present; an absent key leaves
                                    // that property of the bean unset instead of throwing.
                                    if (array_dataJSONObject.has("amount")) {
                                        dataBean.setAmount(array_dataJSONObject.getString("amount"));
                                    }
                                    if (array_dataJSONObject.has("num")) {
                                        dataBean.setNum(array_dataJSONObject.getString("num"));
                                    }
                                    if (array_dataJSONObject.has("period_id")) {
                                        dataBean.setPeriod_id(array_dataJSONObject.getString("period_id"));
                                    }
                                    if (array_dataJSONObject.has("order_storied_name")) {
                                        dataBean.setOrder_storied_name(array_dataJSONObject.getString("order_storied_name"));
                                    }
                                    if (array_dataJSONObject.has("order_tenant_name")) {
                                        dataBean.setOrder_tenant_name(array_dataJSONObject.getString("order_tenant_name"));
                                    }
                                    if (array_dataJSONObject.has("order_room_sn")) {
                                        dataBean.setOrder_room_sn(array_dataJSONObject.getString("order_room_sn"));
                                    }
                                    if (array_dataJSONObject.has("order_id")) {
                                        dataBean.setOrder_id(array_dataJSONObject.getString("order_id"));
                                    }
                                    list.add(dataBean);
                                }
                                adapter.notifyDataSetChanged();//通知适配器，更新数据
                                // With sum 25: after page 1, 10 < 25 so p becomes 2; after page 2,
                                // 20 < 25 so p becomes 3; after page 3, 30 is not below 25 and
                                // loading stops. With sum 10, page 1 ends it.
                                if (p * 10 < sum) {
                                    p++;
                                    isLoadAll = false;
                                    listViewLast.setLoadMoreViewTextLoading();
                                } else {
                                    isLoadAll = true;
                                    listViewLast.onRefreshComplete();
                                    listViewLast.setLoadMoreViewTextNoMoreData();
                                }
                            } else {
                                // An empty data array ends paging and shows the no-data text, on
                                // the first page or a later one.
                                isLoadAll = true;
                                listViewLast.onRefreshComplete();
                                listViewLast.setLoadMoreViewTextNoData();
                            }
                        } else {
                            listViewLast.onRefreshComplete();
                            listViewLast.setLoadMoreViewTextError();
                        }
                    } catch (Exception e) {
                        // A missing key or a reply that is not a JSON object lands here and shows
                        // the error text; p is not advanced.
                        e.printStackTrace();
                        listViewLast.onRefreshComplete();
                        listViewLast.setLoadMoreViewTextError();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_time_no_collect);
        ButterKnife.bind(this);
        this.context = LastTimeNoCollectActivity.this;
        TokenUtils.getInstance();
        TokenUtils.judgeIfAccesstokenIsAvailable();//检查token是否可用
        textHeadTitle2.setText("往期未收");//设置标题
        // initData must run before the first loadData so that load captures the current
        // requestSeq; initView must too, since the callbacks use adapter and listViewLast.
        initData();
        initView();
        loadData();
    }
}
