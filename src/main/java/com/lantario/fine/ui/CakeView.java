/*
 * Draws a pie chart from a list of RentItem values. onDraw sums their percent fields and gives
 * each item a wedge in proportion to its share, starting at mStartAngle and going clockwise. It
 * writes the item's content and its share of the sum near the middle of the wedge. The setters
 * only store values and call invalidate, so the next draw picks them up.
 */
package com.lantario.fine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lantario.fine.module.home.entity.RentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：每项按percent占总和的比例画一个扇形，扇形中间写名称和百分比
 */
public class CakeView extends View {
    private List<RentItem> mItems = new ArrayList<RentItem>();
    private float mStartAngle;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CakeView(Context context) {
        this(context, null);
    }

    public CakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
        invalidate();
    }

    public void setCakeData(List<RentItem> items) {
        // The list is kept as the caller passes it, so later changes to it show on the next
        // redraw, and a null list fails in onDraw.
        mItems = items;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = 0;
        for (RentItem item : mItems) {
            sum += item.percent;
        }
        // A sum of zero or less draws nothing, which also avoids dividing by zero below.
        if (sum <= 0) {
            return;
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = mStartAngle;
        for (RentItem item : mItems) {
            // Percents of 30 and 10 sum to 40 and give sweeps of 270 and 90 degrees, with labels
            // of 75.0% and 25.0%.
            float sweep = item.percent / sum * 360;
            mPaint.setColor(item.color);
            canvas.drawArc(mRect, angle, sweep, true, mPaint);
            double middle = Math.toRadians(angle + sweep / 2);
            // The label sits at 60 percent of the radius along the wedge's middle angle.
            float tx = (float) (cx + radius * 0.6 * Math.cos(middle));
            float ty = (float) (cy + radius * 0.6 * Math.sin(middle));
            canvas.drawText(item.content, tx, ty, mTextPaint);
            canvas.drawText(String.format("%.1f%%", item.percent / sum * 100), tx, ty + mTextPaint.getTextSize(), mTextPaint);
            angle += sweep;
        }
    }
}
