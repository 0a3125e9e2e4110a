package com.lantario.fine.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the newer screens: they build their view in onCreateView.
 */
public abstract class BasicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(savedInstanceState);
    }

    public abstract void onCreateView(Bundle savedInstanceState);
}
