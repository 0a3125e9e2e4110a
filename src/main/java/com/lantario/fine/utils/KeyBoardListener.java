/*
 * Watches global layout of the activity's first content child and, when the visible window height
 * changes, sets that child's height to the visible height while the keyboard looks open, or back
 * to MATCH_PARENT otherwise. init must run after setContentView; with no child it returns and
 * nothing is watched.
 */
package com.lantario.fine.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Shrinks the screen's content above the soft keyboard (the window does not resize by itself
 * when the navigation bar is translucent).
 */
public class KeyBoardListener {

    private final Activity activity;
    private View content;
    /**
     * Holds the last visible height that was applied, so layout passes with no change skip the
     * work; it starts at 0, so the first pass always resizes.
     */
    private int usableHeightPrevious;

    private KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        if (content == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });
    }

    private void resizeContent() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int rootHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The keyboard counts as open when more than a quarter of the root height is hidden: with
        // root 1600 and visible 900, 700 is above 400, so the height becomes 900.
        if (rootHeight - usableHeight > rootHeight / 4) {
            params.height = usableHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
