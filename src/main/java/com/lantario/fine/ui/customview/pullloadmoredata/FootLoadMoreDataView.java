/*
 * Wraps an inflated footer layout, made of a progress bar and a text line, and switches it between
 * four states: idle, loading, retry and no more data. It is a plain helper rather than a View, and
 * list containers attach the view returned by getView. Each state method sets both the spinner
 * visibility and the text, and it also resets the footer's click listener. Only the retry state
 * leaves the footer clickable.
 */
package com.lantario.fine.ui.customview.pullloadmoredata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantario.fine.R;

/**
 * 翻页加载更多的视图
 */
public class FootLoadMoreDataView {
	/**
	 * Default texts for the loading, no-more-data, idle and retry states.
	 */
	private String loadMoreHint = "正在加载中....";
	private String noMoreData = "---到底了---";
	private String dragViewHint = "加载更多";
	private String moretryagain = "网络异常,点击重试!";
	private Context context;
	private View footLoadingView;
	private ProgressBar pr_refreshpree;
	private TextView tv_refreshmore;
	private LinearLayout layout_body;

	public FootLoadMoreDataView(Context mContext) {
		context = mContext;
		footLoadingView = LayoutInflater.from(mContext).inflate(R.layout.listview_refreshmorefoot, null);
		pr_refreshpree = (ProgressBar) footLoadingView.findViewById(R.id.pr_refreshpree);
		tv_refreshmore = (TextView) footLoadingView.findViewById(R.id.tv_refreshmore);
		layout_body = (LinearLayout) footLoadingView.findViewById(R.id.layout_body);
		
		initView();
	}

	/**
	 * <p> 说明：返回View </p>
	 */
	public View getView(){
		return footLoadingView;
	}
	
	/**
	 * <p> 说明：初始化视图 </p>
	 */
	public void initView() {
		// The idle state keeps the spinner visible with the "load more" text and clears any retry
		// click handler.
		pr_refreshpree.setVisibility(View.VISIBLE);
		tv_refreshmore.setText(dragViewHint);
		// 重置尾部布局
		footLoadingView.setOnClickListener(null);
	}
	
	/**
	 * <p> 说明：设置文字的大小 </p>
	 */
	public void setTextSize(int defultTextSize){
		tv_refreshmore.setTextSize(defultTextSize);
		// Vertical padding is half the given size, for example 16 gives 8 on top and 8 on the
		// bottom. TextView.setTextSize(float) reads the value as sp, while setPadding takes
		// pixels.
		layout_body.setPadding(0, defultTextSize/2, 0, defultTextSize/2);
	}

	/**
	 * <p> 说明：显示加载错误、重试的View </p>
	 * @param impl 点击的回调
	 * @param hintStr 提示的文字
	 */
	public void showAndSetTryAgainView(View.OnClickListener impl, String hintStr){
		// 显示尾部布局
		pr_refreshpree.setVisibility(View.GONE);
		// Both null and empty hints fall back to the default retry text.
		if(hintStr != null && hintStr.length()>0){
			tv_refreshmore.setText(hintStr);
		}else{
			tv_refreshmore.setText(moretryagain);
		}
		// The footer becomes clickable only here, and the given listener runs on tap; a null
		// listener leaves it unclickable.
		footLoadingView.setOnClickListener(impl);
	}

	/**
	 * <p> 说明：显示加载更多的View </p>
	 */
	public void showMoreLoading(){
		pr_refreshpree.setVisibility(View.VISIBLE);
		tv_refreshmore.setText(loadMoreHint);
		// 设置尾部布局
		footLoadingView.setOnClickListener(null);
	}
	
	/**
	 * <p> 说明：显示没有更多数据的View </p>
	 * @param defultStr 传输进来的提示语句，如果为null，则显示 没有更多的文字 提示
	 */
	public void showNoMoreLoad(String defultStr){
		pr_refreshpree.setVisibility(View.GONE);
		// Only null falls back to the default text; any other string, including an empty one, is
		// shown as given.
		if (defultStr == null) {
			tv_refreshmore.setText(noMoreData);
		} else {
			tv_refreshmore.setText(defultStr);
		}
		footLoadingView.setOnClickListener(null);
	}
}
