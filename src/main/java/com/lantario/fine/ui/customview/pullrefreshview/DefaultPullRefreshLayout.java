/*
 * Adds a pull-to-refresh header to a vertical LinearLayout. While the target view cannot scroll
 * further up, a downward drag past the touch slop is taken over from the children, and the header
 * shows a pull or release hint. Lifting the finger beyond PULL_DP starts a refresh through
 * initLoadShowRefresh. mRefreshing blocks new pulls and refreshes until refreshComplete is called.
 */
package com.lantario.fine.ui.customview.pullrefreshview;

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
 * 下拉刷新布局：包住布局里的子视图，在setPullRefreshListenerAndView给出的视图滚到顶部时
 * 下拉超过PULL_DP松手，回调PullRefreshListener.onPullRefreshData()。
 */
public class DefaultPullRefreshLayout extends LinearLayout {
    private static final int PULL_DP = 60;

    private TextView mHeader;
    private PullRefreshListener mListener;
    private View mTarget;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownY;
    private int mTouchSlop;

    public DefaultPullRefreshLayout(Context context) {
        this(context, null);
    }

    public DefaultPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(0, pad, 0, pad);
        mHeader.setTextColor(Color.parseColor("#666666"));
        mHeader.setVisibility(GONE);
        // It is added in the constructor, so it is the first child and sits above the views
        // inflated from the layout.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param listener 刷新回调
     * @param target   判断是否滚到顶部的视图（列表）
     */
    public void setPullRefreshListenerAndView(PullRefreshListener listener, View target) {
        mListener = listener;
        mTarget = target;
    }

    /** 显示刷新头并刷新数据 */
    public void initLoadShowRefresh() {
        // A refresh that is already running is not started again, so the listener is not called
        // twice.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onPullRefreshData();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    private void checkPull(MotionEvent ev) {
        // Pulling starts only when idle, after a downward move of more than the touch slop, and
        // only with no target or a target already at its top.
        if (!mPulling && !mRefreshing && ev.getY() - mDownY > mTouchSlop
                && (mTarget == null || !mTarget.canScrollVertically(-1))) {
            mPulling = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            checkPull(ev);
        }
        // Once pulling is true, the gesture is taken from the children and the rest of it arrives
        // in onTouchEvent.
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The threshold is 60 dp in pixels, e.g. 180 px at density 3, measured from the down
        // position.
        boolean enough = ev.getY() - mDownY > PULL_DP * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event lets this layout receive the rest of any gesture that no
                // child consumed.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev);
                if (mPulling) {
                    mHeader.setText(enough ? "释放立即刷新" : "下拉刷新");
                    mHeader.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // A cancel, or an up before the threshold, only hides the header again.
                    if (enough && ev.getAction() == MotionEvent.ACTION_UP) {
                        initLoadShowRefresh();
                    } else {
                        mHeader.setVisibility(GONE);
                    }
                }
                break;
        }
        return true;
    }

    public interface PullRefreshListener {
        void onPullRefreshData();
    }
}
