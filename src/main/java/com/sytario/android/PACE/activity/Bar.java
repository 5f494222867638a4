package com.sytario.android.PACE.activity;

/**
 * One bar of a BarGraph: its colour, its name (drawn under it) and its value (its height, drawn above it).
 */
public class Bar {

	private int color;
	private String name = "";
	private float value;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
