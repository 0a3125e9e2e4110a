/*
 * Shows a paged list of rows from HOUSEPAGESHOW for the building id in storied_id, with
 * pull-to-refresh and load-more when the last item becomes visible. loadData guards getBlankHouse,
 * which posts page p. Its reply appends to service_list, the list the adapter displays, then
 * either advances p or sets isLoadAll. Refresh, onResume and a building-choice event all clear the
 * list and go back to page 1. getServiceTime separately passes a server time to the adapter.
 */
package com.lantario.fine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.activity.MainActivity;
import com.lantario.fine.adapter.BankRentAdpater;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.HousePagerBalnkItem;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class BlankRentFragment extends Fragment {
    private static final String Tag = BlankRentFragment.class.getSimpleName();
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;
    private BankRentAdpater adapter;
    private MainActivity context;
    /**
     * Building id sent with each page request; "0" is used whenever no building has been chosen.
     */
    private String storied_id = "0";
    /**
     * Next page to request, starting at 1; it is advanced only after a successful page that leaves
     * rows still to come.
     */
    private int p = 1;
    /**
     * Set once the rows loaded cover service_total; loadData then does nothing until initData
     * clears it.
     */
    private boolean isLoadAll;
    private boolean isLoading;
    /**
     * Counts page requests. Only the latest one's reply is read, so a building picked while a page
     * is pending gets its own rows alone.
     */
    private int pageRequests;
    private List<HousePagerBalnkItem.ServiceListBean> service_list = new ArrayList<HousePagerBalnkItem.ServiceListBean>();
    /**
     * Total row count reported by the last successful reply, compared against p * 10 to decide
     * whether more pages remain.
     */
    int service_total = 0;

    public BlankRentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank_rent, container, false);
        ButterKnife.bind(this, view);
        //初始化EventBus
        EventBusUtil.register(this);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        context = (MainActivity) getActivity();
        initData();
        loadData();
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    private void getBlankHouse() {
        String access_token = ConfigUtils.getAccess_token();

        FormBody body = new FormBody.Builder()
                .add("storied_id", storied_id != null ? storied_id : "0")
                .add("p", "" + p)
                .add("room_status", "" + 1)
                .add("access_token", access_token)
                .build();
        // Snapshot of the page sent, compared with p in the reply to notice that a reset happened
        // meanwhile.
        final int page = p;
        final int sent = ++pageRequests;
        isLoading = true;
        HttpClient.post(NetUrlUtils.HOUSEPAGESHOW,
                body, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                        // A newer request has been sent since this one, so this reply returns
                        // without clearing isLoading and leaves that flag to the newer reply.
                        if (sent != pageRequests) {
                            return;
                        }
                        isLoading = false;
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        if (sent != pageRequests) {
                            return;
                        }
                        isLoading = false;
                        if (listView == null) {
                            return;
                        }
                        // The rows were reset while this page was pending: it is dropped and the
                        // page now due is asked for.
                        if (page != p) {
                            loadData();
                            return;
                        }
                        MLogUtils.e(Tag, "BlankRentFragments!!####33 success" + response.toString());
                        if (statusCode == 200) {
                            HousePagerBalnkItem item = new Gson().fromJson(response, HousePagerBalnkItem.class);
                            int service_code = item.getService_code();
                            if (service_code == 2000) {
                                service_total = item.getService_total();
                                listView.onRefreshComplete();
                                // A non-empty page is appended; an empty page adds nothing.
                                if (item.getService_list().size() != 0) {
                                    service_list.addAll(item.getService_list());
                                }

                                adapter.notifyDataSetChanged();
                                MLogUtils.e(Tag, "fdg56465654 success" + service_list.size());

                                // Assumes ten rows per page. With 25 rows in total, page 2 gives
                                // 20 < 25, so p becomes 3. Page 3 gives 30 >= 25, so isLoadAll is
                                // set and the footer shows no more data.
                                if (p * 10 < service_total) {
                                    p++;
                                    isLoadAll = false;
                                    listView.setLoadMoreViewTextLoading();
                                } else {
                                    isLoadAll = true;

                                    listView.onRefreshComplete();
                                    listView.setLoadMoreViewTextNoMoreData();
                                }
                            } else if (service_code == 1000) {
                                listView.onRefreshComplete();
                                listView.setEmptyView(blankListView);
                                TokenUtils.getAccessToken();
                            } else if (service_code == 5100) {
                                listView.onRefreshComplete();
                                listView.setEmptyView(blankListView);

                            }
                        } else if (statusCode == 401) {
                            TokenUtils.getAccessToken();

                        }
                    }
                });

    }

    /**
     * Posts the token to GETSEVICETIME and, on code 2000, hands service_extra.Servicetime to the
     * adapter and redraws; code 1000 or HTTP 401 triggers a token refresh.
     */
    private void getServiceTime() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.GETSEVICETIME, body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MLogUtils.e(Tag,"服务器时间"+response.toString());

                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String service_code = jsonObject.getString("service_code");
                    if ("2000".equals(service_code)) {
                        Integer service_time = jsonObject.getJSONObject("service_extra").getInteger("Servicetime");
                        adapter.setSeviceTime(service_time);
                        adapter.notifyDataSetChanged();
                    }
                    if ("1000".equals(service_code)) {

                        TokenUtils.getAccessToken();
                    }

                } else if (statusCode == 401) {
                    TokenUtils.getAccessToken();

                }
            }
        });
    }

    /**
     * Requests the server time, builds the adapter over service_list, then wires pull-to-refresh
     * and last-item load-more.
     */
    private void initView() {
        getServiceTime();
        adapter = new BankRentAdpater(context, service_list);
        listView.setEmptyView( blankListView);
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the spinner is stopped at once, but the reset and the load
                // attempt below still run.
                if (AppUtils.netNull()) {
                    listView.onRefreshComplete();
                }
                // Clears the rows and resets p to 1 before loading. If a later page is still
                // pending, loadData is skipped; the pending reply then sees page != p and asks for
                // page 1 itself. For example, page 3 is pending, refresh sets p to 1, and the
                // page-3 reply is dropped.
                service_list.clear();
                initData();
                loadData();
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Appends the next page p unless everything is loaded or a request is pending.
                loadData();
            }
        });

    }

    /**
     * Does nothing once all pages are loaded or while a page request is pending.
     */
    public void loadData() {
        if (!isLoadAll && !isLoading) {
            getBlankHouse();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Resets paging only for a signed-in user; otherwise p and isLoadAll keep their values. A
        // null or empty storied_id becomes "0".
        if (!ConfigUtils.hasNotSignin()) {
            if (TextUtils.isEmpty(storied_id)) {
                 storied_id = "0";
            }
            p = 1;
            isLoadAll = false;
        }
    }

/**
 * Event type 2000 carries a building id in msg.name. It resets to page 1 and calls getBlankHouse
 * directly, bypassing loadData's isLoading guard. A pending request is then superseded through
 * pageRequests: request 5 pending, building chosen, request 6 sent, reply 5 ignored, reply 6 fills
 * the list. A null name changes nothing else, and later requests send "0".
 */
@Subscribe
   public void onEvent(Message msg) {
        switch (msg.eventType) {
            case 2000:
                storied_id = msg.name;
                MLogUtils.e(Tag, "onEvent storied_id:" + storied_id);
                if (storied_id!=null){
                    p = 1;
                    service_list.clear();
                    getBlankHouse();
                    break;
                }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MLogUtils.e(Tag, "onResume");
        service_list.clear();
        adapter.notifyDataSetChanged();
        initData();
        loadData();
    }


}
