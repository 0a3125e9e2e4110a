/*
 * Lists past unsettled bills page by page in a pull-to-refresh list inside CollectRecodeActivity.
 * Each fetch posts the access token, page p, page size 10 and the current store id, then appends
 * the parsed rows to service_list, which the adapter displays. It then advances p or marks
 * everything loaded, using the reply's total count. Pull-to-refresh, reaching the last item, and
 * event-bus messages reset or continue the paging, and requestSeq lets only the newest reply
 * change the list. The lazy-load hook from BaseCollectFragment is empty here, so loading starts
 * directly in onCreateView.
 */
package com.lantario.fine.module.home.fragment;

import android.os.Bundle;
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
import com.lantario.fine.module.home.adapter.LastMonthNoCollectAdapter;
import com.lantario.fine.module.home.entity.PastNotCollect;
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
import org.json.JSONObject;

public class LastDataCollectFragment extends BaseCollectFragment {
    private static final String Tag = LastDataCollectFragment.class.getSimpleName();


    @Bind(R.id.listView_this)
    PullToRefreshListView listViewThis;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.blankListView)
    RelativeLayout blankListView;

    /**
     * Shared with the adapter, which displays it. Rows are added only by the success handler, and
     * the list is cleared before any fresh first page is requested.
     */
    private List<PastNotCollect.ServiceExtraBean.DataBean> service_list = new ArrayList<>();//过往未结账历史数据的列表


    /**
     * Sent as the storiedId form field and replaced by message.name on an eventType 0 message; a
     * null is turned into an empty string before sending.
     */
    private String storeId = "";
    private LastMonthNoCollectAdapter adapter;


    /**
     * The 1-based page to request next; it advances only when a reply with rows shows more rows
     * remain.
     */
    private int p = 1;
    /**
     * Once true, loadData does nothing until initData or an event resets it, so the last-item
     * listener stops fetching.
     */
    private boolean isLoadAll;//是否加载完毕
    /**
     * Number of the latest request. Replies to older requests are ignored.
     */
    private int requestSeq = 0;
    /**
     * Total row count from the reply's page.count, compared with p * 10 to decide whether another
     * page exists.
     */
    private int sum = 0;
    private void getStoreBillData() {
        String access_token = ConfigUtils.getAccess_token();

        if(storeId==null){
            storeId ="";
        }

        FormBody formBody = new
                FormBody.Builder()
                .add("access_token", access_token)
                .add("p", p + "")
                .add("size", "10")
                .add("storiedId", storeId)
                .build();
        // Each request takes a new number, and its callbacks compare it with requestSeq. If a
        // refresh or store change starts a newer request, a slower older reply is dropped instead
        // of appending rows or moving p.
        final int seq = ++requestSeq;
        HttpClient.post(NetUrlUtils.setUrl("/finance/historyNotClosing.html"), formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {

                super.onFailure(request, e);
                // listViewThis is null after unbind, so replies that arrive after the view is
                // destroyed are ignored as well.
                if (seq != requestSeq || listViewThis == null) {
                    return;
                }

                MLogUtils.e(Tag, "HISTORYNOTGETLIST error:" + e.toString());
                listViewThis.onRefreshComplete();
                listViewThis.setLoadMoreViewTextError();
            }

            @Override
            public void onSuccess(String responseStr) {
                super.onSuccess(responseStr);
                if (seq != requestSeq || listViewThis == null) {
                    return;
                }

                MLogUtils.e(Tag,  "HISTORYNOTGETLIST success:" + responseStr.toString());

                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String service_code = jsonObject.getString("service_code");
                    // Only service_code "2000" carries rows. service_msg then picks between the
                    // no-data text and the success text, and any other message changes nothing.
                    if ("2000".equals(service_code)) {

                        String service_msg = jsonObject.getString("service_msg");

                        if ("无数据".equals(service_msg)) {
                            //设置默认状态
                            adapter.notifyDataSetChanged();
                            sum = 0;
                            listViewThis.onRefreshComplete();
                            listViewThis.setLoadMoreViewTextNoData();
                        }else if ("成功".equals(service_msg)) {

                            // optJSONObject returns null when service_extra is absent; the
                            // getJSONObject call on that null then throws and lands in the catch
                            // below.
                            JSONObject jsonExtra = jsonObject.optJSONObject("service_extra");

                            //分页
                            JSONObject jsonpage = jsonExtra.getJSONObject("page");
                            sum = jsonpage.getInt("count");

                            JSONArray array_data = jsonExtra.getJSONArray("data");

                            MLogUtils.e(Tag, "array_data.length success:" + array_data.length());

                            listViewThis.onRefreshComplete();
                            // Rows are appended, never replacing earlier pages. Each field is
                            // copied only when the key is present and is left unset otherwise.
                            if (array_data.length() > 0) {
                                for (int i = 0; i < array_data.length(); i++) {
                                    JSONObject jsonData = array_data.getJSONObject(i);
                                    PastNotCollect.ServiceExtraBean.DataBean dataBean = new PastNotCollect.ServiceExtraBean.DataBean();

                                    if (jsonData.has("amount")) {
                                        dataBean.setAmount(jsonData.getString("amount"));
                                    }
                                    if (jsonData.has("num")) {
                                        dataBean.setNum(jsonData.getString("num"));
                                    }
                                    if (jsonData.has("period_id")) {
                                        dataBean.setPeriod_id(jsonData.getString("period_id"));
                                    }

                                    if (jsonData.has("order_storied_name")) {
                                        dataBean.setOrder_storied_name(jsonData.getString("order_storied_name"));
                                    }
                                    if (jsonData.has("order_tenant_name")) {
                                        dataBean.setOrder_tenant_name(jsonData.getString("order_tenant_name"));
                                    }

                                    if (jsonData.has("order_room_sn")) {
                                        dataBean.setOrder_room_sn(jsonData.getString("order_room_sn"));
                                    }

                                    if (jsonData.has("order_id")) {
                                        dataBean.setOrder_id(jsonData.getString("order_id"));
                                    }

                                    service_list.add(dataBean);
                                }

                                adapter.notifyDataSetChanged();

                                //判断是否还有更多
                                if (p * 10 < sum) {
                                    p = p + 1;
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
                        // Any service code other than "2000" shows the error footer and makes the
                        // blank placeholder the empty view.
                        listViewThis.onRefreshComplete();
                        listViewThis.setLoadMoreViewTextError();

                        listViewThis.setEmptyView(blankListView);
                        //没数据 显示状态
                    }

                } catch (Exception e) {
                    // Parse errors are printed and shown as an error state. Rows already added from
                    // this response stay in the list.
                    e.printStackTrace();
                    listViewThis.onRefreshComplete();
                    listViewThis.setLoadMoreViewTextError();
                }

            }
        });
    }

    private void initView() {

        // getContext() returns the CollectRecodeActivity stored by BaseCollectFragment. Each call
        // builds a new adapter over the same service_list and re-registers both listeners.
        adapter = new LastMonthNoCollectAdapter(getContext(), service_list);

        listViewThis.setEmptyView(blankListView);

        listViewThis.withLoadMoreView();

        listViewThis.setAdapter(adapter);

        //Set a listener to be invoked when the list should be refreshed.
        listViewThis.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before initData and loadData makes the page-1 reply fill an empty list
                // instead of appending to old rows.
                service_list.clear();
                adapter.notifyDataSetChanged();

                initData();

                loadData();//刷新的时候，isLoadAll置为false

            }
        });

        //setOnLastItemVisibleListener
        listViewThis.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Guarded only by isLoadAll. A second trigger while a request is in flight starts
                // another request for the same p, and requestSeq keeps only the newer reply.
                loadData();
            }
        });
    }

    public void initData() {

        p = 1;
        isLoadAll = false;
    }

    public void loadData() {
        if (!isLoadAll) {
            getStoreBillData();
        }
    }

    /**
     * This method will be called when a Message is posted
     *
     * @param message Messages
     */
    @Subscribe
    public void onEvent(Message message) {

        // eventType 0 switches to the store named in message.name and reloads from page 1.
        // eventType 99 clears the rows and rebuilds the adapter and listeners before loading
        // again. Other types are ignored.
        if (message.eventType == 0) {
            MLogUtils.e(Tag,  "onEvent"   );
            p = 1;
            isLoadAll = false;
            service_list.clear();
            adapter.notifyDataSetChanged();
            storeId =message.name;
            getStoreBillData();

        } else if (message.eventType == 99) {
            //刷新页面
            MLogUtils.e(Tag,  "onEvent"   );
            service_list.clear();
            initData();
            initView();
            loadData();
        }

    }


    @Subscribe
    public void applySuccessMessage(ApplySuccessMessage applySuccessMessage)
    {
        // Reacts only when eventType is 5 and data equals the Integer 12, since the int is boxed
        // for equals; it then reloads page 1 with the current storeId.
        if(applySuccessMessage.eventType==5&&applySuccessMessage.data.equals(12))
        {
            MLogUtils.e(Tag,  "applySuccessMessage"   );
            p = 1;
            isLoadAll = false;
            service_list.clear();
            adapter.notifyDataSetChanged();
            getStoreBillData();
        }
    }

    @Override
    protected void loadDate()  {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView has already called initView, so this call replaces the adapter
        // and listeners again; rows already in service_list carry over.
        super.onActivityCreated(savedInstanceState);
        initView();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_last_month_collect, container, false);

        ButterKnife.bind(this, contentView);
        EventBusUtil.register(this);

        MLogUtils.e(Tag, "onCreateView"  );


        // create() marks the view as created for BaseCollectFragment's visibility check. initData,
        // initView and loadData then reset paging, wire the list and fire the first request, in
        // that order.
        create();
        initData();
        initView();
        loadData();



        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls listViewThis, which pending request callbacks check, and unregistering
        // stops messages from reaching the list.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MLogUtils.e(Tag, "onResume"   );
        // Records an analytics event with MobclickAgent each time the fragment resumes.
        MobclickAgent.onEvent(getContext(),"AllHouseWQView");

    }

}
