package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;
import android.view.animation.Animation;
// SKELETON: to be replaced by the real class
final class ScrollAnimationListener implements Animation.AnimationListener {
	ScrollAnimationListener(SlidingPanel p, boolean disappear) { }
	public void onAnimationStart(Animation a) { }
	public void onAnimationEnd(Animation a) { }
	public void onAnimationRepeat(Animation a) { }
}
