/*
 * Shows the title and alert text of the notification whose extras launched it, in one full-screen
 * TextView built in code with no layout resource.
 */
package com.lantario.fine.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       TextView textView = new TextView(this);
        textView.setText("用户自定义打开的Activity");
        // The placeholder text stays when there is no launching intent or it carries no extras.
        if(getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Bundle.getString returns null for a missing key, so an absent title prints as "Title
            // : null".
            textView.setText("Title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) + "  Content : " + bundle.getString(JPushInterface.EXTRA_ALERT));
        }

        addContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
