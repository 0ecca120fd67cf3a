package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;

import android.content.Context;
import android.content.Intent;

/**
 * The intent of the device calendar's new-event screen.
 */
public final class CalendarUtils {

	public static Intent getCalendarIntent(Context context) {
		return new Intent(Intent.ACTION_INSERT, CalendarEventLoader.EVENTS_URI);
	}
}
