/*
 * Shows the signed-in user's past feedback and the replies to it as a pull-to-refresh list.
 * onCreate binds the views, calls initData to post the reply-log request, and then calls initView
 * to build the adapter over bList. The success callback calls adapter.notifyDataSetChanged, so it
 * depends on arriving after initView has run. Each successful response flattens the server's
 * nested lists into bList, the one list the adapter reads. Pulling to refresh repeats the same
 * request.
 */
package com.lantario.fine.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.adapter.FeedBackBenAdapter;
import com.lantario.fine.module.my.entity.Beanhist;
import com.lantario.fine.module.my.entity.HisFeedbackBean;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 历史反馈
 */
public class HistoricalFeedBackActivity extends BaseFragmentActivity {
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    private FeedBackBenAdapter adapter;
    /**
     * Backing list handed to the adapter in initView. The callback clears and refills this same
     * instance, so replacing it would leave the adapter showing a stale list.
     */
    private List<Beanhist> bList = new ArrayList<>();
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.blankViewFeedback)
    RelativeLayout blankViewFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_feed_back);
        ButterKnife.bind(this);
        initData();
        initView();

    }

    private void initData() {
        getHistFeedBackInfo();
    }


    /**
     * Posts the access token with a fixed reply_source of "4" to the reply-log endpoint. On
     * success it rebuilds bList; otherwise it shows a toast. Both initData and the pull-to-refresh
     * listener call it.
     */
    private void getHistFeedBackInfo() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("reply_source", "4")
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/User/replyLog.html"), formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // listView becomes null once onDestroy unbinds the views, so a response that
                // arrives after the screen closes must not touch it.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // Returning early also skips parsing when the screen is already gone.
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
                if (statusCode == 200) {
                    // Clearing before refilling makes every refresh replace the earlier rows
                    // rather than append to them.
                    bList.clear();
                    MLogUtils.e("历史反馈", response);
                    Gson gson = new Gson();
                    HisFeedbackBean feedbackBean = gson.fromJson(response, HisFeedbackBean.class);
                    int service_code = feedbackBean.getService_code();
                    String service_msg = feedbackBean.getService_msg();
                    // Only service_code 2000 fills the list; any other code shows the server's
                    // service_msg as a toast.
                    if (service_code == 2000) {
                        // service_list is a list of lists, and each inner entry becomes one
                        // Beanhist row in order. For example, groups of 3 and 2 replies produce 5
                        // rows.
                        List<List<HisFeedbackBean.ServiceListBean>> service_list = feedbackBean.getService_list();
                        if (service_list.size() > 0) {
                            for (int i = 0; i < service_list.size(); i++) {
                                List<HisFeedbackBean.ServiceListBean> serviceListBeen = service_list.get(i);
                                for (int j = 0; j < serviceListBeen.size(); j++) {
                                    Beanhist beanhist = new Beanhist();
                                    beanhist.setAdmin_content(serviceListBeen.get(j).getAdmin_content());
                                    beanhist.setAdmin_member_id(serviceListBeen.get(j).getAdmin_member_id());
                                    beanhist.setAdmin_time(serviceListBeen.get(j).getAdmin_time());
                                    beanhist.setReply_id(serviceListBeen.get(j).getReply_id());
                                    beanhist.setReply_time(serviceListBeen.get(j).getReply_time());
                                    beanhist.setReply_content(serviceListBeen.get(j).getReply_content());
                                    beanhist.setReply_source(serviceListBeen.get(j).getReply_source());
                                    bList.add(beanhist);
                                }
                            }
                        }
                        // Notifying after the refill redraws the rows and decides whether the
                        // empty view shows.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(HistoricalFeedBackActivity.this, service_msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HistoricalFeedBackActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Wires the back button to finish the screen, sets the title, and binds the adapter to bList.
     * setEmptyView makes blankViewFeedback appear while bList has no rows.
     */
    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textHeadTitle.setText("历史反馈");
        adapter = new FeedBackBenAdapter(this, bList);
        listView.setEmptyView(blankViewFeedback);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads the whole history, because getHistFeedBackInfo clears bList
                // before adding rows.
                getHistFeedBackInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is what the listView null checks in the network
        // callbacks depend on.
        ButterKnife.unbind(this);
    }
}
