package com.lantario.fine.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host fragments: they build their view in onCreateInitView.
 */
public abstract class BasicFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateInitView(savedInstanceState);
    }

    public abstract void onCreateInitView(Bundle savedInstanceState);
}
