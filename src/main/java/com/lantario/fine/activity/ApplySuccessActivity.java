/*
 * Shows a success screen that greets the user by the name passed in the starting intent and leads
 * back to MainActivity. Every exit first posts an event through EventBusUtil, then starts
 * MainActivity and finishes this screen. The record button posts an ApplySuccessMessage(0, 4); the
 * home button and the Back key post a Message(0, 1).
 */
package com.lantario.fine.activity;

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
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;

/**
 * 认证成功
 */
public class ApplySuccessActivity extends BaseFragmentActivity {


    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btn_record)
    Button btnRecord;
    @Bind(R.id.btn_back_home)
    Button btnBackHome;
    @Bind(R.id.tv_name)
    TextView tvName;
    Activity context;

    private void initEvent() {
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                EventBusUtil.post(new ApplySuccessMessage(0, 4));
                context.startActivity(intent);
                finish();
            }
        });

        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                EventBusUtil.post(new Message(0,1));
                context.startActivity(intent);
                finish();

            }
        });
    }


    /**
     * Binding comes before the header and name views are used, and initEvent relies on the bound
     * buttons.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        textHeadTitle.setText("认证成功");
        // Without a name extra, string concatenation puts the text null into the greeting.
        tvName.setText("尊敬的" + name + "先生/女士，");
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：回到首页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(context, MainActivity.class);
            EventBusUtil.post(new Message(0,1));
            context.startActivity(intent);
            finish();
        }
        // The default key handling still runs for every key, Back included, after the redirect to
        // MainActivity.
        return super.onKeyDown(keyCode, event);
    }

}
