package com.evrotia.goscreenlock.theme.cjpmycolor.getjar;

import android.content.Context;

/**
 * Keeps the theme's settings, among them the page shown at start, in its SharedPreferences.
 */
public final class ThemeSetProvider {

	public static final String PREFS_NAME = "theme_settings";
	private static final String KEY_CURRENT_PAGE = "current_page";

	public static int getCurrentPage(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(KEY_CURRENT_PAGE, 0);
	}

	public static void setCurrentPage(Context context, int page) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(KEY_CURRENT_PAGE, page).commit();
	}
}
