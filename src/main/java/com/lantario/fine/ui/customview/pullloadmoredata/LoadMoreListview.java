/*
 * ListView that requests the next page when the user stops scrolling with the last adapter item in
 * view. setPullLoadEnable(true) attaches the footer and registers this view as its own scroll
 * listener. onScroll records the last visible data index, and on idle startLoadMoreData shows the
 * loading footer. If the network check fails, the retry footer is shown after one second;
 * otherwise isLoadingMoreData is set and the listener is asked for data. The caller must then call
 * loadMoreDataComplete, setNoMoreDateNeedLoad or setShowLoadMoreFailHintAndTryAgainView, because
 * each of these clears the loading flag.
 */
package com.lantario.fine.ui.customview.pullloadmoredata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.OwerToastShow;

/**
 * 翻页加载更多的ListView
 */
public class LoadMoreListview extends ListView implements AbsListView.OnScrollListener{
	private ListViewLoadMoreListener impl; 
	/**
	 * Index of the last visible adapter item with the header and footer rows excluded, updated on
	 * every scroll.
	 */
	private int lastItemIndex;
	private Context context;
	/**
	 * Kept from setAdapter so the scroll and footer logic can read the item count.
	 */
	private ListAdapter mAdapter;
	public FootLoadMoreDataView footLoadMoreDataView;
	/**
	 * Created only in setListViewLoadMoreListener; until then the retry footer gets a null click
	 * listener and cannot be tapped.
	 */
	private TryAgainOnClick tryAgainOnClick;
	/**
	 * Message code matched by mHandler to switch the footer to the retry state.
	 */
	private final int NETWORK_ERROR_CODE = 12323233;
	/**
	 * needLoadByPage says whether more pages may still be requested, and pullLoadEnable whether
	 * the footer and scroll listener are attached.
	 */
	private boolean needLoadByPage, pullLoadEnable;
	/**
	 * Guards against a second request while one is pending; the idle-scroll path checks it before
	 * loading.
	 */
	private boolean isLoadingMoreData = false;
	
	public LoadMoreListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public LoadMoreListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public LoadMoreListview(Context context) {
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
		if(needLoadByPage){
			// An empty or missing adapter hides the footer, and no request is made.
			if ((mAdapter == null || mAdapter.getCount() == 0)) {
				// 隐藏尾部布局
				footLoadMoreDataView.getView().setVisibility(View.GONE);
			} else {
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
						// The flag is set before the callback, so a completion call made
						// synchronously inside onLoadMoreData still clears it.
						isLoadingMoreData = true;
						impl.onLoadMoreData();
					}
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
		// The footer stays visible after a page loads unless the list has become empty.
		if(mAdapter == null || mAdapter.getCount() == 0){
			footLoadMoreDataView.getView().setVisibility(View.GONE);
		}
	}
	
	/**
	 * Created when the view is constructed and runs handleMessage on that thread's looper,
	 * normally the UI thread.
	 */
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
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mHandler != null){
			// Pending retry messages are dropped. mHandler itself is kept for when the view is
			// attached again.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With the footer attached, the last visible position is the footer row, so one extra is
		// subtracted. For example, with no headers, 15 items, first=10 and visible=6, positions 10
		// to 15 are shown, 15 is the footer, and the value is 14, which is count-1.
		lastItemIndex = firstVisibleItem + visibleItemCount - getHeaderViewsCount() - 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态0
			// Loading starts only when the scroll settles exactly on the last item;
			// startLoadMoreData still checks needLoadByPage.
			if (lastItemIndex == mAdapter.getCount() - 1) {
				if (!isLoadingMoreData) {
					startLoadMoreData();
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸滚动1
			// 用户正在滚动(手指在滑动)
			if (mAdapter != null && mAdapter.getCount() > 0) {
				if (footLoadMoreDataView.getView().getVisibility() == View.GONE) {
					footLoadMoreDataView.getView().setVisibility(View.VISIBLE);
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:// 飞行转动2
			break;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		super.setAdapter(mAdapter);
	}

	/**
	 * <p> 说明：设置滑到最后加载更多数据的回调 </p>
	 * @param impl 滑到最后加载更多数据的回调
	 */
	public void setListViewLoadMoreListener(ListViewLoadMoreListener impl) {
		this.impl = impl;
		// A new retry handler is made on every call, and each one runs startLoadMoreData.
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
		// Stops further page requests until setRegainMoreDateNeedLoad or re-enabling sets the flag
		// again.
		needLoadByPage = false;
	}
	
	/**
	 * <p> 说明：设置是否开启滑到最后加载更多的功能 </p>
	 */
	public void setPullLoadEnable(boolean isEnable) {
		if (isEnable) {
			// Enabling twice does nothing, so the footer is added only once.
			if (pullLoadEnable == false) {
				pullLoadEnable = true;
				setOnScrollListener(this);
				addFooterView(footLoadMoreDataView.getView());
				if(mAdapter == null || mAdapter.getCount() == 0){
					footLoadMoreDataView.getView().setVisibility(View.GONE);
				}
				// Enabling always re-allows paging, even after setNoMoreDateNeedLoad.
				needLoadByPage = true;
			}
		} else {
			if (pullLoadEnable == true) {
				pullLoadEnable = false;
				setOnScrollListener(null);
				// Disabling removes the footer and scroll listener but leaves needLoadByPage
				// unchanged.
				removeFooterView(footLoadMoreDataView.getView());
			}
		}
	}
	
	/**
	 * <p> 说明：设置加载更多的字体大小 </p>
	 * @param textSize 字体大小
	 */
	public void setPullLoadTextSize(int textSize){
		if(footLoadMoreDataView != null){
			footLoadMoreDataView.setTextSize(textSize);
		}
	}
	
	/**
	 * <p> 说明：设置重新需要加载数据 </p>
	 */
	public void setRegainMoreDateNeedLoad(){
		isLoadingMoreData = false;
		// 显示尾部布局
		showLoadingView();
		// Shows the loading text again and re-allows paging; no request is started until the next
		// idle scroll or retry tap.
		needLoadByPage = true;
	}
	
	/**
	 * <p> 说明：显示加载更多失败和重试的View </p>
	 * @param tipStr 是否需要显示提示语，如果为null，则显示网络异常，请点击重试；否则直接显示传输进来的
	 */
	public void setShowLoadMoreFailHintAndTryAgainView(String tipStr){
		isLoadingMoreData = false;
		// Clears the loading flag so that a retry tap or a later scroll can request again.
		showTryAgainView(tipStr);
	}
	
	/**
	 * 翻页加载更多的点击重试的回调
	 */
	private class TryAgainOnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// A retry tap goes straight to startLoadMoreData without the scroll-position check.
			startLoadMoreData();
		}
	}

	/**
	 * 滑到最后去加载更多数据的回调
	 */
	public interface ListViewLoadMoreListener{
		/**
		 * Called on the UI thread when another page is wanted; the implementer reports the outcome
		 * back through the public methods above.
		 */
		public abstract void onLoadMoreData();
	}
}
