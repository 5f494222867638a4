// Stand-in for HoloGraphLibrary's Line: the points of one line of a LineGraph and its colour.
package com.echo.holographlibrary;

import java.util.ArrayList;

public class Line {

	private ArrayList<LinePoint> points = new ArrayList<LinePoint>();
	private int color;

	public ArrayList<LinePoint> getPoints() {
		return points;
	}

	public void addPoint(LinePoint point) {
		points.add(point);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
