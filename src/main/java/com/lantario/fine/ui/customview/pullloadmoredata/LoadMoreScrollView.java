package com.lantario.fine.ui.customview.pullloadmoredata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.OwerToastShow;

/**
 * 翻页加载更多的ScrollView
 */
public class LoadMoreScrollView extends ScrollView{
	private ScollViewLoadMoreListener impl;
	private Context context;
	public FootLoadMoreDataView footLoadMoreDataView;
	private TryAgainOnClick tryAgainOnClick;
	private final int NETWORK_ERROR_CODE = 12323233;
	private boolean needLoadByPage, pullLoadEnable;
	private LinearLayout child_layout;
	private boolean isLoadingMoreData = false;

	public LoadMoreScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public LoadMoreScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public LoadMoreScrollView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * <p> 说明：初始化控件 </p>
	 */
	private void initView() {
		footLoadMoreDataView = new FootLoadMoreDataView(context);
	}
	
	/**
	 * <p> 说明：显示加载更多的View </p>
	 */
	private void showLoadingView(){
		// 显示尾部布局
		footLoadMoreDataView.showMoreLoading();
	}
	
	/**
	 * <p> 说明：显示重试View </p>
	 * @param tipStr 提示语，如果为null，则显示网络异常，请点击重试
	 */
	private void showTryAgainView(String tipStr){
		// 显示尾部布局
		footLoadMoreDataView.showAndSetTryAgainView(tryAgainOnClick, tipStr);
	}
	
	/**
	 * <p> 说明：开始加载数据的操作 </p>
	 */
	private void startLoadMoreData(){
		// isLoadingMoreData keeps scroll events that land on the bottom from calling the listener
		// again while a page request is in flight.
		if(needLoadByPage && !isLoadingMoreData){
			// 显示尾部布局
			if(footLoadMoreDataView.getView().getVisibility() != View.VISIBLE){
				footLoadMoreDataView.getView().setVisibility(View.VISIBLE);
			}
			showLoadingView();
			if (!BasicUtil.getNetworkState()) {
				OwerToastShow.show("网络异常，加载失败");
				// 延迟显示重试布局
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(NETWORK_ERROR_CODE);
					}
				}, 1000);

			} else {
				if(impl != null){
					isLoadingMoreData = true;
					impl.onLoadMoreData();
				}
			}
		}
	}
	
	/**
	 * <p> 说明：加载完成更多的数据时的操作 </p>
	 */
	public void loadMoreDataComplete(){
		isLoadingMoreData = false;
		footLoadMoreDataView.initView();
		// The footer is always hidden after a page. The list version hides it only when the
		// adapter is empty.
		footLoadMoreDataView.getView().setVisibility(View.GONE);
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == NETWORK_ERROR_CODE) {
				// 显示尾部布局
				showTryAgainView(null);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The bottom is reached when viewport height plus scroll offset equals the child's height
		// exactly, e.g. 800 + 1200 == 2000. This needs a child at index 0.
		if ((getHeight() + t) == getChildAt(0).getMeasuredHeight()) {// 滑到底部
			startLoadMoreData();
		}
	}
	
	/**
	 * <p> 说明：设置滑到最后加载更多数据的回调 </p>
	 * @param impl 滑到最后加载更多数据的回调
	 */
	public void setListViewLoadMoreListener(ScollViewLoadMoreListener impl) {
		this.impl = impl;
		// Without this call the retry footer gets a null click listener.
		tryAgainOnClick = new TryAgainOnClick();
	}
	
	/**
	 * <p> 说明：设置没有更多的数据需要加载 </p>
	 * @param tipStr 提示语言
	 */
	public void setNoMoreDateNeedLoad(String tipStr){
		isLoadingMoreData = false;
		if (pullLoadEnable) {// 如果开启了加载更多功能，则显示没有更多的尾部布局
			footLoadMoreDataView.showNoMoreLoad(tipStr);
		}
		needLoadByPage = false;
	}
	
	/**
	 * <p> 说明：设置是否开启滑到最后加载更多的功能，开启时把尾部布局加入child_layout </p>
	 */
	public void setPullLoadEnable(boolean isEnable, LinearLayout child_layout) {
		this.child_layout = child_layout;
		if (isEnable) {
			pullLoadEnable = true; 
			// Enabling adds the footer only when it has no parent yet.
			if (footLoadMoreDataView.getView().getParent() == null) {
				this.child_layout.addView(footLoadMoreDataView.getView());
			}
			footLoadMoreDataView.getView().setVisibility(View.VISIBLE);
			needLoadByPage = true;
		} else {
			pullLoadEnable = false;
			// Disabling only hides the footer; it stays inside child_layout.
			footLoadMoreDataView.getView().setVisibility(View.GONE);
			needLoadByPage = false;
		}
	}
	
	/**
	 * <p> 说明：设置重新需要加载数据 </p>
	 */
	public void setRegainMoreDateNeedLoad(){
		isLoadingMoreData = false;
		// 显示尾部布局
		showLoadingView();
		needLoadByPage = true;
	}
	
	/**
	 * <p> 说明：显示加载更多失败和重试的View </p>
	 * @param tipStr 是否需要显示提示语，如果为null，则显示网络异常，请点击重试；否则直接显示传输进来的
	 */
	public void setShowLoadMoreFailHintAndTryAgainView(String tipStr){
		isLoadingMoreData = false;
		// pullLoadEnable is kept, so a later setNoMoreDateNeedLoad replaces the retry text.
		showTryAgainView(tipStr);
	}
	
	/**
	 * 翻页加载更多的点击重试的回调
	 */
	private class TryAgainOnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			startLoadMoreData();
		}
	}

	/**
	 * 滑到底部去加载更多数据的回调
	 */
	public interface ScollViewLoadMoreListener{
		public abstract void onLoadMoreData();
	}
}
