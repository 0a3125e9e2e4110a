/*
 * Shows an event notice web page inside the app with a back button and a fixed title. onCreate
 * reads the address from the "notice_url" intent extra, which may be a plain URL or a JSON object
 * carrying a "url" key. It then configures the WebView and loads the page. A loading dialog is
 * shown while progress is below 100, and is handed to UiThreadExecutor when progress reaches 100.
 * Both the on-screen back button and the hardware back key step back through the WebView history
 * before leaving the screen, and onDestroy tears the WebView down.
 */
package com.lantario.fine.module.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import org.json.JSONObject;

/**
 *  活动通知详情类
 */

public class NoticeActivity extends BaseFragmentActivity {
    @Bind(R.id.webView)
    WebView webView;
    /**
     * Stays "" when the intent has no "notice_url" extra, and in that case the empty string is
     * what gets loaded.
     */
    String notice_url = "";
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        // getStringExtra returns null when the key is absent, so the null check keeps the default
        // of "".
        if (getIntent() != null && getIntent().getStringExtra("notice_url") != null){
            notice_url = getIntent().getStringExtra("notice_url");
            MLogUtils.e(TAG,"notice_url:"+notice_url);
            try {
                // A plain URL is not valid JSON, so the constructor throws, the catch swallows it,
                // and the raw extra is loaded. For an extra of {"url":"X"}, X is loaded instead.
                JSONObject jsonObject = new JSONObject(notice_url);
                if (jsonObject.has("url")){
                    notice_url = jsonObject.getString("url");
                    MLogUtils.e(TAG,"notice_url:"+notice_url);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("活动通知");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page in the WebView when it has history, and closes the activity
                // only from the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
        // Shows the dialog before loading starts. onProgressChanged shows it again whenever a
        // later load reports less than 100.
        if (dialog==null){
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()){
            dialog.show();
        }
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setDomStorageEnabled(true);
        // The chrome client shares the dialog field with onCreate and onDestroy, and recreates the
        // dialog if that field is null.
        webView.setWebChromeClient(new WebChromeClient(){
                                       @Override
                                       public void onProgressChanged(WebView webView, int i) {
                                           // At 100 the dialog is only handed to
                                           // UiThreadExecutor.runTask with 500L when it is
                                           // showing. Any lower value shows the dialog again, so a
                                           // new page load brings it back.
                                           if (i == 100){
                                               if (dialog!=null&&dialog.isShowing()){
                                                   UiThreadExecutor.runTask(dialog, 500L);
                                               }
                                           }else {
                                               if (dialog==null){
                                                   dialog = new LoadingDialog(NoticeActivity.this);
                                               }
                                               if (!dialog.isShowing()){
                                                   dialog.show();
                                               }
                                           }
                                           super.onProgressChanged(webView, i);
                                       }

                                       @Override
                                       public void onReceivedTitle(WebView webView, String s) {
                                           super.onReceivedTitle(webView, s);
                                       }
                                   }
        );
        webView.loadUrl(notice_url);
    }



    /**
     * Dismisses the dialog first so no window outlives the activity. It then stops loading and
     * drops the chrome client so no progress callback touches the dialog, and destroys the WebView
     * before super.onDestroy and unbind null the fields.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.destroy();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The hardware back key mirrors btnBack: it consumes the press to go back in the WebView,
        // and otherwise leaves it to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Returning true after loadUrl keeps every clicked link inside this WebView instead of passing
     * it to another app.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
