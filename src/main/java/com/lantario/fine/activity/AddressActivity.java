/*
 * Shows a screen titled 地址 whose back button closes it and whose confirm button opens
 * AddHouseInfoActivity with no extras. The layout is bound before the title and back button are
 * set up.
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
import butterknife.OnClick;

import com.lantario.fine.R;

/**
 * 填写地址
 */
public class AddressActivity extends BaseFragmentActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress);
        ButterKnife.bind(this);
        context=this;
        textHeadTitle.setText("地址");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The binder attaches this to sure_btn. Each click starts a new AddHouseInfoActivity without
     * finishing this screen, so Back returns here, and the target gets no building name, id or
     * address.
     */
    @OnClick(R.id.sure_btn)
    public void view() {
        Intent intent = new Intent(this, AddHouseInfoActivity.class);
        startActivity(intent);
    }
}
