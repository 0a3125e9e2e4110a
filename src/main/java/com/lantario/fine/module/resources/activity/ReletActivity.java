/*
 * Shows a lease renewal form prefilled from intent extras (address, tenant, rent, start time),
 * lets the user pick an end date and change the rent through popups, and posts the renewal to
 * continueOrder. The popups write into the endItem and rentMoney views, and sureContinueRent reads
 * the values back from those views. On service code "2000" it records an analytics event, shows a
 * popup, and after 1200 ms opens ContractActivity with room_id, then finishes. onDestroy removes a
 * pending jump.
 */
package com.lantario.fine.module.resources.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.ChangeSingleItemPopu;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 续租页面
 */
public class ReletActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.btnBack)
    LinearLayout btnBack;//返回
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;//顶部标题
    @Bind(R.id.rent_name_detail)
    TextView rentNameDetail;//承租门牌
    @Bind(R.id.rent_name)
    TextView rentName;//租客姓名
    @Bind(R.id.startTime)
    TextView startTime;//开始时间
    @Bind(R.id.end_time)
    TextView endTime;//结束时间
    @Bind(R.id.endItem)
    TextView endItem;//结束时间selected
    @Bind(R.id.rent_money)
    TextView rentMoney;//租金
    @Bind(R.id.rl_startRent_time)
    RelativeLayout rlStartRentTime;//开始时间布局
    @Bind(R.id.rl_endTime)
    RelativeLayout rlEndTime;//结束时间布局
    @Bind(R.id.rl_rent_name)
    RelativeLayout rlRentName;//租金布局

    /**
     * Set to this in onCreate, then passed to the popups and to analytics calls.
     */
    private Activity context;
    /**
     * room_id is passed on to ContractActivity after a renewal; order_id is sent in the renewal
     * request.
     */
    private String room_id; //房间id
    private String order_id;//订单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relet);
        ButterKnife.bind(this);
        context = this;
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("续租");
        //判断accessToken有效性
        TokenUtils.judgeIfAccesstokenIsAvailable();

        initData();
        initView();
    }


    private void initData() {

    }


    //初始化数据
    private void initView() {
        //获取上一个页面传过来的信息
        Intent intent = getIntent();
        // Every value comes from intent extras as a string; the displayed ones are written
        // straight into their views.
        room_id = intent.getStringExtra("room_id");
        String rent_money = intent.getStringExtra("rent_money");
        String adress_title = intent.getStringExtra("adress_title");
        String tenant_name = intent.getStringExtra("tenant_name");
        String showTime = intent.getStringExtra("showTime");

        //填补租金界面数据
        rentNameDetail.setText(adress_title);
        rentName.setText("承租方:" + tenant_name);
        order_id = intent.getStringExtra("order_id");
        rentMoney.setText(rent_money);
        startTime.setText(showTime);

        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //租金
        rlRentName.setOnClickListener(this);
        //结束时间
        rlEndTime.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_endTime:
                // The popup is given endItem and writes the chosen date into it; sureContinueRent
                // reads it back later.
                DataSelectPopu dataSelectPopu = new DataSelectPopu(context, endItem);
                dataSelectPopu.showDatePopu("续租至");
                break;
            case R.id.rl_rent_name:
                // Rent edits go into rentMoney, the same view the request takes its rent from.
                new ChangeSingleItemPopu(context, rentMoney).showRentPopu("租金");
                break;
        }
    }

    //确认续租
    public void sureContinueRent(View view) {
        // Every dot becomes a dash, so text shaped like yyyy.MM.dd is sent as yyyy-MM-dd. The end
        // date is read from endItem, not endTime.
        String order_start_time = startTime.getText().toString().replace(".", "-");
        String order_end_time = endItem.getText().toString().replace(".", "-");
        String order_rent_money = rentMoney.getText().toString();
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("order_id", order_id)
                .add("order_rent_money", order_rent_money)
                .add("order_end_time", order_end_time)
                .add("order_start_time", order_start_time)
                .add("access_token", access_token)
                .build();
        // onFailure only delegates to super, so a network failure shows nothing here.
        HttpClient.post(NetUrlUtils.setUrl("/House/continueOrder.html"), formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                // Uses the one-argument onSuccess, so no status code is checked before parsing.
                super.onSuccess(response);
                MLogUtils.e("今天下午茶······", "HOUSEN···weqR:::::" + " + onSuccess: " + response.toString());
                try {
                    JSONObject rootObject = new JSONObject(response);
                    String code = rootObject.getString("service_code");
                    if ("2000".equals(code)) {
                        //umeng事件统计
                        MobclickAgent.onEvent(context, "xzResult");
                        //弹出提示
                        new ShowInfoPopu(context).show("续租成功");
                        // The 1200 ms delay keeps the success popup on screen before runnable
                        // leaves.
                        handler.postDelayed(runnable, 1200);

                    } else {
                        // service_msg is read only on this branch; if the key is missing,
                        // getString throws and the catch below only prints the stack trace.
                        String service_msg = rootObject.getString("service_msg");
                        Log.e("sadsad", "onSuccess: " + service_msg);
                        new ShowInfoPopu(context).show(service_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //延时跳转
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                //启动新的活动界面
                Intent intent = new Intent(ReletActivity.this, ContractActivity.class);
                intent.putExtra("room_id", room_id);
                startActivity(intent);

                finish();
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the view event on every resume, not only on first creation.
        MobclickAgent.onEvent(context, "xzView");
    }

    @Override
    protected void onDestroy() {
        // Removes a still-pending jump so ContractActivity is not started after this screen is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

}
