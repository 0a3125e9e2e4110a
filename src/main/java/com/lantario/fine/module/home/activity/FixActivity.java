/*
 * Shows a web page in a WebView under a header with a back button. onCreate takes the link from
 * the first non-empty of four intent extras, unwraps it when it is a JSON object, sets the header
 * title and loads the page. The page's own title replaces the header text only when no link_title
 * was given. Both the header back button and the device back key step back through the WebView
 * history before the activity is left.
 */
package com.lantario.fine.module.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;

import org.json.JSONObject;

/**
 * Titled WebView page of a service tile, an advert or a notice: the link comes in link_url,
 * notice_url, ad_link_url or ad_url, the title in link_title or else from the page.
 */
public class FixActivity extends BaseFragmentActivity {
    private WebView webView;

    /**
     * Subclasses override this to reuse the page logic with their own layout. That layout must
     * contain the same view ids found below.
     */
    protected int layoutId() {
        return R.layout.activity_fix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        String url = getIntent().getStringExtra("link_url");
        // link_url wins. Each other key, in this order, is tried only while the link is still null
        // or empty.
        for (String key : new String[]{"notice_url", "ad_link_url", "ad_url"}) {
            if (TextUtils.isEmpty(url)) {
                url = getIntent().getStringExtra(key);
            }
        }
        // A notice may carry its link as {"url": ...}, as NoticeActivity reads it.
        try {
            // If the text is not a JSON object with a url field, the exception is swallowed and
            // the link stays as it was.
            url = new JSONObject(url).getString("url");
        } catch (Exception e) {
            // a plain link
        }
        final String linkTitle = getIntent().getStringExtra("link_title");
        final TextView title = (TextView) findViewById(R.id.textHeadTitle);
        title.setText(linkTitle);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webView is read when the button is clicked, after it has been assigned below.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(linkTitle)) {
                    title.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
