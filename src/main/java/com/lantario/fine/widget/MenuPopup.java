/*
 * Builds its vertical list lazily from the first added ActionItem's context and appends one padded
 * TextView row per item. Clicking a row dismisses the popup and then reports the item and its
 * index to the listener.
 */
package com.lantario.fine.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 弹出菜单：每个ActionItem一行（图标加文字），点击一行时关闭菜单并回调
 */
public class MenuPopup extends PopupWindow {
    private LinearLayout mList;
    private OnItemOnClickListener mItemOnClickListener;

    public MenuPopup() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, with a background drawable, so a touch outside or the
        // back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addAction(final ActionItem action) {
        if (mList == null) {
            mList = new LinearLayout(action.mContext);
            mList.setOrientation(LinearLayout.VERTICAL);
            setContentView(mList);
        }
        // The index is captured when the row is added: the first item gets 0 and the third gets 2.
        final int position = mList.getChildCount();
        // Converts 12 dp to pixels, for example 24 px at density 2.0.
        int pad = (int) (12 * action.mContext.getResources().getDisplayMetrics().density);
        TextView row = new TextView(action.mContext);
        row.setText(action.mTitle);
        row.setTextColor(Color.parseColor("#303132"));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setCompoundDrawablePadding(pad);
        row.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback runs; the listener field is read at click time, so
                // a listener set after the items were added is still used.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(action, position);
                }
            }
        });
        mList.addView(row);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
