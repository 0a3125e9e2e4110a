/*
 * Shows the details of one card coupon. onCreate inflates the layout and binds the views. initData
 * then posts the card_id from the launching intent, with the stored access token, to the card info
 * endpoint, and initView sets up the header while that request is pending. When a response arrives
 * with HTTP status 200 and service_code 2000, its service_extra fills the six detail text views;
 * any other outcome leaves them as the layout defines them.
 */
package com.lantario.fine.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.entity.CardInfoBean;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

public class CardCouponsInfoActivity extends BaseFragmentActivity {

    @Bind(R.id.card_coupons_name)
    TextView cardCouponsName;
    @Bind(R.id.card_coupons_money)
    TextView cardCouponsMoney;
    @Bind(R.id.card_coupons_limit)
    TextView cardCouponsLimit;
    @Bind(R.id.card_coupons_time)
    TextView cardCouponsTime;
    @Bind(R.id.card_coupons_useRage)
    TextView cardCouponsUseRage;
    @Bind(R.id.card_coupons_useRule)
    TextView cardCouponsUseRule;

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_coupons_info);
        // Binding must come before initData and initView because both touch the bound view fields,
        // which are null until then.
        ButterKnife.bind(this);


        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        String card_id = getIntent().getStringExtra("card_id");
        String access_token = ConfigUtils.getAccess_token();


        FormBody body = new FormBody.Builder()
                .add("card_id",card_id)
                .add("access_token",access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/Card/cardInfo.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e("卡券详情","解析"+content);

                if(statusCode == 200){
                    CardInfoBean cardCouponsBean = new Gson().fromJson(content, CardInfoBean.class);
                    // Only service_code 2000 is handled; any other code leaves the screen unfilled
                    // and shows no message.
                    if(cardCouponsBean.getService_code() == 2000){
                        CardInfoBean.ServiceExtraBean service_extra = cardCouponsBean.getService_extra();

                        String cardType = service_extra.getCard_type_ch();
                        // The type label is appended to both the name and the money text, so a
                        // front name "A" with type "B" shows as "AB".
                        cardCouponsName.setText(service_extra.getCard_front_name()+cardType);
                        cardCouponsMoney.setText(service_extra.getCard_money_ch() + cardType);
                        cardCouponsLimit.setText(service_extra.getCard_limit_money_ch());
                        // The validity line joins the start and end times, each formatted by
                        // DateUtils.toymd, with a hyphen after the fixed prefix.
                        cardCouponsTime.setText("使用期限: "+DateUtils.toymd(service_extra.getCard_start_time())+"-"+DateUtils.toymd(service_extra.getCard_end_time()));
                        cardCouponsUseRage.setText(service_extra.getCard_use_on_ch());
                        cardCouponsUseRule.setText(service_extra.getCard_use_rule());
                    }
                } }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // The back control is made visible and simply closes this screen.
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        textHeadTitle.setText("优惠券详情");
    }

}
