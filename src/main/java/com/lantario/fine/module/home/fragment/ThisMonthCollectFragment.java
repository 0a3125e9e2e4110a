/*
 * Lists collected rent bills for one store, a page at a time, in a pull-to-refresh list.
 * onCreateView binds the views, registers on the event bus and calls create(). initData then
 * resets paging and reads the store id from the host, initView builds the adapter and listeners,
 * and loadData requests the first page. getStoreBillData posts the store id, page number, page
 * size 10 and the token. Its reply appends rows to the list the adapter shares, stores the total
 * in sum and advances p while rows remain. Pull-to-refresh, store-change messages and
 * apply-success messages reset paging and reload, and reaching the last row loads the next page.
 */
package com.lantario.fine.module.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.ThisMonthCollectAdapter;
import com.lantario.fine.module.home.entity.CurrentIsCollect;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.MLogUtils;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本月已交房租
 */
public class ThisMonthCollectFragment extends BaseCollectFragment {


    /**
     * Log tag for every message this fragment writes.
     */
    private static final String Tag = ThisMonthCollectFragment.class.getSimpleName();


    @Bind(R.id.listView_this)
    PullToRefreshListView listViewThis;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;
    @Bind(R.id.textView4)
    TextView textView4;

    /**
     * Created over the same list instance, so every change to list must be followed by
     * notifyDataSetChanged.
     */
    private ThisMonthCollectAdapter adapter;
    /**
     * Set in onCreateView and passed to the analytics call in onResume.
     */
    private Activity context;

    /**
     * Set once the last page or an empty page arrives; loadData sends nothing while it is true.
     */
    private boolean isLoadAll;

    /**
     * One instance for the fragment's lifetime; it is cleared, never reassigned, so the adapter
     * keeps seeing it.
     */
    private List<CurrentIsCollect.ServiceListBean> list = new ArrayList<>();

