package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Sends a forced weather refresh broadcast and spins the button until WeatherView clears the
 * animation.
 */
final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(WeatherView weatherView) {
		this.owner = weatherView;
	}

	final WeatherView owner;

	@Override
	public void onClick(View v) {
		Intent localIntent = new Intent("com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weatherreflush");
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("weather_isforce_reflush", true);
		localIntent.putExtras(localBundle);
		owner.getContext().sendBroadcast(localIntent);
		RotateAnimation localRotateAnimation = new RotateAnimation(
				0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
		localRotateAnimation.setInterpolator(new LinearInterpolator());
		localRotateAnimation.setDuration(1000L);
		// Repeats without end. setExtras and pause clear it and restore this listener.
		localRotateAnimation.setRepeatCount(-1);
		owner.refreshButton.startAnimation(localRotateAnimation);
		// Removing the listener means taps during the spin send no further refresh broadcasts.
		owner.refreshButton.setOnClickListener(null);
	}
	
}
