/*
 * Draws a circular progress indicator: a full ring in one color, then an arc over it whose sweep
 * is current progress divided by max progress times 360 degrees. The constructor reads colors,
 * sizes, max, style and a text flag from XML attributes, with fallback values. Plain setters only
 * store a value that the next redraw picks up, while the progress setters clamp to max and request
 * the redraw themselves. onDraw reuses one Paint, resetting its style, width and color before each
 * shape.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.renledex.dashou.R;

public class RoundProgressBar extends View {

	/**
	 * Shared by every shape in onDraw, so each drawing step must set all of its own paint
	 * properties first.
	 */
	private Paint mPaint;
	private int mRoundColor = 0xFFFF0000;
	private int mProgressColor = 0xFF00FF00;
	private int mTextColor = 0xFF0000FF;
	private int mTextSize;
	private float mRounWidth;
	/**
	 * No attribute sets this, so the bar shows 45 until a progress setter runs.
	 */
	private int mCurrentProgress = 45;
	private int mMaxProgress;
	private boolean mTextIsDisplayable;
	private int mStyle = FILL;

	private final static int STROKE = 0;
	private final static int FILL = 1;

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		// The array must be released with recycle() once every attribute is read, as done below.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		mRoundColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_roundColor, 0xFFFF0000);
		mProgressColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);
		mTextColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_textColor, 0xFF0000FF);
		// Fallback is 15 raw pixels, not scaled by screen density.
		mTextSize = mTypedArray.getDimensionPixelSize(
				R.styleable.RoundProgressBar_textSize, 15);
		mRounWidth = mTypedArray.getDimensionPixelSize(
				R.styleable.RoundProgressBar_roundWidth, 5);
		mMaxProgress = mTypedArray.getInt(
				R.styleable.RoundProgressBar_roundMax, 100);
		mTextIsDisplayable = mTypedArray.getBoolean(
				R.styleable.RoundProgressBar_textIsDisplayable, true);
		// The default of 0 matches STROKE, so an absent attribute gives an outlined arc, not the
		// field initializer's FILL.
		mStyle = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
		
		mTypedArray.recycle();
	}

	public RoundProgressBar(Context context) {
		// Chains to the three-argument constructor with null attributes, so every value falls back
		// to its default.
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The center uses half the width for both axes, so the ring is laid out for a square view.
		int mCenter = getWidth() / 2;
		// Example: width 200 and stroke width 10 give center 100 and radius 95, so the stroke's
		// outer edge reaches the view edge.
		int mRadius = (int) (mCenter - mRounWidth / 2);
		// background ring
		mPaint.setColor(mRoundColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRounWidth);
		mPaint.setAntiAlias(true);
		canvas.drawCircle(mCenter, mCenter, mRadius, mPaint);
		// progress arc
		mPaint.setStrokeWidth(mRounWidth);
		mPaint.setColor(mProgressColor);
		RectF oval = new RectF(mCenter - mRadius, mCenter - mRadius, mCenter
				+ mRadius, mCenter + mRadius);

		switch (mStyle) {
		case STROKE: {
			mPaint.setStyle(Paint.Style.STROKE);
			// Integer math multiplies before dividing: progress 45 of 100 gives 16200 / 100 = 162
			// degrees, starting at the 3 o'clock position and sweeping clockwise.
			canvas.drawArc(oval, 0, 360 * mCurrentProgress / mMaxProgress, false, mPaint);
			break;
		}
		case FILL: {
			// With useCenter true the arc is closed through the center into a pie wedge; a zero
			// sweep draws nothing, so it is skipped.
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (mCurrentProgress != 0){
				canvas.drawArc(oval, 0, 360 * mCurrentProgress / mMaxProgress, true , mPaint);
			}
			break;
		}
		}

		mPaint.setStrokeWidth(0);
		mPaint.setColor(mTextColor);
		mPaint.setTextSize(mTextSize);
		mPaint.setTypeface(Typeface.DEFAULT);
		// Float division keeps the fraction: 45 / 100 = 0.45, times 100 gives 45.
		int percent = (int) ((float)mCurrentProgress / (float)mMaxProgress * 100);

		float textWidth = mPaint.measureText(percent + "%");

		if (percent != 0 && mTextIsDisplayable) {
		}
	}

	public int getRoundColor() {
		return mRoundColor;
	}

	public void setRoundColor(int mRoundColor) {
		this.mRoundColor = mRoundColor;
	}

	public int getProgressColor() {
		return mProgressColor;
	}

	public void setProgressColor(int mProgressColor) {
		this.mProgressColor = mProgressColor;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int mTextColor) {
		this.mTextColor = mTextColor;
	}

	public int getTextSize() {
		return mTextSize;
	}

	public void setTextSize(int mTextSize) {
		this.mTextSize = mTextSize;
	}

	public float getRounWidth() {
		return mRounWidth;
	}

	public void setmRounWidth(float mRounWidth) {
		this.mRounWidth = mRounWidth;
	}

	/**
	 * Max and progress accessors share the object's lock, so the clamp in the progress setters
	 * sees a consistent max.
	 */
	public synchronized int getMaxProgress() {
		return mMaxProgress;
	}

	public synchronized void setMaxProgress(int mMaxProgress) {
		if (mMaxProgress < 0) {
			throw new IllegalArgumentException("Max Progress not less than 0");
		}
		this.mMaxProgress = mMaxProgress;
	}

	public synchronized int getCurrentProgress() {
		return mCurrentProgress;
	}

	/**
	 * postInvalidate lets this be called from a background thread.
	 */
	public synchronized void setCurrentProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("Progress not less than 0");
		}
		// Values above max are clamped: with max 100, a request of 130 stores 100.
		if (progress > mMaxProgress) {
			progress = mMaxProgress;
		}
		if (progress <= mMaxProgress) {
			mCurrentProgress = progress;
			postInvalidate();
		}
	}

	/**
	 * Unlike setCurrentProgress, this uses invalidate(), so it must run on the UI thread, and it
	 * skips the redraw when the progress is unchanged.
	 */
	public synchronized void setProgressToInvalidae(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("Progress not less than 0");
		}
		if (progress > mMaxProgress) {
			progress = mMaxProgress;
		}
		if (progress <= mMaxProgress & progress != mCurrentProgress) {
			mCurrentProgress = progress;
			invalidate();
		}
	}

	public boolean isTextIsDisplayable() {
		return mTextIsDisplayable;
	}

	public void setTextDisplayable(boolean mTextIsDisplayable) {
		this.mTextIsDisplayable = mTextIsDisplayable;
	}

	public int getStyle() {
		return mStyle;
	}

	public void setStyle(int mStyle) {
		this.mStyle = mStyle;
	}

}
