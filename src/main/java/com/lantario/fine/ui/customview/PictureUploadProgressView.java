/*
 * Draws upload progress as a full ring with a coloured arc starting at the top, and writes the
 * number as text in the middle; setProgress stores the value and redraws.
 */
package com.lantario.fine.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片上传进度环：灰色圆环上画出进度（0到100）的绿色弧，中间写百分比
 */
public class PictureUploadProgressView extends View {
    private int mProgress;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PictureUploadProgressView(Context context) {
        this(context, null);
    }

    public PictureUploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(6 * density);
        mTextPaint.setColor(Color.parseColor("#303132"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * density);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is an 80 dp square.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRingPaint.getStrokeWidth() / 2;
        // The radius is inset by half the stroke so the ring stays inside the view; 160 px with a
        // 12 px stroke gives radius 74.
        float radius = Math.min(getWidth(), getHeight()) / 2f - half;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mRingPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.parseColor("#48CFAD"));
        // The arc starts at -90 degrees, the top, and runs clockwise. A value of 25 sweeps 90
        // degrees, and values over 100 draw a full ring while the text still shows the raw number.
        canvas.drawArc(mRect, -90, 360 * Math.min(mProgress, 100) / 100f, false, mRingPaint);
        // Moving the baseline down by a third of the text size roughly centres the digits on the
        // middle.
        canvas.drawText(mProgress + "%", cx, cy + mTextPaint.getTextSize() / 3, mTextPaint);
    }
}
