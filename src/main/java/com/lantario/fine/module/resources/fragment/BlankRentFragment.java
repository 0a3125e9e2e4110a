/*
 * Shows a paged, pull-to-refresh list of rooms with room_status 1 for the building chosen through
 * an event-bus message, paging on ten rows a page from the rooms endpoint. service_list is the one
 * list the adapter displays, so every reset clears it and every reply appends to it rather than
 * replacing it. loadData is the guarded entry point: it asks for page p only when no request is
 * pending and the last page has not arrived. A building change calls the request directly, and the
 * request counter makes older replies be ignored. Callbacks check listView because onDestroyView
 * unbinds it.
 */
package com.lantario.fine.module.resources.fragment;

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
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.adapter.BankRentAdpater;
import com.lantario.fine.module.resources.entity.HousePagerBalnkItem;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;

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
    /**
     * Starts at "0" and is replaced by the name carried by an eventType 2000 Message. It is sent
     * in every room request, null as "0".
     */
    private String storied_id="0";
    /**
     * Next page to ask for, counted from 1; it moves on only after a successful reply and is set
     * back to 1 by initData and onEvent.
     */
    private int p=1;
    private List<HousePagerBalnkItem.ServiceListBean> service_list=new ArrayList<HousePagerBalnkItem.ServiceListBean>();
    /**
     * Set once a reply shows the last page was reached; while set, loadData sends nothing until a
     * signed-in initData clears it or a later reply shows more pages.
     */
    private boolean isLoadAll;
    /**
     * True from sending a page request until the latest one replies or fails; it stops loadData
     * from putting a second page in flight.
     */
    private boolean isLoading;
    /**
     * Counts page requests. Only the latest one's reply is read, so a building picked while a page
     * is pending gets its own rows alone.
     */
    private int pageRequests;
    private MainActivity context;
    /**
     * Row total the server reports for the building, read from each successful reply to decide
     * whether more pages remain.
     */
    int service_total=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.fragment_blank_rent, container, false);
            ButterKnife.bind(this, contentView);
            EventBusUtil.register(this);
            context = (MainActivity) getActivity();
            initData();
            loadData();
            // initView needs the views bound above; it also builds the adapter and the refresh and
            // scroll listeners that later replies and gestures go through.
            initView();

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets listView and blankListView to null, which is why the request callbacks
        // check listView before touching it.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onEvent(Message event) {
        // Only eventType 2000 carries a building; a null name is stored but requests nothing here.
        if(event.eventType==2000) {
            storied_id = event.name;
            MLogUtils.e(Tag,"onEvent storied_id:"+storied_id);
            if (null != storied_id) {
                p=1;
                service_list.clear();
                // Called directly, not through loadData, so it goes out even while a page is
                // pending or the last page was reached; its higher request number makes the
                // pending reply be ignored.
                getBlankHouse();
            }
        }
    }

    /**
     * 获取空闲房源
     */
    private void getBlankHouse() {
        String access_token= ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("storied_id", storied_id != null ? storied_id : "0")
                .add("p", p+"")
                .add("room_status","1")
                .add("access_token",access_token)
                .build();
        // page and sent are captured so the callback can tell whether the rows were reset and
        // whether a newer request went out meanwhile.
        final int page = p;
        final int sent = ++pageRequests;
        isLoading = true;
        HttpClient.post(NetUrlUtils.setUrl("/House/getRooms.html"), body, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A newer request owns isLoading and the refresh indicator, so a stale failure
                // changes nothing.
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
                // The rows were reset while this page was pending: it is dropped and the page now
                // due is asked for.
                if (page != p) {
                    // For example, page 2 is pending when a pull-to-refresh sets p to 1; loadData
                    // was blocked by isLoading, so this page-2 reply is dropped and page 1 is
                    // requested now.
                    loadData();
                    return;
                }
                MLogUtils.e(Tag, "BlankRentFragments!!####33 success"+response.toString());
                // Replies with another status code, or with a service code other than 2000, 1000
                // and 5100, only clear isLoading; the list and the refresh indicator are left as
                // they are.
                if(statusCode==200){
                    HousePagerBalnkItem item =new Gson().fromJson(response,HousePagerBalnkItem.class);
                    int service_code = item.getService_code();
                    if(service_code == 2000){
                        service_total = item.getService_total();
                        listView.onRefreshComplete();
                        // Rows are appended to the list the adapter was built on, so successive
                        // pages accumulate. An empty page adds nothing.
                        if (item.getService_list().size() != 0) {
                            service_list.addAll(item.getService_list());
                        }
                        adapter.notifyDataSetChanged();
                        MLogUtils.e(Tag,"fdg56465654 success"+service_list.size());
                        // With a total of 25, page 1 gives 10 < 25 and p becomes 2, page 2 gives
                        // 20 < 25 and p becomes 3, and page 3 gives 30, not below 25, so isLoadAll
                        // is set and loadData stops.
                        if (p * 10 < service_total) {
                            p++;
                            isLoadAll = false;  //不是最后一页
                            listView.setLoadMoreViewTextLoading();
                        } else {
                            isLoadAll = true;  //已经是最后一页
                            listView.onRefreshComplete();
                            listView.setLoadMoreViewTextNoMoreData();

                        }
                    }else if(service_code==1000){
                        // The blank layout is shown while isLoadAll and p are left unchanged, so a
                        // later scroll may ask for the same page again.
                        listView.onRefreshComplete();
                        listView.setEmptyView(blankListView);

                    }else if(service_code==5100){
                        listView.onRefreshComplete();
                        listView.setEmptyView(blankListView);
                    }
                }
            }
        });
    }
    /**
     * Fetches the server time from initView and hands service_extra.Servicetime to the adapter;
     * only code "2000" changes anything, and failures are not handled here.
     */
    private void getServiceTime(){
        String access_token= ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/getServiceTime.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MLogUtils.e(Tag, "服务器时间" + response.toString());
                if (statusCode == 200) {
                    JSONObject jb = JSON.parseObject(response);
                    String code = jb.getString("service_code");
                    if (("2000").equals(code)) {
                        JSONObject jbs = jb.getJSONObject("service_extra");
                        int Servicetime = jbs.getInteger("Servicetime");
                        adapter.setSeviceTime(Servicetime);
                        adapter.notifyDataSetChanged();
                    }
                    if (("1000").equals(code)) {

                    }
                }
            }
        });
    }
    /**
     * Resets paging only when ConfigUtils.hasNotSignin() is false; otherwise p, isLoadAll and
     * storied_id keep their values, and the next loadData continues from the current page.
     */
    private void initData() {
        if (!ConfigUtils.hasNotSignin()){
            if(TextUtils.isEmpty(storied_id)){
                storied_id="0";
            }
            p =1;
            isLoadAll=false;
        }

    }

    private void initView() {
        getServiceTime();
        // The adapter holds service_list itself, so rows must be added to or cleared from that
        // same list, never replaced, for notifyDataSetChanged to show them.
        adapter = new BankRentAdpater(context, service_list);
        listView.setEmptyView(blankListView);
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                //如果没网直接刷新
                if (AppUtils.netNull()){
                   listView.onRefreshComplete();
                }
                // If a page is pending, loadData is skipped after this reset, and the onSuccess
                // page check asks for page 1 when that reply arrives.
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
                // Fires on every scroll to the end; loadData's guard turns repeats into no-ops
                // while a page is pending or all pages are in.
                loadData();
            }
        });
    }

    public void loadData() {
            // No request is sent once the last page has been received or while a page request is
            // pending.
            if (!isLoadAll && !isLoading) {
                getBlankHouse();
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        MLogUtils.e(Tag,"onResume");
        // Rows are dropped on every resume and page 1 is loaded again.
        service_list.clear();
        adapter.notifyDataSetChanged();
        // If a request is still pending, this loadData sends nothing, and that reply fills the
        // cleared list when it is page 1 or triggers page 1 otherwise.
        initData();
        loadData();

    }
}
