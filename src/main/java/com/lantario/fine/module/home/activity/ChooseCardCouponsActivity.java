/*
 * Lets the user pick a coupon for a payment and sends the choice back through EventBusUtil before
 * closing. onCreate reads the amount and the use code from the intent and posts them, with the
 * access token, to the member card endpoint. The reply fills list, which the CardListAdapter shows
 * in a pull-to-refresh list. Tapping a coupon posts its voucher id and money, the no-coupon button
 * posts id "-1" with money "0", and either way the activity then finishes. Pull-to-refresh clears
 * list and repeats the request.
 */
package com.lantario.fine.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lantario.fine.eventbus.BeanCardEvent;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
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

public class ChooseCardCouponsActivity extends BaseFragmentActivity {

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.buttonNoUseCard)
    Button buttonNoUseCard;
    @Bind(R.id.chooseListView)
    PullToRefreshListView chooseListView;
    @Bind(R.id.nocardbg)
    RelativeLayout nocardbg;


    /**
     * Both values come from intent extras in initdata and are sent as form fields; a missing
     * should_payMoney extra defaults to 0.
     */
    private String card_use_on;
    private double should_payMoney;


    private CardListAdapter adapter;
    /**
     * Passed to the adapter when it is built; each change made in this class is followed by
     * notifyDataSetChanged.
     */
    private List<CardItem.ServiceListBean> list = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Closes the screen after a coupon tap; any exception from finish is printed and ignored.
     */
    Runnable runable = new Runnable() {
        @Override
        public void run() {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void getCardListApi() {
        String access_token = ConfigUtils.getAccess_token();

        // should_payMoney is turned into text by concatenation, e.g. 25 becomes "25.0", and 0
        // becomes "0.0".
        FormBody body = new FormBody.Builder()
                .add("card_use_on", card_use_on)
                .add("totalMoney", should_payMoney + "")
                .add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.setUrl("/Card/memberCard.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request stops the refresh indicator.
                super.onFailure(request, e);
                chooseListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int code, String result) {
                super.onSuccess(code, result);
                MLogUtils.e("卡券列表", "解析：" + result);
                if (code == 200) {
                    CardItem data = new Gson().fromJson(result, CardItem.class);
                    // Only service code 2000 counts as success. New items are appended, so a
                    // refresh depends on onRefresh clearing list first; a null service list
                    // empties it.
                    if (data.getService_code() == 2000) {
                        List<CardItem.ServiceListBean> listBean = data.getService_list();
                        if (listBean != null) {
                            list.addAll(listBean);
                        } else {
                            list.clear();
                        }
                        adapter.notifyDataSetChanged();
                        chooseListView.onRefreshComplete();
                        chooseListView.setLoadMoreViewTextNoMoreData();
                    } else {
                        chooseListView.onRefreshComplete();
                        // Any other service code shows the no-coupon background as the empty view.
                        chooseListView.setEmptyView(nocardbg);
                    }
                } else {
                    chooseListView.onRefreshComplete();
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initView() {

        textHeadTitle.setText("选择优惠券");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        buttonNoUseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the same event as a coupon tap, but with voucher id "-1" and money "0", to
                // report that no coupon was chosen.
                EventBusUtil.post(new BeanCardEvent(12, "-1", "0"));
                finish();
            }
        });
        adapter = new CardListAdapter(this, list, 1);
        chooseListView.setEmptyView(nocardbg);
        chooseListView.withLoadMoreView();
        chooseListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        chooseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the refresh ends at once, the footer shows an error, and the
                // current list is kept.
                if (AppUtils.netNull()) {
                    chooseListView.onRefreshComplete();
                    chooseListView.setLoadMoreViewNetError();//提示网络异常
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    // initdata reads the intent extras again before it resends the request.
                    initdata();
                }


            }
        });

        chooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is offset by one for the list header
                if (position <= list.size()) {
                    view.setSelected(true);
                    view.setPressed(true);
                    // Example: with three coupons, taps at positions 1 to 3 read list entries 0 to
                    // 2, and any position above 3 is ignored.
                    EventBusUtil.post(new BeanCardEvent(12, list.get(position - 1).getVoucher_id(), list.get(position - 1).getVoucher_money()));
                    // The event is posted at once, but the 500 ms delay keeps the selected and
                    // pressed state visible before the screen closes.
                    handler.postDelayed(runable, 500);
                }
            }
        });
    }

    private void initdata() {
        Intent intent = getIntent();
        should_payMoney = intent.getDoubleExtra("should_payMoney", 0);
        card_use_on = intent.getStringExtra("card_use_on");
        getCardListApi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_card_coupons);
        ButterKnife.bind(this);
        // initdata starts the request before initView assigns adapter, so the reply handler
        // depends on initView having run by the time the reply arrives.
        initdata();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending finish stops the delayed runnable from running after the activity
        // is destroyed.
        handler.removeCallbacks(runable);
    }
}
