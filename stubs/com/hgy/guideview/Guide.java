// Written for this project from its callers: com.hgy.guideview, the guide overlay.
package com.hgy.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class Guide {

    final GuideBuilder builder;
    private boolean inWindow;
    private FrameLayout mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** Whether the target's place is read in the window (true) or on the screen. */
    public void a(boolean checkLocInWindow) {
        inWindow = checkLocInWindow;
    }

    /** Shows the overlay over the activity. */
    public void a(Activity activity) {
        final GuideBuilder b = builder;
        int[] loc = new int[2];
        if (inWindow) {
            b.target.getLocationInWindow(loc);
        } else {
            b.target.getLocationOnScreen(loc);
        }
        final RectF hole = new RectF(loc[0] - b.padding, loc[1] - b.padding,
                loc[0] + b.target.getWidth() + b.padding, loc[1] + b.target.getHeight() + b.padding);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new FrameLayout(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                Path path = new Path();
                if (b.shape == 1) {
                    path.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
                } else {
                    path.addRoundRect(hole, b.corner, b.corner, Path.Direction.CW);
                }
                path.setFillType(Path.FillType.INVERSE_WINDING);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.argb(b.alpha, 0, 0, 0));
                canvas.drawPath(path, paint);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Guide.this.a();
                }
                return true;
            }
        };
        mask.setWillNotDraw(false);
        boolean above = hole.centerY() > decor.getHeight() / 2;
        for (Component component : b.components) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (above) {
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                lp.bottomMargin = (int) (decor.getHeight() - hole.top) + b.gap;
            } else {
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lp.topMargin = (int) hole.bottom + b.gap;
            }
            mask.addView(component.getView(activity.getLayoutInflater()), lp);
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.listener != null) {
            b.listener.onShown();
        }
    }

    /** Dismisses the overlay. */
    public void a() {
        if (mask == null) {
            return;
        }
        if (builder.exitAnim != 0) {
            mask.startAnimation(AnimationUtils.loadAnimation(mask.getContext(), builder.exitAnim));
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
