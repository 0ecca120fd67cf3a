package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;

import android.content.Context;
import android.content.Intent;

/**
 * The intent of the device calendar's new-event screen.
 */
public final class CalendarUtils {

	private static CalendarUtils instance;

	public static synchronized CalendarUtils getInstance() {
		if (instance == null) {
			instance = new CalendarUtils();
		}
		return instance;
	}

	public static Intent getCalendarIntent(Context context) {
		return new Intent(Intent.ACTION_INSERT, CalendarEventLoader.EVENTS_URI);
	}
}
