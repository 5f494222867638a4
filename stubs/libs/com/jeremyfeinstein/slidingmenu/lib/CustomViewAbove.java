// Stand-in for SlidingMenu's CustomViewAbove: only its OnPageChangeListener interface is used here.
package com.jeremyfeinstein.slidingmenu.lib;

public class CustomViewAbove {

	public interface OnPageChangeListener {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public void onPageSelected(int position);
	}
}
