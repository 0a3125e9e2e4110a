/*
 * Shows one lease contract's text as HTML in a WebView. onCreate binds the views, then initView
 * reads the order_id extra and posts it with the access token to the order-details service. When
 * service_code is 2000, the handler loads the string at service_extra.order into the WebView. Any
 * other code leaves the page blank, and only the back button acts.
 */
package com.lantario.fine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import okhttp3.FormBody;

//租赁合同的详情信息展示

public class ContractDetailsShowActivity extends SwipeBackFragmentActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.contract_details)
    WebView contractDetails;

    private String order_id;
    private String order_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_details_show);
        ButterKnife.bind(this);
        // The token check runs before initView starts the request.
        TokenUtils.judgeIfAccesstokenIsAvailable();
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("租凭合同");
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        // The request is posted before the back listener is set; its result arrives through the
        // handler below.
        resolveOrderInfoApi();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /*订单信息详情接口*/
    private void resolveOrderInfoApi() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody requestBody = new FormBody.Builder().
                add("order_id", order_id).
                add("access_token", access_token).
                build();
        HttpClient.post(NetUrlUtils.ORDERDETAILSINFO, requestBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("----合同详情-", "为sad呕sdas: " + response.toString());
                // fastjson parses the body untyped. service_code is read with getString and
                // compared to "2000", so both a numeric and a string 2000 in the JSON match.
                JSONObject reder = JSON.parseObject(response);
                String service_code = reder.getString("service_code");
                if ("2000".equals(service_code)) {
                    JSONObject service_extra = reder.getJSONObject("service_extra");
                    String order = service_extra.getString("order");
                    // Loads the order string as UTF-8 text/html with a null base URL, so relative
                    // links in it have nothing to resolve against.
                    contractDetails.loadDataWithBaseURL(null, order, "text/html", "utf-8", null);
                }
            }
        });
    }
}
