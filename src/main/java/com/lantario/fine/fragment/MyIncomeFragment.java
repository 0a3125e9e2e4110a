/*
 * Loads paged funds records from the WALLETIN endpoint ten at a time into a pull-to-refresh list
 * of PocketListItem rows. onActivityCreated resets paging, posts the first page and then builds
 * the adapter and listeners. Pull-to-refresh clears the rows and starts again from page one, and
 * reaching the last row asks for the next page. The request paths and the reply handler share p,
 * isLoadAll and isLoading: the handler appends rows, advances p and sets isLoadAll. The view
 * fields are checked for null because ButterKnife.unbind clears them when the view is destroyed.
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
import com.lantario.fine.adapter.PocketListAdapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.PocketListItem;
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

public class MyIncomeFragment extends Fragment {

    private static final String Tag = MyIncomeFragment.class.getSimpleName();
    @Bind(R.id.pocket_listView)
    PullToRefreshListView listView;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;
    /**
     * Built in initView from list; the success handler calls notifyDataSetChanged on it after
     * appending rows.
     */
    PocketListAdapter adapter;
    private MyPocketActivity context;
    /**
     * Accumulates rows from every page since the last refresh; only onRefresh clears it.
     */
    private List<PocketListItem> list = new ArrayList<>();
    private int p = 1;//当前页号
    private boolean isLoadAll;//是否下载过全部
    /**
     * Set just before a request is posted and cleared in both reply callbacks; only the last-item
     * listener consults it.
     */
    private boolean isLoading;

    public MyIncomeFragment() {
        super();
    }

    /**
     * Posts the current page number p, a fixed page size of 10 and the stored access token; the
     * reply decides whether p advances.
     */
    private void getIncomeFlow() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("p", p + "")
                .add("size", "10")
                .build();
        isLoading = true;
        HttpClient.post(NetUrlUtils.WALLETIN, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // Cleared before the null check, so a reply that lands after the view is gone
                // still lets later loads through.
                isLoading = false;
                // listView is null once onDestroyView has run ButterKnife.unbind, so the handler
                // stops before touching any view.
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
                listView.setLoadMoreViewTextError();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MLogUtils.e(Tag, "WALLETIN success:" + response);
                isLoading = false;
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
                // Only HTTP 200 replies are parsed; any other status just ends the refresh and
                // leaves paging state as it was.
                if (statusCode == 200) {
                    JSONObject res = JSON.parseObject(response);
                    String service_code = res.getString("service_code");
                    if (service_code.equals("2000")) {
                        JSONObject serviceExtra = res.getJSONObject("service_extra");
                        listView.onRefreshComplete();
                        if (serviceExtra.containsKey("data")) {
                            JSONArray jsonArray = serviceExtra.getJSONArray("data");
                            JSONObject page = serviceExtra.getJSONObject("page");
                            // count and size arrive as strings and are parsed below; a non-numeric
                            // value makes Integer.parseInt throw NumberFormatException.
                            String count = page.getString("count");
                            String size = page.getString("size");
                            page.getString("curpage");

                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    PocketListItem item = new PocketListItem();
                                    JSONObject data = jsonArray.getJSONObject(i);
                                    String funds_name = data.getString("funds_name");
                                    String funds_money = data.getString("funds_money");
                                    String detail = data.getString("detail");
                                    String funds_time = data.getString("funds_time");
                                    item.setDetail(detail);
                                    item.setFunds_money(funds_money);
                                    item.setFunds_time(funds_time);
                                    item.setFunds_name(funds_name);
                                    // Each entry is appended, so pages accumulate in arrival
                                    // order.
                                    list.add(item);
                                }
                                adapter.notifyDataSetChanged();
                                // More pages remain while the rows seen so far (p times size) are
                                // fewer than count; e.g. count 25 and size 10: page 1 gives 10 <
                                // 25 and p becomes 2, page 2 gives 20 < 25 and p becomes 3, page 3
                                // gives 30, which is not below 25, so isLoadAll is set.
                                if (p * Integer.parseInt(size) < Integer.parseInt(count)) {// 可以加更多
                                    p++;
                                    isLoadAll = false;
                                    listView.setLoadMoreViewTextLoading();
                                } else {
                                    isLoadAll = true;
                                    listView.onRefreshComplete();
                                    listView.setLoadMoreViewTextNoMoreData();
                                }
                            } else {
                                // An empty data array ends paging the same way as a missing data
                                // key.
                                isLoadAll = true;
                                listView.onRefreshComplete();
                                listView.setLoadMoreViewTextNoData();
                            }
                        } else {
                            isLoadAll = true;
                            listView.onRefreshComplete();
                            listView.setLoadMoreViewTextNoData();
                        }
                    } else if (service_code.equals("5100")) {
                        // Service code 5100 also ends paging and shows the no-data text; any other
                        // code leaves paging state untouched.
                        isLoadAll = true;
                        listView.onRefreshComplete();
                        listView.setLoadMoreViewTextNoData();
                    }
                }
            }
        });
    }

    /**
     * Resets paging to page 1 and re-enables loading; it does not clear list or isLoading, which
     * callers handle.
     */
    private void initData() {
        p = 1;
        isLoadAll = false;
    }

    private void initView() {
        adapter = new PocketListAdapter(context, list);
        listView.setEmptyView(blankListView);//空占位
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before initData keeps old rows from mixing with the new
                // page 1; the new request is posted even if one is still in flight, since loadData
                // checks only isLoadAll.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skips a second request while scrolling sits at the bottom with one still
                // outstanding.
                if (!isLoading) {
                    loadData();
                }
            }
        });
    }

    /**
     * Public entry point; does nothing once a reply has set isLoadAll.
     */
    public void loadData() {
        if (!isLoadAll) {
            getIncomeFlow();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be MyPocketActivity; any other host throws
        // ClassCastException.
        context = (MyPocketActivity) getActivity();
        initData();
        // The first page is posted before initView creates the adapter that the success handler
        // notifies.
        loadData();
        initView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_income, container, false);
        // Fills listView and blankListView through the view binder; they must be bound before
        // onActivityCreated calls initView.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is what the reply handlers' null checks rely on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
