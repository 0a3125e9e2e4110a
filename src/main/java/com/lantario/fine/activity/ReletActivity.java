/*
 * Lease-renewal screen. onCreate inflates the layout, binds the views, checks the token and fills
 * the header and fields from intent extras, with the start date preset to today. Taps on three
 * rows open pop-ups that receive the rent, end-date or start-date text view. sureContinueRent
 * reads those texts back and posts them with order_id to RELETAPI. If the service code is "2000"
 * it shows a success notice, and the shared handler runs runnable after 1500 ms to open
 * ContractActivity and close this screen; onDestroy removes that pending runnable.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.ChangeSingleItemPopu;
import com.lantario.fine.ui.dialog.DataSelectPopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 续租
 */

public class ReletActivity extends SwipeBackFragmentActivity implements View.OnClickListener {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.rent_name_detail)
    TextView rentNameDetail;
    @Bind(R.id.rent_name)
    TextView rentName;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.endItem)
    TextView endItem;
    @Bind(R.id.rent_money)
    TextView rentMoney;
    @Bind(R.id.rl_startRent_time)
    RelativeLayout rlStartRentTime;
    @Bind(R.id.rl_endTime)
    RelativeLayout rlEndTime;
    @Bind(R.id.rl_rent_name)
    RelativeLayout rlRentName;
    /**
     * Set to this in onCreate before initView, so the pop-ups, the response handler and the
     * delayed runnable all receive a non-null activity.
     */
    private Activity context;
    /**
     * Taken from the "room_id" extra and forwarded unchanged to ContractActivity after a
     * successful renewal.
     */
    private String room_id;
    /**
     * Taken from the "order_id" extra and sent as the "order_id" form field in sureContinueRent.
     */
    private String order_id;

    private void initData() {

    }

    /**
     * Needs the views bound first, since it writes extras straight into them. A missing extra
     * gives a null string, so the tenant line would read "承租方:null" through string concatenation.
     */
    private void initView() {
        Intent intent = getIntent();

        room_id = intent.getStringExtra("room_id");
        String rent_money = intent.getStringExtra("rent_money");
        String adress_title = intent.getStringExtra("adress_title");
        String tenant_name = intent.getStringExtra("tenant_name");
        rentNameDetail.setText(adress_title);
        rentName.setText("承租方:" + tenant_name);
        order_id = intent.getStringExtra("order_id");
        rentMoney.setText(rent_money);
        // The pattern gives a four-digit year and a two-digit month and day joined by dots.
        // sureContinueRent later swaps those dots for dashes before sending the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date();
        String format = sdf.format(date);
        startTime.setText(format);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The activity itself handles these three rows and tells them apart by view id in onClick.
        rlRentName.setOnClickListener(this);
        rlStartRentTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only these three ids are matched; any other view routed here does nothing.
        switch (v.getId()) {
            case R.id.rl_rent_name:
                //租金
                new ChangeSingleItemPopu(context,rentMoney).showRentPopu("租金");
                break;
            case R.id.rl_endTime:
                //end_time
                new DataSelectPopu(context, endItem).showDatePopu("续租至");
                break;
            case R.id.rl_startRent_time:
                //start_time
                new DataSelectPopu(context, startTime).showDatePopu("起租时间");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_relet);
        // Must come before any use of btnBack, textHeadTitle or the other bound fields below.
        ButterKnife.bind(this);
        context = this;
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("续租");
        // The token check runs before any data or views are set up.
        TokenUtils.judgeIfAccesstokenIsAvailable();
        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Dropping the pending callback stops runnable from starting ContractActivity after this
        // activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Takes a View parameter, which is the form the layout onClick attribute expects. It sends the
     * renewal using the current screen texts.
     */
    public void sureContinueRent(View view) {

        // Turns "yyyy.MM.dd" into "yyyy-MM-dd"; the end date is handled the same way on the next
        // line.
        String replace = startTime.getText().toString().replace(".", "-");
        String replace1 = endItem.getText().toString().replace(".", "-");
        // The rent is sent exactly as displayed, with no parsing or check.
        String replace2 = rentMoney.getText().toString();
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("order_id", order_id)
                .add("order_rent_money", replace2)
                .add("order_end_time", replace1)
                .add("order_start_time", replace)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.RELETAPI, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                MLogUtils.e("今天下午茶·······", "HOUSEN···weqR:::::" + " + onSuccess: " + s.toString());
                try {
                    JSONObject json = new JSONObject(s);
                    // getString throws JSONException if the key is missing or the body is not
                    // JSON. The catch below only prints the error, so the user sees nothing in
                    // that case.
                    String service_code = json.getString("service_code");
                    // The success code is compared as a string, so a numeric 2000 still matches
                    // once getString has converted it.
                    if ("2000".equals(service_code)) {
                        ShowInfoPopu tankuang = new ShowInfoPopu(context);
                        tankuang.show("续租成功");
                        // The 1500 ms delay keeps the success notice on screen before runnable
                        // leaves the page.
                        handler.postDelayed(runnable, 1500);
                    } else {
                        String service_msg = json.getString("service_msg");
                        Log.e("sadsad", "onSuccess: " + service_msg);
                        ShowInfoPopu tankuang = new ShowInfoPopu(context);
                        tankuang.show(service_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Created during field initialisation, so it posts to the thread that constructs the activity,
     * which is the main thread.
     */
    Handler handler = new Handler();
    /**
     * Opens ContractActivity with the same room_id, finishes this screen and calls
     * SetPopuBgAlpha.set with 1f on context. Any exception thrown is printed and ignored.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Intent intent = new Intent(ReletActivity.this, ContractActivity.class);
                intent.putExtra("room_id", room_id);
                startActivity(intent);
                finish();
                SetPopuBgAlpha.set(1f, context);
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
}
