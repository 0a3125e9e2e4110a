/*
 * A FrameLayout that swaps between its own children and one added state view: loading, data error,
 * network error or no data. Each show method hides the current children and removes any earlier
 * state view. It then records the index where the new one is appended and inflates that view on
 * first use. showNormalView drops the state view and makes the children visible again. The set
 * methods configure state views ahead of time. The loading rotation is cancelled whenever another
 * state shows or the layout detaches.
 */
package com.lantario.fine.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantario.fine.R;

public class EasyLayerFrameLayout extends FrameLayout {

	/**
	 * -1 means no state view is attached; otherwise it is the child index of that view. Example:
	 * with 2 children from XML, the state view goes in at index 2. This holds only while no child
	 * is added or removed in front of it.
	 */
	private int addViewIndex = -1;

	private Context context;

	/**
	 * Each is inflated at most once, with no parent, and then reused; addView supplies
	 * MATCH_PARENT layout params each time it is attached.
	 */
	private View getDataErrorView, loadingView, netWorkErrorView, noDataBaseView;

	private ImageView iv_loadAction;

	/**
	 * set loading style
	 */
	private LinearInterpolator lin;

	private Animation loadingAnim;

	private LayoutInflater mInflater;

	public EasyLayerFrameLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EasyLayerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public EasyLayerFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void closeAnim() {
		if (loadingAnim != null) {
			// Nulling the field makes the next showLoadingView load a fresh animation instead of
			// reusing a cancelled one.
			loadingView.clearAnimation();
			loadingAnim.cancel();
			loadingAnim = null;
		}
	}

	/**
	 * 做一些初始化的工作
	 */
	private void init() {
		// The inflater must exist before any show or set call, since they all inflate lazily
		// through it.
		mInflater = LayoutInflater.from(context);
		// At construction time there are no children and no state view yet, so this only leaves
		// addViewIndex at -1.
		showNormalView();
	}

