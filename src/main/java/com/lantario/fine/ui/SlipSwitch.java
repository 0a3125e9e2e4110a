/*
 * Draws an on/off switch as a rounded background with a round white slider, and flips its state on
 * each click. setImageResource must be called first, because onDraw draws nothing while the
 * drawables are null. A click toggles the state, redraws and tells the listener the new state;
 * setSwitchState only sets the state and redraws, without calling the listener.
 */
package com.lantario.fine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关：点击切换开和关，开时绿色、滑块在右，关时灰色、滑块在左
 */
public class SlipSwitch extends View {
    private boolean mSwitchOn;
    private OnSwitchListener mListener;
    private GradientDrawable mOnBg, mOffBg, mSlider;

    public SlipSwitch(Context context) {
        this(context, null);
    }

    public SlipSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would not reach performClick.
        setClickable(true);
    }

    /** 设置开、关和滑块的图片 */
    public void setImageResource() {
        mOnBg = new GradientDrawable();
        mOnBg.setColor(Color.parseColor("#48CFAD"));
        mOffBg = new GradientDrawable();
        mOffBg.setColor(Color.parseColor("#CCCCCC"));
        mSlider = new GradientDrawable();
        mSlider.setShape(GradientDrawable.OVAL);
        mSlider.setColor(Color.WHITE);
        invalidate();
    }

    public void setSwitchState(boolean switchOn) {
        mSwitchOn = switchOn;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener receives the value now shown.
        mSwitchOn = !mSwitchOn;
        invalidate();
        if (mListener != null) {
            mListener.onSwitched(mSwitchOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 52 by 30 dp, which the parent's measure spec may override.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mOnBg == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        GradientDrawable bg = mSwitchOn ? mOnBg : mOffBg;
        bg.setCornerRadius(h / 2f);
        bg.setBounds(0, 0, w, h);
        bg.draw(canvas);
        int gap = h / 10;
        // For w 156 and h 90, the gap is 9 and the slider 72 wide, with its left edge at 9 when
        // off and 75 when on, leaving the same 9 px margin at either end.
        int left = mSwitchOn ? w - h + gap : gap;
        mSlider.setBounds(left, gap, left + h - 2 * gap, h - gap);
        mSlider.draw(canvas);
    }

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }
}
