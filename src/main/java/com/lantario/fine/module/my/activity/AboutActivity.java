/*
 * Shows the about screen with a visible back button, tappable feedback and help-center rows, and a
 * fixed version label. onCreate inflates the layout, binds the views with ButterKnife and only
 * then sets text and click listeners, because those calls need the bound fields. Navigation to the
 * feedback and help screens goes through UIHelper, with this activity as the context.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.ui.UIHelper;

public class AboutActivity extends BaseFragmentActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.about_feedback)
    LinearLayout aboutFeedback;
    @Bind(R.id.about_help_center)
    LinearLayout aboutHelpCenter;
    @Bind(R.id.tv_version_id)
    TextView tvVersionId;
    @Bind(R.id.about_version_update)
    LinearLayout aboutVersionUpdate;
    /**
     * Set to this in onCreate so the anonymous listeners can pass the activity to UIHelper.
     */
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        context = this;
        textHeadTitle.setText("关于");
        // The back button is made visible explicitly and only finishes this screen.
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        aboutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 意见反馈
                UIHelper.showFeedBackActivity(context);
            }
        });
        aboutHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 帮助中心
                UIHelper.showHelpCenterActivity(context);
            }
        });
        // The label is built from a fixed string, not read from the package info, so it shows
        // "V1.0.2" regardless of the installed build.
        tvVersionId.setText("V" + "1.0.2");
    }

}
