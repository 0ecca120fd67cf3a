/*
 * Forwards weather result broadcasts to the RootView given at construction, handing over the whole
 * extras bundle only when its "issucced" flag is true.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands a successful weather result of WeatherService to RootView, so the weather page shows it
 * and the refresh button stops; a failed one changes nothing.
 */
final class WeatherReceiver extends BroadcastReceiver {

	private final RootView root;

	WeatherReceiver(RootView r) {
		root = r;
	}

	@Override
	public void onReceive(Context c, Intent i) {
		Bundle data = i.getExtras();
		// getBoolean yields false for a missing key, so a bundle without the flag counts as a
		// failure.
		if (data != null && data.getBoolean("issucced")) {
			root.dispatchToInfo(data);
		}
	}
}
