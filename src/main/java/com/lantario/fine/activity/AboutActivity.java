/*
 * Sets up the about screen. After the layout is inflated and its views are bound, the header gets
 * its title and the back button is made visible. Back closes the screen, and the feedback and
 * help-center rows open their screens through UIHelper with this activity as context. The version
 * label shows a fixed string.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;

public class AboutActivity extends SwipeBackFragmentActivity {

	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;
	@Bind(R.id.btnBack)
	Button btnBack;
	@Bind(R.id.about_feedback)
	LinearLayout aboutFeedback;
	@Bind(R.id.about_help_center)
	LinearLayout aboutHelpCenter;
	@Bind(R.id.tv_version_id)
	TextView tvVersionId;
	@Bind(R.id.about_version_update)
	LinearLayout aboutVersionUpdate;

	Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Binding must come after setContentView, because the binder looks views up in the
		// inflated layout and required lookups would fail before it exists.
		ButterKnife.bind(this);
		// Kept in a field so the anonymous click listeners below can hand the activity to
		// UIHelper.
		context = this;
		textHeadTitle.setText("关于");
		btnBack.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		aboutFeedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showFeedBackActivity(context);
			}
		});

		aboutHelpCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showHelpCenterActivity(context);
			}
		});

		// Builds "V1.0.0" from two literals. It is not read from the installed package info.
		tvVersionId.setText("V" + "1.0.0");
	}

}
