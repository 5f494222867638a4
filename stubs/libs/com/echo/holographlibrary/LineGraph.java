// Stand-in for HoloGraphLibrary's LineGraph: a View drawing its lines within the y range set,
// the area under the line chosen with setLineToFill filled.
package com.echo.holographlibrary;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LineGraph extends View {

	private ArrayList<Line> lines = new ArrayList<Line>();
	private float minY = 0, maxY = 0;
	private boolean rangeYSet = false;
	private int lineToFill = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineGraph(Context context) {
		this(context, null);
	}

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(3);
	}

	public ArrayList<Line> getLines() {
		return lines;
	}

	public void addLine(Line line) {
		lines.add(line);
		invalidate();
	}

	public void setRangeY(float min, float max) {
		minY = min;
		maxY = max;
		rangeYSet = true;
		invalidate();
	}

	public void setLineToFill(int indexOfLine) {
		lineToFill = indexOfLine;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
		float lowY = minY, highY = maxY;
		for (Line line : lines) {
			for (LinePoint p : line.getPoints()) {
				minX = Math.min(minX, p.getX());
				maxX = Math.max(maxX, p.getX());
				if (!rangeYSet) {
					lowY = Math.min(lowY, p.getY());
					highY = Math.max(highY, p.getY());
				}
			}
		}
		if (minX > maxX) {
			return;
		}
		float spanX = maxX > minX ? maxX - minX : 1;
		float spanY = highY > lowY ? highY - lowY : 1;
		for (int i = 0; i < lines.size(); i++) {
			Path path = new Path();
			float firstX = 0, lastX = 0;
			ArrayList<LinePoint> points = lines.get(i).getPoints();
			for (int j = 0; j < points.size(); j++) {
				float x = (points.get(j).getX() - minX) / spanX * getWidth();
				float y = getHeight() - (points.get(j).getY() - lowY) / spanY * getHeight();
				if (j == 0) {
					path.moveTo(x, y);
					firstX = x;
				} else {
					path.lineTo(x, y);
				}
				lastX = x;
			}
			paint.setColor(lines.get(i).getColor());
			if (i == lineToFill) {
				Path area = new Path(path);
				area.lineTo(lastX, getHeight());
				area.lineTo(firstX, getHeight());
				area.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(60);
				canvas.drawPath(area, paint);
				paint.setAlpha(255);
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}
	}
}
