/*
 * Shows a paged, pull-to-refresh list of rooms with room_status 2 for the building chosen through
 * an event-bus message. It uses a guarded paging scheme: loadData requests page p only when
 * nothing is pending and the last page has not arrived. Replies append to the list the adapter
 * holds, and a request counter makes superseded replies be ignored. A building change resets to
 * page 1 and sends at once. initData resets paging on every call, and each resume also records an
 * analytics event.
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

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.adapter.HasRentAdpater;
import com.lantario.fine.module.resources.entity.HousePageShow;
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

public class HasRentFragment extends Fragment {


    private static final String Tag =HasRentFragment.class.getSimpleName() ;

    @Bind(R.id.listView_pull)
    PullToRefreshListView listView;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;
    private HasRentAdpater adapter;
    private List<HousePageShow.ServiceListBean> service_list=new ArrayList<HousePageShow.ServiceListBean>();
    /**
     * Null until initData sets it to "0" or a building message arrives; it is sent as it stands in
     * every room request.
     */
    private String storied_id;
    private int servicetime;
    private static final int UPDATE =2;
    private MainActivity context;
    /**
     * Set when a reply shows the last page was reached; initData or a later reply with more pages
     * clears it.
     */
    private boolean isLoadAll ;
    private boolean isLoading;
    /**
     * Counts page requests. Only the latest one's reply is read, so a building picked while a page
     * is pending gets its own rows alone.
     */
    private int pageRequests;
    /**
     * Next page to request, from 1; raised after each full page and set back to 1 by initData and
     * onEvent.
     */
    private int p=1;
    /**
     * Row total from the latest successful reply; p * 10 is compared with it to decide whether
     * more pages exist.
     */
    int service_total=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_has_rent, container, false);
        ButterKnife.bind(this, contentView);
        EventBusUtil.register(this);
        context = (MainActivity) getActivity();
        // Page 1 is requested before initView builds the adapter and its refresh and scroll
        // listeners, which rely on the views bound above.
        initData();
        loadData();
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MLogUtils.e(Tag,"onActivityCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, listView is null, so the request callbacks check it before use.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }
    @Subscribe
    public void onEvent(Message event) {

        if(event.eventType==2000) {
            storied_id = event.name;
            MLogUtils.e(Tag,"onEvent storied_id:"+storied_id);
            // A null name is stored but requests nothing; otherwise the adapter is told at once,
            // so the old building's rows vanish before the new page arrives.
            if (null != storied_id) {
                p=1;
                service_list.clear();
                adapter.notifyDataSetChanged();
                // Bypasses loadData's guard, so it is sent even while a page is pending; the
                // raised request number makes that pending reply be ignored.
                getHousePageData();
            }
        }
    }
    private void getHousePageData() {
        String access_token= ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("storied_id", storied_id)
                .add("p", p+"")
                .add("room_status","2")
                .add("access_token",access_token)
                .build();
        // Captured so the callback can tell whether the rows were reset and whether a newer
        // request was sent meanwhile.
        final int page = p;
        final int sent = ++pageRequests;
        isLoading = true;
        HttpClient.post(NetUrlUtils.setUrl("/House/getRooms.html"), body, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A stale failure leaves isLoading and the indicator to the newer request.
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
                    // For example, page 3 is pending when a resume sets p to 1; this page-3 reply
                    // is dropped and page 1 is requested instead.
                    loadData();
                    return;
                }
                MLogUtils.e(Tag, "HOUSEPAGESHOWsadsd3333333 success"+response.toString());
                // Other status codes, and service codes other than 2000, 1000 and 5100, only clear
                // isLoading.
                if(statusCode==200){
                    HousePageShow housePageShow=new Gson().fromJson(response,HousePageShow.class);
                    int service_code = housePageShow.getService_code();
                    if(service_code == 2000){
                        service_total=housePageShow.getService_total();
                        listView.onRefreshComplete();
                        // A reply without a list adds nothing; the field stays the list the
                        // adapter holds.
                        if (housePageShow.getService_list() != null) {
                            service_list.addAll(housePageShow.getService_list());
                            MLogUtils.e(Tag,"fdg56465654 success"+service_list.size());
                        }
                        adapter.notifyDataSetChanged();
                        // With service_total 10, page 1 gives 10 < 10, which is false, so a single
                        // full page already marks the list complete.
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
                        // The blank layout is shown; p and isLoadAll stay as they were.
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
     * Runs on create, refresh and resume, each time restarting at page 1 and clearing isLoadAll;
     * an empty or null building becomes "0".
     */
    private void initData() {
        if(TextUtils.isEmpty(storied_id)){
            storied_id="0";
        }
        p =1;
        isLoadAll=false;

    }

    private void initView() {
        // The adapter shares service_list, so rows are only ever added to or cleared from that
        // list.
        adapter = new HasRentAdpater(context, service_list);
        listView.setEmptyView(blankListView);
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                //如果没网直接刷新
                if (AppUtils.netNull()){
                    listView.onRefreshComplete();
                }
                // If a page is pending, loadData is skipped, and the page check in onSuccess
                // requests page 1 when that reply arrives.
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
                // Repeated end-of-list scrolls are absorbed by loadData's guard.
                loadData();
            }
        });
    }


    public void loadData( ) {
            // Both flags must be clear: isLoading while a page is in flight, isLoadAll once the
            // last page has arrived.
            if (!isLoadAll && !isLoading) {
                getHousePageData();
            }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MLogUtils.e(Tag,"onResume");
        // Rows are dropped and page 1 is requested on every resume; a pending request keeps
        // loadData from sending a second one.
        if (service_list!=null){
            service_list.clear();
            adapter.notifyDataSetChanged();

        }
        initData();
        loadData();

        // Records a "houseYzView" count event with the Umeng analytics SDK each time the fragment
        // resumes.
        MobclickAgent.onEvent(getActivity(), "houseYzView");
    }
}
