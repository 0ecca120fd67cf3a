/*
 * Handles a tap on the weather refresh button. It broadcasts a forced weather refresh request,
 * then spins the button and detaches itself so that further taps do nothing until the weather view
 * reattaches it.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(WeatherView weatherView) {
		this.owner = weatherView;
	}

	final WeatherView owner;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weatherreflush");
		Bundle bundle = new Bundle();
		bundle.putBoolean("weather_isforce_reflush", true);
		intent.putExtras(bundle);
		owner.getContext().sendBroadcast(intent);
		// One full turn about the button's centre each second.
		RotateAnimation animation = new RotateAnimation(
				0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(1000L);
		// Repeats without end. setExtras and pause clear it and restore this listener.
		animation.setRepeatCount(Animation.INFINITE);
		owner.refreshButton.startAnimation(animation);
		// Removing the listener keeps repeat taps from sending duplicate broadcasts while the spin
		// runs.
		owner.refreshButton.setOnClickListener(null);
	}
	
}
