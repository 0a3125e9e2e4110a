/*
 * Supplies WheelView with its number of items and a view for each index, filled into a reused view
 * when one is passed.
 */
package com.lantario.fine.ui.customview.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    /**
     * @param index      条目下标
     * @param cachedView 可复用的条目视图，没有时为null
     */
    public abstract View getItem(int index, View cachedView, ViewGroup parent);
}
