package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;

/**
 * A sliding panel whose content is a paged scroll view, with a camera badge added on top.
 */
public final class CameraPage extends SlidingPanel {

	public CameraPage(Context context) {
		super(context);
		content = new PagedScrollView(this.context);
		addView(content);
		
		badge = new BadgeView(this.context);
		badge.icon.setImageResource(R.drawable.icon_camera);
		addView(badge);
	}
	
	@Override
	public final void setUp() {
		super.setUp();
	}

	@Override
	public final void showPage() {
	}

	@Override
	public final void resume() {
		// Resuming reruns the base setUp to put the panel back in its initial state.
		super.setUp();
	}

	@Override
	public final void pause() {}

	@Override
	public final void release() {}

	@Override
	final void onSlideEnd() {
		// If the drag ended past the trigger, this unlocks with the "camera" target. Otherwise the
		// badge bounces.
		if (pastTrigger) {
			LockActions.unlock(getContext(), "camera");
		} else {
			badge.startAnimation(createBounceAnimation());
		}
	}
}
