/*
 * Shows a paged list of wallet income records inside MyPocketActivity. onActivityCreated resets
 * paging and starts the first request, then initView wires the adapter to the shared list and
 * hooks pull-to-refresh and last-item-visible to loadData. loadData calls getIncomeFlow only when
 * paging is not finished and no request is pending. Each successful reply appends its rows to list
 * and either advances p or marks paging finished. Pull-to-refresh clears the list and the page
 * state, and requestSeq makes replies to superseded requests do nothing.
 */
package com.lantario.fine.module.my.fragment;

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
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.activity.MyPocketActivity;
import com.lantario.fine.module.my.adapter.PocketListAdapter;
import com.lantario.fine.module.my.entity.PocketListItem;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 我的钱包 - 我的收入
 */
public class MyIncomeFragment extends Fragment {
    private static final String Tag =MyIncomeFragment.class.getSimpleName();
    /**
     * Created in initView over the same list instance that onSuccess appends to, so
     * notifyDataSetChanged is enough to show new rows.
     */
    PocketListAdapter adapter;
    private MyPocketActivity context;


    /**
     * Set once the server reports no further pages or no data; it blocks loadData until onRefresh
     * calls initData.
     */
    private boolean isLoadAll;
    private List<PocketListItem> list = new ArrayList<>();
    /**
     * Next page number to request, starting at 1; it is advanced only after a successful reply
     * shows that more rows remain.
     */
    private int p = 1;
    /**
     * True while a page request is pending. initData clears it.
     */
    private boolean isLoading;
    /**
     * Number of the latest page request. Replies to older requests are ignored.
     */
    private int requestSeq;

    @Bind(R.id.pocket_listView)
    PullToRefreshListView listView;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_income, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    /**
     * 钱包收入流水
     */

    private void getIncomeFlow() {
        String act = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", act)
                .add("p", p + "")
                .add("size", "10")
                .build();
        // The pre-increment gives each request a fresh number. After onRefresh issues a new
        // request, a reply to the old one no longer matches requestSeq and is dropped instead of
        // adding stale rows to the cleared list.
        final int seq = ++requestSeq;
        isLoading = true;
        HttpClient.post(NetUrlUtils.setUrl("/finance/walletIn.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A superseded reply leaves isLoading alone, since that flag now belongs to the
                // newer request.
                if (seq != requestSeq) return;
                isLoading = false;
                // listView is null after onDestroyView unbinds, so a reply arriving later must not
                // touch the view.
                if (listView == null) return;
                listView.onRefreshComplete();
                listView.setLoadMoreViewTextError();
            }

            @Override
            public void onSuccess(int statusCode, String msg) {
                super.onSuccess(statusCode, msg);
                MLogUtils.e(Tag,"WALLETIN success:"+msg );
                if (seq != requestSeq) return;
                isLoading = false;
                if (listView == null) return;
                // The footer shows an error for a non-200 status and for any service_code other
                // than 2000 or 5100; 5100 is handled like an empty result.
                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(msg);
                    String service_code = jsonObject.getString("service_code");
                    if (service_code.equals("2000")) {
                        JSONObject objectExtra = jsonObject.getJSONObject("service_extra");
                        listView.onRefreshComplete();

                        if (objectExtra.containsKey("wallet")) {
                            JSONObject wallet = objectExtra.getJSONObject("wallet");
                            // Stores the wallet rate in ConfigUtils as a side effect of loading
                            // income.
                            ConfigUtils.setPoundage(wallet.getString("rate"));
                        }
                        if (objectExtra.containsKey("data")) {
                            JSONArray data = objectExtra.getJSONArray("data");
                            JSONObject page = objectExtra.getJSONObject("page");
                            // The paging check uses the count and size the server returns, not the
                            // size 10 sent in the request.
                            String count = page.getString("count");
                            String size = page.getString("size");
                            if (data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    PocketListItem item = new PocketListItem();
                                    JSONObject dataJSONObject = data.getJSONObject(i);
                                    String funds_name = dataJSONObject.getString("funds_name");
                                    String funds_money = dataJSONObject.getString("funds_money");
                                    String detail = dataJSONObject.getString("detail");
                                    String funds_time = dataJSONObject.getString("funds_time");

                                    item.setDetail(detail);
                                    item.setFunds_money(funds_money);
                                    item.setFunds_time(funds_time);
                                    item.setFunds_name(funds_name);
                                    list.add(item);
                                }
                                adapter.notifyDataSetChanged();
                                // Example with size 10 and count 25: page 1 gives 10 < 25, so p
                                // becomes 2; page 2 gives 20 < 25, so p becomes 3; page 3 gives 30
                                // < 25, which is false, so isLoadAll is set and the footer shows
                                // no more data.
                                if (p * Integer.parseInt(size) < Integer.parseInt(count)) {
                                    p++;
                                    isLoadAll = false;
                                    listView.setLoadMoreViewTextLoading();
                                } else {
                                    isLoadAll = true;
                                    listView.onRefreshComplete();
                                    listView.setLoadMoreViewTextNoMoreData();
                                }

                            } else {
                                // An empty data array on any page, not only the first, ends paging
                                // with the no-data footer.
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
                        // 没数据
                        isLoadAll = true;
                        listView.onRefreshComplete();
                        listView.setLoadMoreViewTextNoData();
                    } else {
                        listView.onRefreshComplete();
                        listView.setLoadMoreViewTextError();
                    }
                } else {
                    listView.onRefreshComplete();
                    listView.setLoadMoreViewTextError();
                }
            }
        });
    }

    /**
     * Clears isLoading too, so a refresh can start a new request while an older one is still
     * pending; requestSeq then discards the older reply.
     */
    private void initData() {
        p = 1;
        isLoadAll = false;
        isLoading = false;

    }

    private void initView() {
        adapter = new PocketListAdapter(context, list);

        listView.setEmptyView(blankListView);
        listView.withLoadMoreView();

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The list is emptied and the adapter notified before initData resets p and
                // isLoadAll, so loadData then fetches page 1 into an empty list.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Relies on loadData's guard, so repeated scroll events while a page is pending,
                // or after the last page, cause no extra request.
                loadData();
            }
        });
    }

    public void loadData() {
        if (!isLoadAll && !isLoading) {
            getIncomeFlow();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the hosting activity to be MyPocketActivity; the adapter is built with
        // it as context.
        context = (MyPocketActivity) getActivity();
        // initData and loadData run before initView, so the first request is already in flight
        // when the adapter and listeners are set up.
        initData();
        loadData();
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "钱包收入");
        map.put("quantity", "查看");
        // Each resume logs a walletInVIEW analytics event with fixed key and quantity values.
        MobclickAgent.onEvent(getActivity(), "walletInVIEW",map);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the request callbacks check before updating the
        // list.
        ButterKnife.unbind(this);
    }
}
