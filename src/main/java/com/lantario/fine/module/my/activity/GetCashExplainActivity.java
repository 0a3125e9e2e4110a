/*
 * Shows the withdrawal rules text fetched from the server. onCreate binds the views and sets the
 * header title and back action, then initDate posts article_id 11 with the stored access token to
 * the article detail endpoint. On HTTP 200 with service_code 2000, the article's title and HTML
 * body from service_extra fill the two text views. Otherwise, and on a transport failure, the
 * views keep their layout text.
 */
package com.lantario.fine.module.my.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

public class GetCashExplainActivity extends BaseFragmentActivity {


    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.withdrawals_title)
    TextView withdrawalsTitle;
    @Bind(R.id.withdrawals_rule)
    TextView withdrawalsRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash_explain);
        // Views are bound before initDate starts the request, since its callback writes into
        // withdrawalsTitle and withdrawalsRule.
        ButterKnife.bind(this);
        textHeadTitle2.setText("提现规则说明");
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initDate();

    }

    private void initDate() {

        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("article_id", "11")
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/User/articleDetail.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e("体系此案", content);
                if (statusCode == 200) {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    String service_code = jsonObject.getString("service_code");
                    jsonObject.getString("service_msg");
                    // Putting the constant first means a missing service_code simply skips filling
                    // the views rather than throwing.
                    if ("2000".equals(service_code)) {
                        JSONObject service_extra = jsonObject.getJSONObject("service_extra");
                        String article_title = service_extra.getString("article_title");
                        String article_content = service_extra.getString("article_content");
                        withdrawalsTitle.setText(article_title);
                        // article_content is parsed by Html.fromHtml into styled text; plain
                        // setText would show the raw tags.
                        withdrawalsRule.setText(Html.fromHtml(article_content));

                    }
                }
            }
        });
    }
}
