package com.lantario.fine.module.home.activity;

import android.os.Bundle;

import com.lantario.fine.R;

/**
 * 用户协议: the agreement page of the register screen, shown from the app's assets as FixActivity.
 */
public class XieYiActivity extends FixActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_xie_yi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("link_url", "file:///android_asset/xieyi.html");
        getIntent().putExtra("link_title", "用户协议");
        super.onCreate(savedInstanceState);
    }
}
