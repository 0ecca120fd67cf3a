package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.view.animation.Animation;

/**
 * Set on the last item's hide animation: when it ends the strip moves back off-screen, so it
 * takes no touches while closed.
 */
final class SwitcherHideListener implements Animation.AnimationListener {

	final SwitcherView owner;

	SwitcherHideListener(SwitcherView switcherView) {
		this.owner = switcherView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A tap that reopened the strip meanwhile keeps it on-screen.
		if (owner.opened) {
			return;
		}
		owner.layoutParams.leftMargin = -owner.switcherWidth;
		owner.setLayoutParams(owner.layoutParams);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
