/*
 * Abstract base for a panel whose content is revealed with a horizontal scale-in animation and
 * hidden at once, with a BadgeView serving as the touch handle through a SlidePanelTouchListener.
 * Subclasses must assign content and badge before calling setUp, which lays both out and attaches
 * the listener to the badge.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public abstract class SlidingPanel extends FrameLayout implements PageControl {

	protected Context context;

	protected PagedScrollView content;

	View handleView;

	int startMargin;

	int triggerDistance = 0;

	float touchStartX;

	float scrollDelta;
	protected BadgeView badge;

	boolean pastTrigger = false;

	FrameLayout.LayoutParams layoutParams;

	protected Animation animation;

	protected OnTouchListener touchListener = new SlidePanelTouchListener(this);

	protected SlidingPanel(Context context) {
		super(context);

		this.context = context;
	}

	public void setUp() {
		content.setupView();
		badge.updateLayout();
		badge.setOnTouchListener(touchListener);
	}

	public final boolean isContentShown() {
		return content.isShown();
	}

	protected final void startScrollAnimation(final boolean disappear) {
		Log.i("ddd", "startScrollAnimation");
		if (content != null) {
			if (!disappear && !content.isShown()) {
				// Scales the width only, from zero to full, pivoting at 10% across and at
				// mid-height, so the content grows out from near its left side.
				animation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f);
				content.setVisibility(View.VISIBLE);
				animation.setDuration(300);
				animation.setFillAfter(true);
				content.startAnimation(animation);
			} else {
				content.setVisibility(View.INVISIBLE);
			}
			animation.setAnimationListener(new ScrollAnimationListener(this, disappear));
		}
	}

	protected final Animation createBounceAnimation() {
		Animation cAnimation = new SlideAnimation(this);
		// The duration grows with scrollDelta over the width: a width of 480 and a scrollDelta of
		// 240 give 300 × (720 / 480) = 450 ms, and a zero delta gives 300 ms.
		cAnimation.setDuration(Math.round(300 * ((scrollDelta + this.getWidth()) / this.getWidth())));
		cAnimation.setInterpolator(new BounceInterpolator());
		return cAnimation;
	}

	abstract void onSlideEnd();
}
