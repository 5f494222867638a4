// Stand-in for HoloGraphLibrary's PieGraph: a View drawing its slices as a ring of the given thickness.
package com.echo.holographlibrary;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieGraph extends View {

	private ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
	private int thickness = 50;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieGraph(Context context) {
		this(context, null);
	}

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public ArrayList<PieSlice> getSlices() {
		return slices;
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 0;
		for (PieSlice slice : slices) {
			total += slice.getValue();
		}
		if (total <= 0) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		float stroke = Math.min(thickness, size / 2);
		float inset = stroke / 2;
		RectF ring = new RectF((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
				(getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
		paint.setStrokeWidth(stroke);
		float start = -90;
		for (PieSlice slice : slices) {
			float sweep = 360 * slice.getValue() / total;
			paint.setColor(slice.getColor());
			canvas.drawArc(ring, start, sweep, false, paint);
			start += sweep;
		}
	}
}
