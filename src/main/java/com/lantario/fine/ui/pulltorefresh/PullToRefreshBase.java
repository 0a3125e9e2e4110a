/*
 * A vertical layout with a hidden text header and a subclass-made view that fills the rest.
 * onInterceptTouchEvent decides when a downward drag that starts with the child at its top becomes
 * a pull. onTouchEvent then updates the header text, and on release past the threshold it calls
 * setRefreshing. setRefreshing shows the header and notifies the listener once; while mRefreshing
 * is set, new pulls are ignored until onRefreshComplete clears it.
 */
package com.lantario.fine.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新控件的基类：上面是提示头，下面是可刷新的视图。
 * Pulling down while the view is at its top further than PULL_DP and letting go refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * The pull threshold in dp, converted with the screen density; at a density of 3 it is 180px.
     */
    private static final int PULL_DP = 60;

    private T mRefreshableView;
    private TextView mHeader;
    private OnRefreshListener<T> mOnRefreshListener;
    /**
     * True from setRefreshing until onRefreshComplete. It blocks both new pulls and repeated
     * listener calls.
     */
    private boolean mRefreshing;
    /**
     * Set once a gesture has been taken over as a pull, and reset on each new down or on release.
     */
    private boolean mPulling;
    private float mDownY;
    private int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(0, pad, 0, pad);
        mHeader.setTextColor(Color.parseColor("#666666"));
        mHeader.setVisibility(GONE);
        // The refreshable view is created before addIndicator, because an override may place the
        // header inside it through getRefreshableView.
        mRefreshableView = createRefreshableView(context, attrs);
        addIndicator(mHeader);
        // A height of 0 with weight 1 lets the refreshable view fill whatever the header leaves.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 提示头默认放在可刷新视图的上面 */
    protected void addIndicator(View header) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 显示正在刷新并通知监听器 */
    public void setRefreshing() {
        // Repeated calls while already refreshing neither re-show the header nor notify the
        // listener again.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        showHeader("正在刷新...");
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        // Clearing the flag lets the next pull start a refresh again.
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    private void showHeader(String text) {
        mHeader.setText(text);
        mHeader.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each gesture measures its pull from this down position; the flag is reset so the
            // child gets events first.
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            checkPull(ev);
        }
        // Returning true once pulling makes later events go to onTouchEvent instead of the child.
        return mPulling;
    }

    private void checkPull(MotionEvent ev) {
        // Takes over the gesture only when four things hold: it is not already pulling, no refresh
        // is running, the finger has moved down past the touch slop, and the child cannot scroll
        // further up, meaning it is at its top.
        if (!mPulling && !mRefreshing && ev.getY() - mDownY > mTouchSlop
                && !mRefreshableView.canScrollVertically(-1)) {
            mPulling = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = ev.getY() - mDownY;
        // Compares the drag distance with the 60dp threshold in pixels.
        boolean enough = pulled > PULL_DP * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down ensures the following events arrive here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Checked again here for gestures that reach this view directly rather than
                // through interception.
                checkPull(ev);
                if (mPulling) {
                    // The header text flips between the two prompts as the drag crosses the
                    // threshold.
                    showHeader(enough ? "释放立即刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // A refresh starts only on a real release past the threshold. A cancel or a
                    // short pull just hides the header.
                    if (enough && ev.getAction() == MotionEvent.ACTION_UP) {
                        setRefreshing();
                    } else {
                        mHeader.setVisibility(GONE);
                    }
                }
                break;
        }
        return true;
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
