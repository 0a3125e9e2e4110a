/*
 * Shows the confirmation screen after a successful application and greets the user by the name
 * passed in the starting intent. Both buttons and the back key lead back to MainActivity and then
 * finish this screen. Before leaving, the record button posts an ApplySuccessMessage(0, 4), while
 * the home button and the back key post a plain Message(0, 1). In each path the event is posted
 * before startActivity is called.
 */
package com.lantario.fine.module.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;

public class ApplySuccessActivity extends BaseFragmentActivity {
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btn_record)
    Button btnRecord;
    @Bind(R.id.btn_back_home)
    Button btnBackHome;
    @Bind(R.id.tv_name)
    TextView tvName;

    /**
     * Set to this in onCreate; the click listeners and onKeyDown use it to start MainActivity.
     */
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
        ButterKnife.bind(this);
        context = this;
        // If the "name" extra is absent this is null, and the concatenation below renders it as
        // the text null.
        String name = getIntent().getStringExtra("name");
        textHeadTitle.setText("认证成功");
        tvName.setText("尊敬的" + name + "先生/女士，");
        // initEvent must come after ButterKnife.bind because it dereferences the bound buttons.
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initEvent() {
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                EventBusUtil.post(new ApplySuccessMessage(0, 4));
                context.startActivity(intent);
                finish();
            }
        });
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                EventBusUtil.post(new Message(0, Integer.valueOf(1)));
                context.startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as btnBackHome, but the key event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(context, MainActivity.class);
            EventBusUtil.post(new Message(0, Integer.valueOf(1)));
            context.startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
