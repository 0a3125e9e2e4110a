/*
 * Draws a vertical index bar: a list of characters in evenly spaced rows. onDraw computes
 * singleHeight, which dispatchTouchEvent uses together with startY to map a touch's y position to
 * a row. Moving onto a new row calls the listener and shows the character in the optional bubble
 * TextView. Lifting or cancelling the touch clears the highlight and hides the bubble.
 */
package com.lantario.fine.ui.customview.addresslist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧边栏
 * @category 自定义view
 *
 */
public class SideBar extends View {
	/**
	 * 触摸事件
	 */
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * 侧边栏显示的字符列表
	 */
	public List<String> characterList = new ArrayList<String>();
	/**
	 * Index of the highlighted row, or -1 when nothing is touched. It drives the highlight color
	 * and lets the listener fire only when the row changes.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;
	/**
	 * 字符列表绘制的起始纵向偏移
	 */
	int startY = 0;
	/**
	 * 每个字母的高度
	 */
	private int singleHeight;
	private Resources res;

	public SideBar(Context context) {
		super(context);
		res = context.getResources();
	}
	
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		res = context.getResources();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		res = context.getResources();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (characterList.isEmpty())
			return;
		int height = getHeight();
		int width = getWidth();
		// The row height is always one twenty-sixth of the view height, whatever the list size.
		// For example, 520 px gives 20 px rows.
		singleHeight = height / 26;
		for (int i = 0; i < characterList.size(); i++) {
			paint.setColor(res.getColor(R.color.black_656d78));
			paint.setAntiAlias(true);
			paint.setTextSize(DensityUtil.getPxFromSp(12.0F));
			if (i == choose) {
				paint.setColor(res.getColor(R.color.purple_9090e6));
			}
			float xPos = width / 2 - paint.measureText(characterList.get(i)) / 2;
			// Gives the text baseline at the bottom of row i. With 20 px rows and startY 200, row
			// 2 is drawn at 260.
			float yPos = singleHeight * i + singleHeight + startY;
			canvas.drawText(characterList.get(i), xPos, yPos, paint);
			// The paint is reset so the highlight color does not carry over to the next character;
			// color, anti-aliasing and size are set again on each pass.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (characterList.isEmpty())
			return false;
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// Inverts the drawing layout. With startY 200 and 20 px rows, y = 245 gives (245 - 200) /
		// 20 = 2.
		final int row = (int) ((y - startY) / singleHeight);
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Clearing choose lets the next touch on the same row fire the listener again.
				choose = -1;
				invalidate();
				if (mTextDialog != null) {
					mTextDialog.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				setBackgroundColor(res.getColor(R.color.black_303132));
				if (oldChoose != row) {
					// Rows outside the list, such as touches below the last character, are ignored
					// and choose stays unchanged.
					if (row >= 0 && row < characterList.size()) {
						if (listener != null) {
							listener.onTouchingLetterChanged(characterList.get(row));
						}
						if (mTextDialog != null) {
							mTextDialog.setText(characterList.get(row));
							mTextDialog.setVisibility(View.VISIBLE);
						}
						choose = row;
						invalidate();
					}
				}
				break;
		}
		// Every event is consumed while the list is non-empty, so parent views do not receive
		// these touches.
		return true;
	}

	public void setCharacterList(List<String> characterList) {
		// Null or empty input is ignored, and the previous list is kept.
		if (characterList == null || characterList.isEmpty()) {
			return;
		}
		this.characterList = characterList;
		// Lists shorter than 15 entries are drawn starting 200 px down; longer lists start at the
		// top.
		if (this.characterList.size() < 15) {
			startY = 200;
		} else {
			startY = 0;
		}
		invalidate();
	}
	
	/**
	 * 触摸事件
	 *
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}
}
