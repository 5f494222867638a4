/*
 * Draws each bar inside an equal-width slot, scaled against the largest value, with its value
 * above and its name below. Setting bars or text size redraws the view.
 */
package com.sytario.android.PACE.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Bar chart: the bars side by side, as high as their value against the highest one,
 * each with its value above and its name below.
 */
public class BarGraph extends View {

	private ArrayList<Bar> mBars = new ArrayList<Bar>();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mTextSize = 12;

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBars(ArrayList<Bar> bars) {
		// The list is kept as given, not copied, so later edits to it show on the next redraw.
		mBars = bars;
		invalidate();
	}

	public void setTextSize(float textSize) {
		mTextSize = textSize;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBars.isEmpty())
			return;
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);

		// max starts at 0, so negative values never become the scale; all-zero or negative data
		// gives flat bars.
		float max = 0;
		for (Bar bar : mBars)
			max = Math.max(max, bar.getValue());

		// One and a half text heights stay free above and below for labels: height 200 and text
		// size 12 give top 18 and bottom 182.
		float top = mTextSize * 1.5f;
		float bottom = getHeight() - mTextSize * 1.5f;
		// A fifth of each slot is gap on each side: width 300 and three bars give slot 100, bar 0
		// spanning 20 to 80.
		float slot = (float) getWidth() / mBars.size();
		float padding = slot / 5;

		for (int i = 0; i < mBars.size(); i++) {
			Bar bar = mBars.get(i);
			float left = i * slot + padding;
			float right = (i + 1) * slot - padding;
			// Negatives clamp to zero; value 5 of max 10, with top 18 and bottom 182, puts barTop
			// at 100.
			float barTop = max > 0 ? bottom - (bottom - top) * Math.max(bar.getValue(), 0) / max : bottom;

			mPaint.setColor(bar.getColor());
			canvas.drawRect(left, barTop, right, bottom, mPaint);

			mPaint.setColor(Color.BLACK);
			float value = bar.getValue();
			// Whole values print without decimals: 3.0 shows "3", 2.5 stays "2.5".
			String label = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
			canvas.drawText(label, (left + right) / 2, barTop - mTextSize / 3, mPaint);
			canvas.drawText(bar.getName(), (left + right) / 2, bottom + mTextSize * 1.2f, mPaint);
		}
	}
}
