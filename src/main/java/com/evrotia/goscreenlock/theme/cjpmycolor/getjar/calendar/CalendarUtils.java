package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;
import android.content.Context;
import android.content.Intent;
// SKELETON: to be replaced by the real class
public final class CalendarUtils {
	public static CalendarUtils getInstance() { return new CalendarUtils(); }
	public static Intent getCalendarIntent(Context c) { return new Intent(); }
}
