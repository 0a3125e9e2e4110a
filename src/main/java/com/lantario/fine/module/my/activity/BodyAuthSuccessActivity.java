/*
 * Shows a "submitted successfully" screen whose only action, a "完成" button, closes the activity.
 * It implements the request result interface, but both callbacks are empty, so request results
 * change nothing here.
 */
package com.lantario.fine.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.RequestFailureCode;

/**
 * 提交成功
 */
public class BodyAuthSuccessActivity extends BasicActivity implements HttpRequestUtil.HttpRequestResultInterface{

    private TextView textHeadTitle;
    private TextView nextStepToAddHouse;

    @Override
    public void onCreateView(Bundle bundle) {
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_body_auth_success);
        textHeadTitle = (TextView)findViewById(R.id.textHeadTitle);
        textHeadTitle.setText("提交成功");
        nextStepToAddHouse = (TextView)findViewById(R.id.nextStepToAddHouse);
        // The reused nextStepToAddHouse view is relabelled and made visible, so it serves as the
        // finish button.
        nextStepToAddHouse.setText("完成");
        nextStepToAddHouse.setVisibility(View.VISIBLE);

        nextStepToAddHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }



    /**
     * Empty on purpose in effect: this screen sends no requests whose results it reacts to.
     */
    @Override
    public void requestSucceedResult(String result, String judgeType) {

    }

    @Override
    public void requestFailureMessage(String message, RequestFailureCode failureCode) {

    }
}
