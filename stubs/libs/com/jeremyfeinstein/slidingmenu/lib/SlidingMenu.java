// Stand-in for the SlidingMenu library: a layer laid over the activity that holds the menu view,
// hidden until toggle()/showMenu(); a tap beside the menu closes it. It does not slide or drag.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;

	private View menu;
	private int mode = LEFT;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) (slideStyle == SLIDING_WINDOW ? activity.getWindow().getDecorView()
				: activity.findViewById(android.R.id.content));
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		// taps on the menu itself must not reach this layer, which closes the menu
		menu.setClickable(true);
		addView(menu);
		layoutMenu();
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutMenu();
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		layoutMenu();
	}

	// the menu covers the side given by the mode, leaving behindOffset pixels of the content beside it
	private void layoutMenu() {
		if (menu == null) {
			return;
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
		if (mode == RIGHT) {
			params.leftMargin = behindOffset;
		} else {
			params.rightMargin = behindOffset;
		}
		menu.setLayoutParams(params);
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setFadeDegree(float degree) {
	}

	public boolean isMenuShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		bringToFront();
		setVisibility(View.VISIBLE);
	}

	public void showContent() {
		setVisibility(View.GONE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}
}
