/*
 * Lists the user's coupons in a pull-to-refresh list fetched from the member card endpoint. The
 * same response says whether a banner view is shown, and gives the url and title that a banner tap
 * passes to LifePayActivity. Loading runs on create, on every resume and on each pull-to-refresh.
 * Each successful load replaces the whole list and marks the footer as having no more data.
 */
package com.lantario.fine.module.my.activity;

import android.content.Intent;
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
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.my.adapter.CardListAdapter;
import com.lantario.fine.module.my.entity.CardItem;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 我的卡券列表
 */

public class CardCouponsActivity extends BaseFragmentActivity {
    private CardListAdapter adapter;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.card_listView)
    PullToRefreshListView cardListView;
    @Bind(R.id.nocardbg)
    RelativeLayout nocardbg;
    @Bind(R.id.card_view)
    RelativeLayout cardView;
    /**
     * Shared with the adapter and refilled in place on every successful load.
     */
    private List<CardItem.ServiceListBean> list=new ArrayList<>();
    /**
     * Filled from service_extra on success and read when the banner is tapped; both stay empty
     * until the first successful load.
     */
    private String url="";
    private String title="";
    private View headView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_coupons);
        ButterKnife.bind(this);
        // The request starts before initView builds the adapter. Its callbacks use adapter and
        // cardListView, so they must not run before initView returns.
        initData();
        initView();
    }

    private void initData() {
        getCardListApi();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textHeadTitle.setText("优惠券列表");

        adapter = new CardListAdapter(this,list,2);
        // nocardbg is shown in place of the list whenever the adapter has no rows.
        cardListView.setEmptyView(nocardbg);
        //添加尾布局
        cardListView.withLoadMoreView();

        cardListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //listView刷新
        cardListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the refresh indicator is stopped and the footer shows a
                // network error; the current coupons stay visible.
                if (AppUtils.netNull()) {
                    cardListView.onRefreshComplete();
                    cardListView.setLoadMoreViewNetError();
                } else {
                    cardListView.getRefreshableView().removeHeaderView(cardView);
                    // The list is emptied and redrawn before the reload, so old coupons disappear
                    // while the new ones load.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                }
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, LifePayActivity.class);
                // The url and title come from the latest successful response.
                intent.putExtra("link_url",url);
                intent.putExtra("link_title",title);
                startActivity(intent);
            }

        });
    }


    private void getCardListApi() {
        String access_token = ConfigUtils.getAccess_token();

        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/Card/memberCard.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A transport failure stops the refresh indicator and shows the network error in
                // the footer; the list is left unchanged.
                cardListView.onRefreshComplete();
                cardListView.setLoadMoreViewNetError();
            }

            @Override
            public void onSuccess(int statusCode,String response) {
                super.onSuccess(statusCode,response);
                MLogUtils.e("卡券列表","解析："+response);
                // Any HTTP status other than 200 only stops refreshing and shows a "服务器异常" toast.
                if (statusCode == 200) {
                    CardItem cardItem=new Gson().fromJson(response, CardItem.class);
                    int code=cardItem.getService_code();

                    if (code == 2000) {
                        list.clear();
                        CardItem.ServiceExtraBean extra = cardItem.getService_extra();

                        final String open_code = extra.getOpen_code();
                        title = extra.getTitle();
                        url = extra.getUrl();


                        // open_code "1" shows the banner and "2" hides it. Any other value leaves
                        // its visibility as it was.
                        if ("1".equals(open_code))
                        {
                            cardView.setVisibility(View.VISIBLE);
                        } else if ("2".equals(open_code)) {
                            cardView.setVisibility(View.GONE);
                        }

                        // The whole list arrives in one response, so after filling it the footer
                        // is set straight to "no more data".
                        list.addAll(cardItem.getService_list());
                        adapter.notifyDataSetChanged();
                        cardListView.onRefreshComplete();
                        cardListView.setLoadMoreViewTextNoMoreData();
                    } else  {
                        cardListView.onRefreshComplete();
                        cardListView.setEmptyView(nocardbg);

                    }
                } else {
                    cardListView.onRefreshComplete();
                    Toast.makeText(mContext,"服务器异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the first start sends two list requests. Each request
        // clears and refills the list.
        initData();
    }
}
