/*
 * Shows a tenant's details and payment history for one order whose id comes in the launching
 * intent. onCreate binds the views, reads the order id and starts a request for the server time.
 * That request's reply, on success or failure, then starts the payment-record request, so
 * servicetime is already set when the months rented are worked out. The record reply fills the
 * shared list behind the adapter, the tenant text fields, the total and the months-rented label.
 */
package com.lantario.fine.module.resources.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.HistoryGiveMoneyAdapter;
import com.lantario.fine.module.resources.entity.GiveMoneyRecodeItem;
import com.lantario.fine.module.resources.entity.RecodeItem;
import com.lantario.fine.ui.dialog.MonthCha;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class SearchDetailInfoActivity extends SwipeBackFragmentActivity {

    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.adress_name)
    TextView adressName;
    @Bind(R.id.rent_name)
    TextView rentName;
    @Bind(R.id.has_rent_time)
    TextView hasRentTime;
    @Bind(R.id.ID_card)
    TextView IDCard;
    @Bind(R.id.phone_keepTouch)
    TextView phoneKeepTouch;
    @Bind(R.id.listView_moneyRecode)
    PullToRefreshListView listViewMoneyRecode;
    @Bind(R.id.zongji)
    TextView zongji;
    /**
     * Backing list of the history adapter, which is never reassigned, so records appended here are
     * the ones the adapter shows.
     */
    private List<RecodeItem> list = new ArrayList();
    private HistoryGiveMoneyAdapter adapter;
    private List<GiveMoneyRecodeItem.ServiceExtraBean.RecodeBean> recode;
    private String sum_money;
    private String orderId;
    private Date start;
    private Date end;
    /**
     * Months rented shown in hasRentTime, which is 0 when the start date is not before the server
     * date.
     */
    private int month;
    /**
     * Server time in seconds, which stays 0 if the time request fails or returns a code other than
     * 2000.
     */
    private int servicetime;

    //获取当前服务器时间
    private void getServiceTime() {
        // Only the access token is posted, and the reply's service_extra.Servicetime becomes
        // servicetime when service_code is 2000.
        String access_token1 = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token1)
                .build();
        // Both callbacks go on to getGiveMoneyAPI, so the history loads whether or not the server
        // time was obtained.
        HttpClient.post(NetUrlUtils.setUrl("/House/getServiceTime.html"), formBody, new HttpResponseHandler() {

            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                MLogUtils.e("hhhh", "服务器时间" + str.toString());

                JSONObject object = JSON.parseObject(str);
                String service_code = object.getString("service_code");
                if ("2000".equals(service_code)) {
                    JSONObject service_extra = object.getJSONObject("service_extra");
                    servicetime = service_extra.getInteger("Servicetime");
                }

                //历史缴费记录
                getGiveMoneyAPI();
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                //历史缴费记录
                getGiveMoneyAPI();
            }
        });
    }

    private void initView() {

        // The adapter wraps the list field itself, so records added to list later only need
        // notifyDataSetChanged to appear.
        adapter = new HistoryGiveMoneyAdapter(this, list);
        listViewMoneyRecode.setAdapter(adapter);


        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Posts the order id and access token to the payment-record endpoint, relying on orderId from
     * initData and on servicetime from the reply in getServiceTime.
     */
    private void getGiveMoneyAPI() {

        String access_token1 = ConfigUtils.getAccess_token();


        FormBody formBody = new FormBody.Builder()
                .add("order_id", orderId)
                .add("access_token", access_token1)
                .build();


        // The reply is parsed with Gson into GiveMoneyRecodeItem, and only service code 2000
        // updates the screen, while any other code or a failed request leaves it as it was.
        HttpClient.post(NetUrlUtils.setUrl("/House/paymentRecode.html"), formBody, new HttpResponseHandler() {


            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);


                MLogUtils.e("该=吃=吃=饭+++缴费记录", "HOUSsad33333" + " success" + str.toString());


                Gson gson = new Gson();

                GiveMoneyRecodeItem giveMoneyRecodeItem = gson.fromJson(str, GiveMoneyRecodeItem.class);
                int service_code = giveMoneyRecodeItem.getService_code();

                if (service_code == 2000) {
                    GiveMoneyRecodeItem.ServiceExtraBean giveMoneyItem = giveMoneyRecodeItem.getService_extra();

                    String tenant_name = giveMoneyItem.getTenant_name();
                    String tenant_idcard = giveMoneyItem.getTenant_idcard();
                    String room_sn = giveMoneyItem.getRoom_sn();
                    String storied_name = giveMoneyItem.getStoried_name();
                    String tenant_phone = giveMoneyItem.getTenant_phone();

                    recode = giveMoneyItem.getRecode();

                    // Each trade record is copied into a RecodeItem, the row type the adapter
                    // shows, with trade money, pay time, serial number and pay method mapped onto
                    // its water fields.
                    for (int i = 0; i < recode.size(); i++) {


                        String trade_pay_method = recode.get(i).getTrade_pay_method();
                        String trade_money = recode.get(i).getTrade_money();
                        String trade_pay_time = recode.get(i).getTrade_pay_time();
                        String trade_sn = recode.get(i).getTrade_sn();

                        RecodeItem recodeItem = new RecodeItem();

                        recodeItem.setWater_money(trade_money);
                        recodeItem.setWater_pay_time(trade_pay_time);
                        recodeItem.setWater_sn(trade_sn);
                        recodeItem.setWater_pay_way(trade_pay_method);


                        list.add(recodeItem);

                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    sum_money = giveMoneyItem.getSum_money();
                    String rent_times = giveMoneyItem.getStart_time(); //起租时间
                    // Multiplying by 1000L makes the product a long, so it cannot overflow int,
                    // and 86400 seconds becomes 86400000 ms; formatting to yyyy-MM-dd and parsing
                    // back below drops the time of day from both dates.
                    String end_time = sdf.format(new Date(servicetime * 1000L));  //服务器时间

                    // The start time arrives as a string of seconds that must parse as an int, and
                    // it is turned into a date the same way as the server time.
                    String start_time = sdf.format(new Date(Integer.parseInt(rent_times) * 1000L));  //起租时间


                    try {
                        start = sdf.parse(start_time);
                        end = sdf.parse(end_time);
                    } catch (ParseException e) {
                        // 日期由同一格式生成，解析失败时忽略
                    }

                    Calendar startCalendar = Calendar.getInstance();
                    Calendar endCalendar = Calendar.getInstance();
                    startCalendar.setTime(start);
                    endCalendar.setTime(end);


                    // A start on or after the server date gives 0 months, and with servicetime
                    // left at 0 the end date is the epoch day, so any later start also lands here.
                    if (startCalendar.compareTo(endCalendar) >= 0) {
                        month = 0;

                    } else {
                        MonthCha monthCha = new MonthCha();

                        month = monthCha.getMonth(start, end);

                    }
                    hasRentTime.setText("已租" + month + "月");

                    // A missing total is shown as 0.00 rather than left out.
                    if (sum_money == null) {
                        sum_money = "0.00";
                    }

                    zongji.setText("总计 ￥" + sum_money);


                    adressName.setText(storied_name + room_sn);
                    rentName.setText("" + tenant_name);
                    IDCard.setText(tenant_idcard);
                    phoneKeepTouch.setText(tenant_phone);

                    // Called after the loop so that all the appended rows appear at once.
                    adapter.notifyDataSetChanged();

                }
            }

        });
    }

    /**
     * Reads the order id from the intent before getServiceTime starts the request chain, because
     * getGiveMoneyAPI posts that id.
     */
    private void initData() {

        Intent intent = getIntent();
        // orderId is sent as order_id in the payment-record request.
        orderId = intent.getStringExtra("orderId");

        //请求服务器时间，回复后再请求历史缴费记录
        getServiceTime();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_detail_info);
        // Binding must come before any field is used, since the title line and initView below
        // depend on it.
        ButterKnife.bind(SearchDetailInfoActivity.this);

        // 顶部
        textHeadTitle2.setText("租客信息");
        TokenUtils.judgeIfAccesstokenIsAvailable();

        // 自定义获取数据
        initData();
        // 自定义view
        initView();

    }


}
