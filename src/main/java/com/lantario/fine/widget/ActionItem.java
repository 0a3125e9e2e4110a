/*
 * One entry of MenuPopup: the drawable is loaded from its resource id at construction, and
 * MenuPopup reads the package-private fields directly.
 */
package com.lantario.fine.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出菜单的一项：文字和图标
 */
public class ActionItem {
    Context mContext;
    Drawable mDrawable;
    CharSequence mTitle;

    public ActionItem(Context context, String title, int drawableId) {
        mContext = context;
        mTitle = title;
        mDrawable = context.getResources().getDrawable(drawableId);
    }
}
