/*
 * A text wheel for popups. setItems wraps the strings in a TextAdapter, which creates or reuses
 * one centered TextView per row. The offset and selection methods map onto the base wheel's
 * visible-row count and current item.
 */
package com.lantario.fine.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantario.fine.ui.customview.wheelview.AbstractWheelAdapter;

import java.util.List;

/**
 * 弹窗里的文字滚轮：offset是选中项上下各显示的条数
 */
public class WheelView extends com.lantario.fine.ui.customview.wheelview.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int offset) {
        // Shows the selected row plus offset rows on each side; for example, an offset of 2 shows
        // 5 rows.
        setVisibleItems(offset * 2 + 1);
    }

    public void setItems(List<String> items) {
        setViewAdapter(new TextAdapter(items));
    }

    public void setSeletion(int index) {
        setCurrentItem(index);
    }

    public int getSeletedIndex() {
        return getCurrentItem();
    }

    /**
     * Keeps a reference to the given list and reads both the row count and the row text from it,
     * so indices match the caller's list.
     */
    static class TextAdapter extends AbstractWheelAdapter {
        private List<String> items;

        TextAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // A recycled view already carries its styling, so only a newly created view is styled,
            // and every view gets its text set.
            TextView tv = (TextView) cachedView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTextColor(Color.parseColor("#303132"));
                // 4dp of vertical padding per row, converted to pixels with the screen density.
                int pad = (int) (4 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(0, pad, 0, pad);
            }
            tv.setText(items.get(index));
            return tv;
        }
    }
}
