package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;
import android.view.animation.Animation;
// SKELETON: to be replaced by the real class
final class SwitcherHideListener implements Animation.AnimationListener {
	SwitcherHideListener(SwitcherView v) { }
	public void onAnimationStart(Animation a) { }
	public void onAnimationEnd(Animation a) { }
	public void onAnimationRepeat(Animation a) { }
}
