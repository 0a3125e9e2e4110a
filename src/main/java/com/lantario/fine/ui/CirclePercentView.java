/*
 * Draws a percentage chart as a ring of colored pie slices, each later slice on a larger rectangle
 * and labeled with its value. setArcTypeData stores the list and starts a background thread that
 * keeps posting invalidations. onDraw then reads that list and the centre and radius stored by
 * onMeasure, so data must be set before the first draw. XChartCalc turns each label angle into the
 * point where the text is drawn.
 */
package com.lantario.fine.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lantario.fine.R;

import java.util.List;

/**
 *           由彩色扇形构成的环形百分比统计图
 * 
 * 
 */
public class CirclePercentView extends View {
	/**
	 * 开始绘制圆弧时其实角度
	 */
	private float startAngle = 0;

	/**
	 * Bounds of the first slice's rectangle, recomputed on each draw; later slices are inset from
	 * them.
	 */
	private float mRectLeft, mRectTop, mRectRight, mRectBottom;

	/**
	 * 圆的宽高，圆心坐标
	 */
	private int mWidth, mHeight;
	/**
	 * Set in onMeasure when both sizes are exact, with the radius at half the height.
	 */
	private float mCenterX, mCenterY, mRadius;

	/**
	 * 当前绘制扇形所扫过的角度
	 */
	private int mEndAngle;

	/**
	 * 小圆弧的颜色
	 */
	private int mSmallColor;

	/**
	 * 大圆弧的颜色
	 */
	private int mBigColor;

	/**
	 * 百分比文字的大小
	 */
	private float mCenterTextSize;

	/**
	 * 圆弧的宽度
	 */
	private float mStripeWidth;

	/**
	 * 当前绘制扇形所在的矩形区域
	 */
	private RectF rect;

	private int textSize;

	private int mCurPercent;

	/**
	 * 要绘制的各项百分比数据
	 */
	private List<Double> list;

	/**
	 * 自定义的一些处理图表各种相关数学计算的类
	 */
	private XChartCalc xcalc;

	/**
	 * 中心白色小圆的半径
	 */
	private int lRadius;

	/**
	 * Distance from the centre at which the current slice's label is placed.
	 */
	private double rText;

	public CirclePercentView(Context context) {
		this(context, null);
	}

