/*
 * A TextView whose text is drawn rotated 45 degrees about the view's centre.
 */
package com.lantario.fine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 将文字旋转 45 度显示
 * 
 * 
 */
public class RotateTextView extends TextView {

	
	public RotateTextView(Context context) {
		super(context);
	}
	
	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating before super.onDraw makes TextView draw into the turned canvas; positive
		// degrees turn clockwise.
		canvas.rotate((float)45, this.getMeasuredWidth() / 2,
				this.getMeasuredHeight() / 2);// 画布整体旋转
		super.onDraw(canvas); 
	}
	
	
}
