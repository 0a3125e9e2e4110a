/*
 * Told when a touch on WheelView first asks for an item and when that touch ends.
 */
package com.lantario.fine.ui.customview.wheelview;

/**
 * 滚轮滚动的开始与结束
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