	public CirclePercentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CirclePercentView, defStyle, 0);
		// Reads attribute index 1 of the styleable as a pixel size, 20 when not given; it becomes
		// the label text size.
		textSize = mTypedArray.getDimensionPixelSize(1, 20);
		mTypedArray.recycle();
	}

	/**
	 * Slice and label colors are picked by index modulo 4, so a fifth item reuses the first color.
	 */
	private int[] colors = { R.color.main_header_bg, R.color.qita,
			R.color.shuifei, R.color.short_red};

	@Override
	protected void onDraw(Canvas canvas) {
		xcalc = new XChartCalc();
		// The inner white disk is 20% of the radius; it is drawn last over the slice tips, which
		// leaves a ring.
		lRadius = (int) (mRadius * 0.2);
		// 外部大圆
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.bg_gray));
		paint.setStrokeWidth(1);
		canvas.drawCircle(mCenterX, mCenterY, mRadius, paint);
		// 内部白色圆背景
		Paint mWhiteCircle = new Paint();
		mWhiteCircle.setAntiAlias(true);
		mWhiteCircle.setStrokeWidth(1);
		mWhiteCircle.setColor(Color.WHITE);
		// A white disk at 95% of the radius leaves only a thin gray border from the circle drawn
		// above.
		canvas.drawCircle(mCenterX, mCenterY, (float) (mRadius * .95),
				mWhiteCircle);

		mRectLeft = (float) (mCenterX - mRadius * .93);
		mRectTop = (float) (mRadius * .07);
		mRectRight = (float) (mCenterX + mRadius * .93);
		mRectBottom = (float) (mHeight - mRadius * .07);

		for (int i = 0; i < list.size(); i++) {
			Paint mArcPaint = new Paint();
			mArcPaint.setColor(getResources().getColor(
					colors[i % colors.length]));
			mArcPaint.setAntiAlias(true);
			// Converts percent to degrees with truncation: 25.0 gives 90, and 12.3 gives 44.
			mEndAngle = (int) (list.get(i) * 3.6);
			/**
			 * 计算每一块扇形的起始角度 startAngle（绘制时从正上方开始）
			 */
			// 第一块小圆
			if (i == 0) {
				startAngle = 0;
				rect = new RectF(mRectLeft, mRectTop, mRectRight, mRectBottom);
			} else {
				// Each slice starts where the previous one ended, adding the previous percent
				// times 3.6 without truncation.
				startAngle = (float) (startAngle + list.get(i - 1) * 3.6);
				// The inset shrinks as i grows. With four items, i=1 is inset 0.3 of the radius on
				// every side and i=3 only 0.1, so later slices reach farther out.
				rect = new RectF(
						(float) (mRectLeft + 0.1 * (list.size() - i) * mRadius),
						(float) (mRectTop + mRadius * 0.1 * (list.size() - i)),
						(float) (mRectRight - 0.1 * (list.size() - i) * mRadius),
						(float) (mRectBottom - 0.1 * (list.size() - i)
								* mRadius));
			}
			// Adding 270 moves the start to the top, because canvas angles start at three o'clock
			// and run clockwise; true fills each slice to the centre.
			canvas.drawArc(rect, (270 + startAngle) % 360, mEndAngle, true,
					mArcPaint);

			/**
			 * 为每一块小圆上绘制百分比显示信息
			 */
			Paint mPercentPaint = new Paint();
			mPercentPaint.setAntiAlias(true);
			String mPercentText = list.get(i) + "%";
			mPercentPaint.setTextSize(textSize);
			mPercentPaint.measureText(mPercentText);

			if (i == 0) {
				// The first label sits at half the radius in white. The others sit near the rim in
				// their slice color; with four items, i=1 sits at 0.97 of the radius.
				rText = (mRadius * 0.5);
				mPercentPaint.setColor(Color.WHITE);
			} else {
				rText = mRadius - 0.01 * mRadius * (list.size() - i);
				mPercentPaint
						.setColor(getResources().getColor(colors[i % colors.length]));
			}

			// 计算每一块小圆上绘制百分比数字的位置坐标
			xcalc.CalcArcEndPointXY(mCenterX, mCenterY, (float) rText, 270 + startAngle % 360 + mEndAngle / 2 % 360);

			if (list.get(i) == 0 && list.get(i) == 0) {
				canvas.drawText("", xcalc.getPosX(), xcalc.getPosY(),
						mPercentPaint);
			} else {
				canvas.drawText(mPercentText, xcalc.getPosX(), xcalc.getPosY(),
						mPercentPaint);
			}

		}
		// 内部白色小圆
		Paint innerCircPaint = new Paint();
		innerCircPaint.setAntiAlias(true);
		innerCircPaint.setColor(Color.WHITE);
		// Drawn after all slices so it covers the point where they meet at the centre.
		canvas.drawCircle(mCenterX, mCenterY, lRadius, innerCircPaint);
	}

	/**
	 * 宽高均为确定值时以高度的一半为半径；宽高均为 AT_MOST 时按已有半径确定尺寸
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Mode pairs other than these two leave the previous size and centre unchanged.
		if (mWidthMode == MeasureSpec.EXACTLY
				&& mHeightMode == MeasureSpec.EXACTLY) {
			mRadius = mHeightSize / 2;
			mCenterX = mWidthSize / 2;
			mCenterY = mHeightSize / 2;
			mWidth = mWidthSize;
			mHeight = mHeightSize;
		}
		// Makes the view a square whose side is twice the stored radius, with the centre at the
		// radius.
		if (mWidthMode == MeasureSpec.AT_MOST
				&& mHeightMode == MeasureSpec.AT_MOST) {
			mWidth = (int) (mRadius * 2);
			mHeight = (int) (mRadius * 2);
			mCenterX = mRadius;
			mCenterY = mRadius;
		}
		setMeasuredDimension(mWidth, mHeight);
	}

	/**
	 * 设置各项百分比数据，并在后台线程中多次触发重绘
	 */
	public void setArcTypeData(List<Double> list) {
		this.list = list;
		new Thread(new Runnable() {

			@Override
			public void run() {
				int speed = 1;
				// Runs 360 invalidations. The pause starts at 3 ms and grows by 2 every 20 steps
				// up to 37 ms, about 7.2 s in total. onDraw reads no step value, so each pass
				// draws the whole chart.
				for (int step = 0; step < 360; step++) {
					if (step % 20 == 0) {
						speed += 2;
					}
					try {
						Thread.sleep(speed);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// postInvalidate may be called off the UI thread; it schedules onDraw on the
					// UI thread.
					postInvalidate();
				}
			}
		}).start();
	}

	/**
	 * 
	 * 圆心坐标 （aX，aY） 半径 radius 中心点到圆周上相对于X轴的夹角angle，计算圆周上指定点的坐标
	 * 
	 */
	class XChartCalc {

		private float posX = 0f;
		private float posY = 0f;

		/**
		 * The angle is in degrees clockwise from the positive x axis in screen coordinates, where
		 * y grows downward. Each quadrant branch reduces it to an acute angle and sets the signs.
		 * For example, 270 gives (aX, aY - radius), straight above the centre.
		 */
		public void CalcArcEndPointXY(float aX, float aY, float radius,
				float angle) {
			float cosA1, sinA1;
			float x1 = 0, y1 = 0;
			if (angle < 90) {
				cosA1 = (float) Math.cos((float) (Math.PI * angle / 180));
				sinA1 = (float) Math.sin((float) (Math.PI * angle / 180));
				x1 = aX + radius * cosA1;
				y1 = aY + radius * sinA1;

			} else if (angle == 90) {
				x1 = aX;
				y1 = aY + radius;
			} else if (angle > 90 && angle < 180) {
				// 动点在第二象限
				angle = 180 - angle;
				cosA1 = (float) Math.cos((float) (Math.PI * angle / 180));
				sinA1 = (float) Math.sin((float) (Math.PI * angle / 180));
				x1 = aX - radius * cosA1;
				y1 = aY + radius * sinA1;
			} else if (angle == 180) {
				x1 = aX - radius;
				y1 = aY;

			} else if (angle > 180 && angle < 270) {
				// 动点在第三象限
				angle = angle - 180;
				cosA1 = (float) Math.cos((float) (Math.PI * angle / 180));
				sinA1 = (float) Math.sin((float) (Math.PI * angle / 180));
				x1 = aX - radius * cosA1;
				y1 = aY - radius * sinA1;
			} else if (angle == 270) {
				x1 = aX;
				y1 = aY - radius;
			} else {
				// Angles above 270 land here; 300 becomes 60, which gives a point right of and
				// above the centre.
				angle = 360 - angle;
				cosA1 = (float) Math.cos((float) (Math.PI * angle / 180));
				sinA1 = (float) Math.sin((float) (Math.PI * angle / 180));
				x1 = aX + radius * cosA1;
				y1 = aY - radius * sinA1;
			}
			posX = x1;
			posY = y1;
		}

		public float getPosX() {
			return posX;
		}

		public float getPosY() {
			return posY;
		}

	}

}
