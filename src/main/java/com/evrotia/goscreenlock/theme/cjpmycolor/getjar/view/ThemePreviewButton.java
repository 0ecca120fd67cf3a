/*
 * Shows a 50-unit square button at the top right whose clicks run in two steps. The first tap
 * shows it and spins it without stopping, and the second performs the "themepreview" lock action.
 * onMonitor turns preview mode on or off from a Bundle whose "type" is "themepreview"; turning it
 * on starts a blinking fade and re-arms the first step. refreshAlarm blinks the button again while
 * preview is on and hides it otherwise, and reset only clears the animation.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;

public final class ThemePreviewButton extends View implements
		View.OnClickListener, BundleRestorable, Resettable, AlarmRefreshable {

	private boolean themePreviewActive = false;
	/**
	 * clickState is always 1 or 2; only startAlphaAnimation sets it back to 1.
	 */
	private int clickState = 1; // 1, 2

	public ThemePreviewButton(Context context) {
		super(context);
		setOnClickListener(this);
		int size = DisplayUtils.toPx(50);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(size,
				size, Gravity.TOP | Gravity.RIGHT);
		flp.topMargin = DisplayUtils.toScaledPx(300);
		flp.rightMargin = DisplayUtils.toPx(60);
		setLayoutParams(flp);
		setBackgroundResource(R.drawable.mum);
	}

	@Override
	public void refreshAlarm() {
		// Blinks only after onMonitor has turned preview on; otherwise the button is hidden.
		if (themePreviewActive) {
			startAlphaAnimation();
		} else {
			setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (clickState == 1) {
			clickState = 2;
			setVisibility(View.VISIBLE);
			clearAnimation();
			// Turns about its own centre once every 3 seconds, forever, at constant speed because
			// of the linear interpolator.
			RotateAnimation ra = new RotateAnimation(0, 359,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setInterpolator(new LinearInterpolator());
			ra.setDuration(3000);
			ra.setRepeatCount(Animation.INFINITE);
			ra.setRepeatMode(Animation.RESTART);
			startAnimation(ra);
		} else {
			// Reached only in step 2, after a first tap has started the spin.
			LockActions.performAction(getContext(), "themepreview",
					null);
		}
	}

	private void startAlphaAnimation() {
		clickState = 1;
		setVisibility(VISIBLE);
		clearAnimation();
		// Fades from 0.1 to full alpha over 1 second and back, so one full blink takes 2 seconds.
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setInterpolator(new LinearInterpolator());
		aa.setDuration(1000);
		aa.setRepeatCount(Animation.INFINITE);
		aa.setRepeatMode(Animation.REVERSE);
		startAnimation(aa);
	}

	@Override
	public void onMonitor(Bundle values) {

		String type = values.getString("type");
		// Bundle.getInt returns 0 for a missing key, so a message without "param" turns preview
		// off.
		int param = values.getInt("param");

		if (type.equals("themepreview")) {
			if (param != 0) {
				themePreviewActive = true;
				startAlphaAnimation();
			} else {
				// Turning preview off does not change visibility; the button stays as it is until
				// refreshAlarm hides it.
				clearAnimation();
				themePreviewActive = false;
			}
		}
	}

	@Override
	public void reset() {
		clearAnimation();
	}

}
