/*
 * Shows a vertical column of adapter item views centred on the current item, rebuilding the
 * children on every change instead of scrolling them. setCurrentItem clamps the index and calls
 * rebuild, which recycles the old children through mCache. Flings and taps go through a
 * GestureDetector and drags through onTouchEvent, and each one ends in scrollTo. scrollTo tells
 * listeners once per gesture that scrolling started, and the up or cancel event tells them it
 * finished.
 */
package com.lantario.fine.ui.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前条目和上下各visibleItems/2个条目，中间一条是当前条目。
 * 拖动每过一个条目的高度换一条，快速滑动换多条，点上下的条目选中它；
 * 每次滚动都回调onScrollingStarted和onScrollingFinished。
 */
public class WheelView extends LinearLayout {
    private AbstractWheelAdapter mAdapter;
    /**
     * The number of rows shown is 2 * (count / 2) + 1, so an even count such as 4 still gives 5
     * rows.
     */
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<View> mCache = new ArrayList<View>();
    private final Paint mLinePaint = new Paint();
    private GestureDetector mDetector;
    private boolean mScrolling;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        mLinePaint.setColor(Color.parseColor("#48CFAD"));
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A downward fling lowers the index; at 2000 px/s with 100 px rows, it moves 2000
                // / 400 = 5 items, clamped by setCurrentItem.
                scrollTo(mCurrentItem - (int) (velocityY / (4 * itemHeight())));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // Row i is i - childCount / 2 items away from the current one, so with 5
                        // rows a tap on row 4 moves forward 2.
                        scrollTo(mCurrentItem - getChildCount() / 2 + i);
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        mAdapter = adapter;
        // Old views and the cache are dropped because they came from the previous adapter, and
        // then the current index is clamped to the new count.
        removeAllViews();
        mCache.clear();
        setCurrentItem(mCurrentItem);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        // The index is clamped to 0 .. count - 1; with no adapter or no items it becomes 0.
        mCurrentItem = Math.max(0, Math.min(index, count - 1));
        rebuild();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private void rebuild() {
        for (int i = 0; i < getChildCount(); i++) {
            // The current children go into the cache first so rebuild can hand them back to the
            // adapter for reuse.
            mCache.add(getChildAt(i));
        }
        removeAllViews();
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int half = mVisibleItems / 2;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            boolean real = i >= 0 && i < mAdapter.getItemsCount();
            View cached = mCache.isEmpty() ? null : mCache.remove(0);
            // 超出范围的位置用第0条占位，不显示，保持每行一样高
            View item = mAdapter.getItem(real ? i : 0, cached, this);
            item.setVisibility(real ? VISIBLE : INVISIBLE);
            item.setAlpha(i == mCurrentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定时每个条目平分高度
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            for (int i = 0; i < getChildCount(); i++) {
                // With 250 px and 5 rows, each row gets 50 px; any remainder from the integer
                // division stays unused.
                getChildAt(i).getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec) / getChildCount();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int itemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        // Before layout, or while the first row has no height, a row counts as 40 dp, so the drag
        // and fling arithmetic has a nonzero divisor.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void scrollTo(int index) {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
        setCurrentItem(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so a tap or fling handled on the up event happens before the
        // finished callback below.
        mDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging 250 px down with 100 px rows gives 2 steps; mLastY moves on by 200 so
                // the remaining 50 px count toward the next step, and the index goes back by 2.
                int steps = (int) ((event.getY() - mLastY) / itemHeight());
                if (steps != 0) {
                    mLastY += steps * itemHeight();
                    scrollTo(mCurrentItem - steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            // The lines frame the middle child, which is always the current item.
            View center = getChildAt(getChildCount() / 2);
            canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), mLinePaint);
            canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), mLinePaint);
        }
    }
}