	/**
	 * 当编写此方法时，请注意这个一个同步的方法
	 * 
	 * @param isShownormal
	 */
	private synchronized void viewControlShow(boolean isShownormal) {
		// Removing the previous state view first keeps at most one attached; without it, calling
		// showLoadingView and then showNoDataView would stack both.
		if (addViewIndex != -1) {
			removeViewAt(addViewIndex);
			addViewIndex = -1;
		}
		if (isShownormal) {
			for (int i = 0, size = getChildCount(); i < size; i++) {
				View viewItem = getChildAt(i);
				viewItem.setVisibility(View.VISIBLE);
			}
		} else {
			// INVISIBLE keeps the hidden children's layout space. The state view is added after
			// this loop, so it is not hidden.
			for (int i = 0, size = getChildCount(); i < size; i++) {
				View viewItem = getChildAt(i);
				viewItem.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the rotation when the layout leaves the window.
		closeAnim();
		super.onDetachedFromWindow();
	}

	/**
	 * 设置获取数据失败的界面
	 * 
	 * @param resid
	 *            图片id
	 * @param hintMsg
	 *            出错的提示信息
	 * @param refreshListener
	 *            刷新按钮点击事件
	 */
	public void setGetDataErrorView(int resid, String hintMsg,
			OnClickListener refreshListener) {
		if (getDataErrorView == null) {
			getDataErrorView = mInflater.inflate(
					R.layout.attach_public_getdataerror, null);
		}

		// A resid of 0 or below keeps the current image; a null hint keeps the current text.
		if (resid > 0) {
			((ImageView) getDataErrorView.findViewById(R.id.iv_getDataError))
					.setImageResource(resid);
		}
		if (hintMsg != null) {
			((TextView) getDataErrorView.findViewById(R.id.tv_getDataError))
					.setText(hintMsg);
		}
		if (refreshListener != null) {
			((Button) getDataErrorView.findViewById(R.id.btn_noDataRefresh))
					.setOnClickListener(refreshListener);
		}
	}

	/**
	 * 设置获取数据失败的界面
	 * 
	 * @param refreshListener
	 *            刷新按钮点击事件
	 */
	public void setGetDataErrorView(OnClickListener refreshListener) {
		if (getDataErrorView == null) {
			getDataErrorView = mInflater.inflate(
					R.layout.attach_public_getdataerror, null);
		}
		if (refreshListener != null) {
			((Button) getDataErrorView.findViewById(R.id.btn_noDataRefresh))
					.setOnClickListener(refreshListener);
		}
	}

	/**
	 * set the view when network error,you can set the onclicklistener to the
	 * refresh button
	 * 
	 * @param refreshListener
	 */
	public void setNetWorkErrorView(OnClickListener refreshListener) {
		if (netWorkErrorView == null) {
			netWorkErrorView = mInflater.inflate(
					R.layout.attach_public_networkerror, null);
		}
		if (refreshListener != null) {
			((Button) netWorkErrorView
					.findViewById(R.id.btn_netWorkErrorRefresh))
					.setOnClickListener(refreshListener);
		}
	}

	/**
	 * set the view when no data,you can set the tip image and tip msg
	 * 
	 * @param resid
	 * @param hintMsg
	 */
	public void setNoDataShowView(int resid, String hintMsg) {
		if (noDataBaseView == null) {
			noDataBaseView = mInflater.inflate(
					R.layout.attach_public_nodatabase, null);
		}
		if (resid > 0) {
			((ImageView) noDataBaseView.findViewById(R.id.iv_noDataBase))
					.setImageResource(resid);
		}
		if (hintMsg != null) {
			((TextView) noDataBaseView.findViewById(R.id.tv_noDataHint))
					.setText(hintMsg);
		}
	}

	/**
	 * set the view when no data, you can set the view which will show
	 * 
	 * @param nodataView
	 */
	public void setNoDataShowView(View nodataView) {
		if (nodataView == null) {
			// A null argument replaces any earlier view with a freshly inflated default, dropping
			// text or image set before.
			noDataBaseView = mInflater.inflate(
					R.layout.attach_public_nodatabase, null);
		} else {
			noDataBaseView = nodataView;
		}
	}

	/**
	 * set the view when no data,you can set the tip msg
	 * 
	 * @param hintMsg
	 */
	public void setNoDataShowView(String hintMsg) {
		if (noDataBaseView == null) {
			noDataBaseView = mInflater.inflate(
					R.layout.attach_public_nodatabase, null);
		}
		if (hintMsg != null) {
			((TextView) noDataBaseView.findViewById(R.id.tv_noDataHint))
					.setText(hintMsg);
		}
	}

	/**
	 * show the "get data error" view
	 */
	public void showGetDataErrorView() {
		closeAnim();
		viewControlShow(false);
		// Read after viewControlShow has removed the old state view, so it equals the slot addView
		// appends to.
		addViewIndex = getChildCount();
		if (getDataErrorView == null) {
			getDataErrorView = mInflater.inflate(
					R.layout.attach_public_getdataerror, null);
		}
		addView(getDataErrorView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	/**
	 * show the loading view
	 */
	public void showLoadingView() {
		// closeAnim is not called here, so an existing animation object is kept and reapplied.
		viewControlShow(false);
		addViewIndex = getChildCount();
		if (loadingView == null) {
			loadingView = mInflater
					.inflate(R.layout.attach_public_loading, null);
			iv_loadAction = (ImageView) loadingView
					.findViewById(R.id.iv_loadAction);
		}

		if (lin == null) {
			lin = new LinearInterpolator();
		}

		if (loadingAnim == null) {
			loadingAnim = AnimationUtils.loadAnimation(context,
					R.anim.rotat_pullrefresh);
			loadingAnim.setInterpolator(lin);
			iv_loadAction.setAnimation(loadingAnim);
		}
		// The interpolator and animation are applied on every call, not only when they are first
		// created.
		loadingAnim.setInterpolator(lin);
		iv_loadAction.setAnimation(loadingAnim);
		addView(loadingView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	/**
	 * show the network error view
	 */
	public void showNetWorkErrorView() {
		closeAnim();
		viewControlShow(false);
		addViewIndex = getChildCount();
		if (netWorkErrorView == null) {
			netWorkErrorView = mInflater.inflate(
					R.layout.attach_public_networkerror, null);
		}
		addView(netWorkErrorView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	/**
	 * show the no data view
	 */
	public void showNoDataView() {
		closeAnim();
		viewControlShow(false);
		addViewIndex = getChildCount();
		if (noDataBaseView == null) {
			noDataBaseView = mInflater.inflate(
					R.layout.attach_public_nodatabase, null);
		}
		addView(noDataBaseView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	/**
	 * show the normal view
	 */
	public void showNormalView() {
		closeAnim();
		viewControlShow(true);
	}

	/**
	 * 暂时的租房没有数据界面
	 */
	public void showRentNoDataView() {
		closeAnim();
		viewControlShow(false);
		addViewIndex = getChildCount();
		// The rent layout is inflated only when no no-data view exists yet. Otherwise the view
		// already set or inflated for the no-data state is shown, since both methods share
		// noDataBaseView.
		if (noDataBaseView == null) {
			noDataBaseView = mInflater.inflate(
					R.layout.attach_public_rent_nodatabase, null);
		}
		addView(noDataBaseView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

}
