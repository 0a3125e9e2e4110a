/*
 * Loads paged funds records from the WALLETOUT endpoint ten at a time into a pull-to-refresh list,
 * in the same flow as the income list but with stale replies filtered out. onActivityCreated
 * resets paging, posts page one, then builds the adapter and listeners; refresh clears the rows
 * and restarts, and reaching the last row requests the next page. Every reply first passes through
 * finishRequest, which compares the seq captured at posting time with requestSeq, so only the
 * newest request can change isLoading, the rows or the paging state. initData is the only place
 * requestSeq changes.
 */
package com.lantario.fine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.activity.MyPocketActivity;
import com.lantario.fine.adapter.PocketListOutAdapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.PocketListOutItem;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class MyOutgoingsFragment extends Fragment {

    private static final String Tag = MyOutgoingsFragment.class.getSimpleName();
    @Bind(R.id.pocket_listView)
    PullToRefreshListView listView;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;

    PocketListOutAdapter adapter;

    private MyPocketActivity context;
    /**
     * Holds rows from all pages since the last refresh; only onRefresh clears it.
     */
    private List<PocketListOutItem> list = new ArrayList<>();

    private int p = 1;//当前页号
    private boolean isLoadAll;//是否下载过全部
    /**
     * True while a page request is in flight; requestSeq identifies the latest one.
     */
    private boolean isLoading;
    /**
     * Raised by initData; it starts at 0, so the first request after onActivityCreated carries 1.
     */
    private int requestSeq;

    public MyOutgoingsFragment() {
        super();
    }

    /**
     * Posts page p with page size 10; isLoading is set and the current requestSeq captured so the
     * reply can tell whether it is still the newest.
     */
    private void getOutFlow() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("p", p + "")
                .add("size", "10")
                .build();
        isLoading = true;
        final int seq = requestSeq;
        HttpClient.post(NetUrlUtils.WALLETOUT, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // Stale or view-less replies stop here; a stale one leaves isLoading alone because
                // that flag now belongs to the newer request.
                if (!finishRequest(seq)) return;
                listView.onRefreshComplete();
                listView.setLoadMoreViewTextError();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MLogUtils.e(Tag, "WALLETOUT success:" + response);
                if (!finishRequest(seq)) return;
                listView.onRefreshComplete();
                // Replies other than HTTP 200 with service_code 2000 or 5100 only end the refresh.
                if (statusCode == 200) {
                    JSONObject res = JSON.parseObject(response);
                    String service_code = res.getString("service_code");
                    if (service_code.equals("2000")) {
                        JSONObject serviceExtra = res.getJSONObject("service_extra");
                        listView.onRefreshComplete();
                        if (serviceExtra.containsKey("data")) {
                            JSONArray jsonArray = serviceExtra.getJSONArray("data");
                            JSONObject page = serviceExtra.getJSONObject("page");
                            String count = page.getString("count");
                            String size = page.getString("size");
                            page.getString("curpage");

                            // An empty data array appends nothing and leaves isLoadAll and the
                            // load-more text unchanged.
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    PocketListOutItem item = new PocketListOutItem();
                                    JSONObject data = jsonArray.getJSONObject(i);
                                    String funds_name = data.getString("funds_name");
                                    String funds_money = data.getString("funds_money");
                                    String detail = data.getString("detail");
                                    String funds_time = data.getString("funds_time");
                                    item.setDetail(detail);
                                    item.setFunds_money(funds_money);
                                    item.setFunds_time(funds_time);
                                    item.setFunds_name(funds_name);
                                    list.add(item);
                                }
                                adapter.notifyDataSetChanged();
                                // Paging continues while p times size is below count; e.g. count
                                // 10 and size 10 give 10 < 10 false after page 1, so isLoadAll is
                                // set and no second page is requested.
                                if (p * Integer.parseInt(size) < Integer.parseInt(count)) {// 可以加更多
                                    p++;
                                    isLoadAll = false;
                                    listView.setLoadMoreViewTextLoading();
                                } else {
                                    isLoadAll = true;
                                    listView.onRefreshComplete();
                                    listView.setLoadMoreViewTextNoMoreData();
                                }
                            }
                        } else {
                            isLoadAll = true;
                            listView.onRefreshComplete();
                            listView.setLoadMoreViewTextNoData();
                        }
                    } else if (service_code.equals("5100")) {
                        // Service code 5100 shows the no-data text but leaves isLoadAll false, so
                        // later last-item events can post again.
                        listView.onRefreshComplete();
                        listView.setLoadMoreViewTextNoData();
                    }
                }
            }
        });
    }

    /**
     * Returns false for a reply whose seq no longer matches requestSeq, e.g. a page-2 reply
     * carrying seq 1 that arrives after a refresh raised requestSeq to 2. For the current reply it
     * clears isLoading and returns whether listView is still bound, which it is not after
     * onDestroyView's unbind.
     */
    private boolean finishRequest(int seq) {
        if (seq != requestSeq) return false;
        isLoading = false;
        return listView != null;
    }

    /**
     * Besides resetting paging, clears isLoading and raises requestSeq so any reply still
     * outstanding is ignored and loadData can post at once.
     */
    private void initData() {
        p = 1;
        isLoadAll = false;
        isLoading = false;
        requestSeq++;
    }

    private void initView() {
        adapter = new PocketListOutAdapter(context, list);
        listView.setEmptyView(blankListView);//空占位
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared before initData so the new page 1 starts on an empty list.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // No guard is needed here because loadData itself skips while a request is
                // outstanding or paging has ended.
                loadData();
            }
        });
    }

    /**
     * Posts only when more pages remain and nothing is outstanding.
     */
    public void loadData() {
        if (!isLoadAll && !isLoading) {
            getOutFlow();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a MyPocketActivity host; any other host throws ClassCastException.
        context = (MyPocketActivity) getActivity();
        initData();
        // Posted before initView builds the adapter that the success path notifies.
        loadData();
        initView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_outgoings, container, false);
        // Binds listView and blankListView, which initView and finishRequest depend on.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listView, which finishRequest reports as false, so late replies touch no views.
        ButterKnife.unbind(this);
    }
}
