/*
 * Builds pages for the host. One variant wraps a given URL in a WebPage; the other picks a page by
 * tab id. For the map tab, the WebPage made first with its back button hidden is replaced by a
 * MapPage, and an unknown id returns that WebPage with no URL set.
 */
package com.lantario.fine.view;

import android.content.Context;
import android.os.Handler;

import com.lantario.fine.R;
import com.lantario.fine.common.Config;

public class WebPageCreator {

	public static WebPage newInstance(String url, Context context, Handler handler) {
		WebPage page = null;
		page = new WebPage(context, handler);
		page.setUrl(url);
		return page;
	}

	public static IPage newInstance(int fnId, Context context, Handler handler) {
		IPage page = null;
		// Built for every id, so its constructor's login sync also runs for the map tab.
		page = new WebPage(context, handler);
		page.hideBackBtn();

		switch (fnId) {
		// 首页
		case R.id.rbn_home: {
			page.setUrl(Config.getUrlHost() + "/index.jsp");
			break;
		}
		//地图
		case R.id.rbn_map: {
			page = new MapPage(context, handler);
			break;
		}
		case R.id.rbn_my: {
			page.setUrl(Config.getUrlHost() + "/my.jsp");
			break;
		}
		default:
			break;
		}
		return page;

	}

}
