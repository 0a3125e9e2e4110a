/*
 * An activity that finishes on a swipe from the left edge. A down within 24dp of the left edge is
 * remembered, and an up more than a third of the window width to its right closes the activity.
 * All other events pass through unchanged.
 */
package com.lantario.fine.ui.swipebacklayout;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * 可右滑关闭的FragmentActivity：从屏幕左边缘向右滑过屏幕宽度的三分之一松手即关闭
 */
public class SwipeBackFragmentActivity extends FragmentActivity {
    protected String TAG = getClass().getSimpleName();
    private float mDownX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a gesture that did not start at the edge, so the up check ignores it.
                mDownX = ev.getX() < 24 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // For example, a 1080px-wide window needs a move of more than 360px; the third is
                // taken with integer division.
                if (mDownX >= 0 && ev.getX() - mDownX > getWindow().getDecorView().getWidth() / 3) {
                    mDownX = -1;
                    finish();
                    // The up event is consumed and is not dispatched to the views.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
