/*
 * Shows the frequently asked questions page from helpCenterUrl inside an in-app WebView, with a
 * loading dialog. onCreate binds the views, shows the dialog, configures the WebView and starts
 * the load. The chrome client shows the dialog again whenever progress is below 100 and hands it
 * to UiThreadExecutor at 100. Both the header back control and the hardware back key step back
 * through the WebView's history before leaving the screen. onDestroy closes the dialog and tears
 * down the WebView.
 */
package com.lantario.fine.module.my.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.utils.UiThreadExecutor;

public class HelpCenterActivity extends BaseFragmentActivity{


    private String helpCenterUrl = "http://m.app.example/#public_fqa";
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }

            }
        });
        textHeadTitle.setText("常见问题");
        // The dialog is created lazily and shown only if not already visible, the same check the
        // progress callback repeats.
        if (dialog == null) {
            dialog = new LoadingDialog(HelpCenterActivity.this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lets the page use its own viewport width and start
        // zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebViewClient());
        //保存数据
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    if (dialog != null && dialog.isShowing()) {
                        // At 100 the dialog is passed to UiThreadExecutor.runTask with a delay of
                        // 500 rather than dismissed here.
                        UiThreadExecutor.runTask(dialog, 500);
                    }
                } else {
                    if (dialog == null) {
                        dialog = new LoadingDialog(HelpCenterActivity.this);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
            }
        });

        webView.loadUrl(helpCenterUrl);


    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (webView != null) {
            // Loading is stopped and the chrome client removed before destroy, so no further
            // progress callbacks touch the dialog while the screen is going away.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * Every link is loaded in this same WebView and true is returned, so navigation stays in
         * the app and in its back history.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            view.loadUrl(url);
            return true;
        }
    }
}
