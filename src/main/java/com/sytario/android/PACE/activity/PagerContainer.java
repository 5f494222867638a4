package com.sytario.android.PACE.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around a ViewPager (its first child) that lets the pages beside the current one show.
 */
public class PagerContainer extends FrameLayout {

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	public ViewPager getViewPager() {
		return (ViewPager) getChildAt(0);
	}
}