    /**
     * Sent as storiedId; it comes from the host in initData or from a type-0 Message.
     */
    private String storeId = "";
    /**
     * One-based page number sent with each request; it advances only after a reply shows more rows
     * remain.
     */
    private int p = 1;
    /**
     * Total row count from service_extra; it is reset to 0 on a no-data reply.
     */
    private int sum = 0;
    /**
     * Number of the latest bill request. Replies to any earlier request are ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void loadDate() {
        MLogUtils.e(Tag, "loadDate");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MLogUtils.e(Tag, "onActivityCreated");
    }

    /**
     * 根据storeId获取当前已经交租的信息
     */
    private void getStoreBillData() {
        // Reads the token again on each request.
        String access_token = ConfigUtils.getAccess_token();
        // A null id is replaced so the form always carries a storiedId field.
        if (storeId == null) {
            storeId = "";
        }
        // Pages hold 10 rows, so p=2 asks for rows 11 to 20.
        FormBody formBody = new FormBody.Builder()
                .add("storiedId", storeId)
                .add("p", p + "")
                .add("size", 10 + "")
                .add("access_token", access_token)
                .build();
        MLogUtils.e(Tag, "CHAHAHHAHAL success:" + storeId);
        // Each request takes the next number, for example 3 while request 2 is still pending;
        // request 2's reply then fails the check below and is dropped.
        final int seq = ++requestSeq;
        HttpClient.post(NetUrlUtils.setUrl("/finance/bill.html"), formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(Tag, "CURRENTBILL error:" + e.toString());
                // Also returns when the view has been unbound, since the list view field is then
                // null.
                if (listViewThis == null || seq != requestSeq) {
                    return;
                }
                listViewThis.onRefreshComplete();
                listViewThis.setLoadMoreViewTextError();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag, "CURRENTBILL success:" + response.toString());
                if (listViewThis == null || seq != requestSeq) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code "2000" is read, and its message text decides the branch; a "2000"
                    // with any other message changes nothing, not even the refresh indicator.
                    if ("2000".equals(object.getString("service_code"))) {
                        String service_msg = object.getString("service_msg");
                        if ("无数据".equals(service_msg)) {
                            // A no-data reply empties the list and sets sum to 0, but leaves
                            // isLoadAll as it was.
                            if (list != null) {
                                list.clear();
                            }
                            adapter.notifyDataSetChanged();
                            sum = 0;
                            listViewThis.onRefreshComplete();
                            listViewThis.setLoadMoreViewTextNoData();
                        } else if ("成功".equals(service_msg)) {
                            JSONObject jsonObject = object.optJSONObject("service_extra");
                            sum = jsonObject.getInt("count");
                            JSONArray serviceList = object.getJSONArray("service_list");
                            listViewThis.onRefreshComplete();
                            // Rows are appended, not replaced, so every reset path clears list
                            // before asking for page 1.
                            if (serviceList.length() > 0) {
                                for (int i = 0; i < serviceList.length(); i++) {
                                    JSONObject jsonObject1 = serviceList.getJSONObject(i);
                                    CurrentIsCollect.ServiceListBean listBean = new CurrentIsCollect.ServiceListBean();
                                    // Each field is copied only when its key is present; missing
                                    // keys leave the bean's default.
                                    if (jsonObject1.has("amount")) {
                                        listBean.setAmount(jsonObject1.getString("amount"));
                                    }
                                    if (jsonObject1.has("period_id")) {
                                        listBean.setPeriod_id(jsonObject1.getString("period_id"));
                                    }
                                    if (jsonObject1.has("order_storied_name")) {
                                        String order_storied_name = jsonObject1.getString("order_storied_name");
                                        // An empty store name is skipped as well as a missing one.
                                        if (!TextUtils.isEmpty(order_storied_name)) {
                                            listBean.setOrder_storied_name(order_storied_name);
                                        }
                                    }
                                    if (jsonObject1.has("order_tenant_name")) {
                                        listBean.setOrder_tenant_name(jsonObject1.getString("order_tenant_name"));
                                    }
                                    if (jsonObject1.has("order_room_sn")) {
                                        listBean.setOrder_room_sn(jsonObject1.getString("order_room_sn"));
                                    }
                                    if (jsonObject1.has("order_id")) {
                                        listBean.setOrder_id(jsonObject1.getString("order_id"));
                                    }
                                    if (jsonObject1.has("paid")) {
                                        listBean.setPaid(jsonObject1.getString("paid") + "");
                                    }
                                    if (jsonObject1.has("period_start_time")) {
                                        listBean.setPeriod_start_time(jsonObject1.getString("period_start_time"));
                                    }
                                    if (jsonObject1.has("period_end_time")) {
                                        listBean.setPeriod_end_time(jsonObject1.getString("period_end_time"));
                                    }
                                    list.add(listBean);
                                }
                                adapter.notifyDataSetChanged();

                                // Example with sum 25: p=1 gives 10<25 so p becomes 2, p=2 gives
                                // 20<25 so p becomes 3, and p=3 gives 30≥25 so everything is
                                // loaded.
                                if (p * 10 < sum) {
                                    p++;
                                    isLoadAll = false;
                                    listViewThis.setLoadMoreViewTextLoading();
                                } else {
                                    isLoadAll = true;
                                    listViewThis.onRefreshComplete();
                                    listViewThis.setLoadMoreViewTextNoMoreData();
                                }
                            } else {
                                isLoadAll = true;
                                listViewThis.onRefreshComplete();
                                listViewThis.setLoadMoreViewTextNoData();
                            }
                        }
                    } else {
                        // Any service code other than "2000" shows the error footer.
                        listViewThis.onRefreshComplete();
                        listViewThis.setLoadMoreViewTextError();
                    }
                } catch (JSONException e) {
                    // Rows parsed before the failing key stay in list, but the adapter is not
                    // notified of them.
                    e.printStackTrace();
                    listViewThis.onRefreshComplete();
                    listViewThis.setLoadMoreViewTextError();
                }
            }
        });
    }

    @Subscribe
    public void applySuccessMessage(ApplySuccessMessage message) {
        // The type must be 5, and data must equal the boxed Integer 11, so a Long 11 would not
        // match.
        if (message.eventType == 5 && (message.data).equals(11)) {
            MLogUtils.e(Tag, "applySuccessMessage");
            // Resets paging but keeps the current storeId.
            p = 1;
            isLoadAll = false;
            list.clear();
            adapter.notifyDataSetChanged();
            getStoreBillData();
        }
    }

    /**
     * The order matters: initView must create the adapter before loadData, because the reply
     * handler writes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_this_month_collect, container, false);
        MLogUtils.e(Tag, "onCreateView");

        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // while its views are bound.
        EventBusUtil.register(this);
        context = getActivity();
        create();
        initData();
        initView();
        loadData();
        return view;
    }

    /**
     * Resets paging and re-reads the selected store from the host, without touching the adapter.
     */
    public void initData() {
        list.clear();
        p = 1;
        isLoadAll = false;
        storeId = getContext().getSelectStoreId();
    }

    /**
     * Requests page p unless every page is loaded; nothing here stops a second call while a
     * request is pending.
     */
    public void loadData() {
        if (!isLoadAll) {
            getStoreBillData();
        }

    }

    /**
     * Builds a new adapter and new listeners on each call, and the type-88 message calls it again.
     */
    private void initView() {
        adapter = new ThisMonthCollectAdapter(getActivity(), list);
        listViewThis.setEmptyView(blankListView);
        listViewThis.withLoadMoreView();
        listViewThis.setAdapter(adapter);

        //刷新监听
        listViewThis.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying first empties the list at once; initData then resets
                // paging to the host's current store, and loadData fetches page 1.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                loadData();
            }
        });

        listViewThis.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // If this fires twice before a reply, both requests carry the same p, and only the
                // later one's reply is used.
                loadData();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onEvent(Message message) {
        // Type 0 switches to the store carried in message.name and reloads from page 1.
        if (message.eventType == 0) {
            MLogUtils.e(Tag, "onEvent 00");
            p = 1;
            isLoadAll = false;
            list.clear();
            adapter.notifyDataSetChanged();
            storeId = message.name;
            MLogUtils.e(Tag, "onEvent hahaha___" + storeId);
            getStoreBillData();
        } else if (message.eventType == 88) {
            MLogUtils.e(Tag, "onEvent 88");
            // Type 88 rebuilds the adapter and listeners and reloads using the host's selected
            // store.
            list.clear();
            initData();
            initView();
            loadData();
        }

    }

    @Override
    public void onResume() {
        MLogUtils.e(Tag, "onResume");
        super.onResume();
        // Sends the analytics event named AllHouseBQView on each resume; unlike PastBillFragment,
        // nothing is reloaded here.
        MobclickAgent.onEvent(context, "AllHouseBQView");
    }
}
