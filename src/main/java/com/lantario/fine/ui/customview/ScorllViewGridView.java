/*
 * A GridView whose height is measured with an AT_MOST limit so large that it reports the full
 * height of all its rows instead of a scrolling window.
 */
package com.lantario.fine.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScorllViewGridView extends GridView{

	public ScorllViewGridView(Context context) {
		super(context);
	}
	
	public ScorllViewGridView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ScorllViewGridView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size, 536870911, within the 30 bits a MeasureSpec keeps for size;
		// the top two bits hold the mode.
		int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, measureSpec);
	}
}
