/*
 * Base class for the pages a host shows, holding each page's view, optional WebView, handler,
 * context and URL. The constructor calls the subclass's initView before the subclass constructor
 * body has run, so initView cannot rely on subclass fields; it then calls syncLoginInfo. Pages
 * that need their own state first, like MapPage, build their views after super returns.
 */
package com.lantario.fine.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.lantario.fine.common.AppContext;

public abstract class IPage {

	protected WebView webView;
	protected View view;
	protected Handler handler;
	protected Context context;
	protected String url;

	public IPage(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		initView();
		syncLoginInfo();
	}

	protected abstract void initView();

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public View getView() {
		return view;
	}

	public WebView getWebView() {
		return webView;
	}

	public String getUrl() {
		return url;
	}

	public abstract void setUrl(String url);

	public abstract void showCloseBtn();

	public abstract void hideCloseBtn();

	public abstract void hideBackBtn();

	public abstract void viewDidLoad();

	public abstract void viewDidUnload();

	public abstract void setNeedReload(boolean needReload);

	public abstract void showChangeCityBtn();

	public abstract void hideChangeCityBtn();

	public abstract void showCodeBtn();

	public abstract void onDestroy();

	public void openPage(String url) {
	}
	public void PushJs(AppContext appCtx,String Message,int changedCur){ };
	


	public void reload() {
		// Pages that never assign webView, such as MapPage, make this a no-op.
		if (webView != null) {
			webView.reload();
		}
	}

	// 更新登录的信息到BaiduKey中
	public void syncLoginInfo() {
		// Only WebPage instances trigger the key update, and only while AppContext reports the
		// token as not yet updated.
		if (this instanceof WebPage && !AppContext.getInstance().getIsUpdateToken()) {
			AppContext.getInstance().updateBaiduKey();
		}
	}
	
}
