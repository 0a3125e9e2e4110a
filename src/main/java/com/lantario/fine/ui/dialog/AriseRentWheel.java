/*
 * A wheel picker that lists rent bill periods by their total text. The offset and selection
 * methods pass through to the base wheel's visible-row count and current item.
 */
package com.lantario.fine.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.lantario.fine.module.resources.entity.RentBillPeriodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 涨租选账期的滚轮，每条显示账期的totalText
 */
public class AriseRentWheel extends com.lantario.fine.ui.customview.wheelview.WheelView {

    public AriseRentWheel(Context context) {
        super(context);
    }

    public AriseRentWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int offset) {
        // The offset is the number of rows shown above and below the selected row, so an offset of
        // 2 shows 5 rows.
        setVisibleItems(offset * 2 + 1);
    }

    public void setItems(List<RentBillPeriodBean> periods) {
        // Rows keep the order of the given list, so a selected index looks up the matching period
        // in that same list.
        List<String> texts = new ArrayList<String>();
        for (RentBillPeriodBean period : periods) {
            texts.add(period.getTotalText());
        }
        setViewAdapter(new WheelView.TextAdapter(texts));
    }

    public void setSeletion(int index) {
        setCurrentItem(index);
    }

    public int getSeletedIndex() {
        return getCurrentItem();
    }
}
