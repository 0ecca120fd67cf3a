package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Follows a panel's list animation: the list shows when opening starts and hides when closing ends.
 */
final class ScrollAnimationListener implements Animation.AnimationListener {

	private final SlidingPanel panel;
	private final boolean disappear;

	ScrollAnimationListener(SlidingPanel panel, boolean disappear) {
		this.panel = panel;
		this.disappear = disappear;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (!disappear) {
			panel.content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (disappear) {
			panel.content.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
