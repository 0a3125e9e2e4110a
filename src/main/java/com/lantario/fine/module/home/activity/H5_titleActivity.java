package com.lantario.fine.module.home.activity;

import com.lantario.fine.R;

/**
 * Titled WebView page of a pushed advert (ad_url), titled by the page; works as FixActivity.
 */
public class H5_titleActivity extends FixActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_h5_title;
    }
}
