/*
 * Shows one contract as HTML. The screen takes the order_id extra, posts it with the stored access
 * token to /House/getTheOrder.html, and loads the service_extra.order string of the reply into a
 * WebView. The back button closes the screen.
 */
package com.lantario.fine.module.resources.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import okhttp3.FormBody;

public class ContractDetailsShowActivity extends BaseFragmentActivity {

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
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
        TokenUtils.judgeIfAccesstokenIsAvailable();
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("租凭合同");
        initView();
    }

    private void initView() {
         // order_id must be set before the request is built, since resolveOrderInfoApi puts it
         // into the form.
         order_id = getIntent().getStringExtra("order_id");
         resolveOrderInfoApi();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void resolveOrderInfoApi() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("order_id", order_id)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/getTheOrder.html"), formBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(String responseStr) {
                super.onSuccess(responseStr);
                MLogUtils.e("----合同详情-", "为sad呜sdas" + ": " + responseStr.toString());
                JSONObject jsonObject = JSON.parseObject(responseStr);
                // fastjson's getString returns the value as text, so the check matches whether the
                // JSON holds 2000 as a number or a string; any other code leaves the WebView
                // empty.
                String service_code = jsonObject.getString("service_code");
                if ("2000".equals(service_code)) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("service_extra");
                    String order = jsonObject1.getString("order");
                    // The order string is rendered as text/html in utf-8, with no base URL given.
                    contractDetails.loadDataWithBaseURL(null, order, "text/html", "utf-8", null);


                }
            }
        });
    }
}
