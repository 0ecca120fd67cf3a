package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;

/**
 * Drags a panel handle horizontally. Passing half the content width counts as a trigger.
 */
final class SlidePanelTouchListener implements View.OnTouchListener {

	final SlidingPanel panel;

	SlidePanelTouchListener(SlidingPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The trigger lies at half the content width.
			panel.triggerDistance = panel.content.getWidth() / 2;
			panel.handleView = view;
			panel.layoutParams = (FrameLayout.LayoutParams) panel.handleView.getLayoutParams();
			panel.startMargin = panel.layoutParams.leftMargin;
			panel.touchStartX = event.getRawX();
			// The pager would take the horizontal slide for a page change.
			view.getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, onSlideEnd decides what happens when content is shown. Otherwise the
			// handle animates back.
			if (panel.content.isShown()) {
				panel.onSlideEnd();
			} else {
				panel.startScrollAnimation(false);
			}
			panel.pastTrigger = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (panel.content.isShown()) {
				panel.scrollDelta = event.getRawX() - panel.touchStartX;
				// The offset is clamped between 0 and 2*triggerDistance - scaleX(90). With 600 px
				// content and scaleX(90) = 90, the trigger is at 300 and the stop at 510.
				if (panel.scrollDelta < 0) {
					panel.scrollDelta = 0;
					panel.pastTrigger = false;
				} else if (panel.scrollDelta > panel.triggerDistance) {
					if (panel.scrollDelta > panel.triggerDistance * 2 - DimensionUtil.scaleX(90)) {
						panel.scrollDelta = panel.triggerDistance * 2 - DimensionUtil.scaleX(90);
					}
					// Vibrates only on the move that first crosses the trigger, and only when
					// isQuake is set.
					if (!panel.pastTrigger) {
						if(ScreenConfig.isQuake){
						    LockActions.vibrate(panel.getContext());
						}
					}
					panel.pastTrigger = true;
				} else {
					panel.pastTrigger = false;
				}

				panel.layoutParams.leftMargin = panel.startMargin + (int) panel.scrollDelta;
				panel.handleView.setLayoutParams(panel.layoutParams);
			}
			break;
		}
		// Consumes every event.
		return true;
	}
}
