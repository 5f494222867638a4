/*
 * Builds translate animations that slide a view in from or out to the left or bottom, each with
 * the given duration and interpolator.
 */
package com.sytario.android.PACE.fragments;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations, moving a view by its parent's width or height.
 */
public class AnimationFactory {

	public static Animation inFromLeftAnimation(long duration, Interpolator interpolator) {
		return slide(-1.0f, 0.0f, 0.0f, 0.0f, duration, interpolator);
	}

	public static Animation outToLeftAnimation(long duration, Interpolator interpolator) {
		return slide(0.0f, -1.0f, 0.0f, 0.0f, duration, interpolator);
	}

	public static Animation inFromBottomAnimation(long duration, Interpolator interpolator) {
		return slide(0.0f, 0.0f, 1.0f, 0.0f, duration, interpolator);
	}

	public static Animation outToBottomAnimation(long duration, Interpolator interpolator) {
		return slide(0.0f, 0.0f, 0.0f, 1.0f, duration, interpolator);
	}

	/**
	 * Under RELATIVE_TO_PARENT the values are fractions of the parent's size: -1 on X starts one
	 * parent width to the left, 1 on Y one parent height below, and 0 is the view's own place, so
	 * each in and out pair mirrors the other.
	 */
	private static Animation slide(float fromX, float toX, float fromY, float toY, long duration, Interpolator interpolator) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
		animation.setDuration(duration);
		animation.setInterpolator(interpolator);
		return animation;
	}
}
