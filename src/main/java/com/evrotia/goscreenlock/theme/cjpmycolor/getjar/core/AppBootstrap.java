package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core;

import android.content.Context;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view.ScreenConfig;

/**
 * Runs before any view of the lock screen is built.
 */
public final class AppBootstrap {

	public static void init(Context context) {
		ScreenConfig.updateScreenMetrics(context);
	}
}
