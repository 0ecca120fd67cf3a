package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;
import android.content.ContentResolver;
// SKELETON: to be replaced by the real class
public final class CalendarEventLoader {
	public CalendarEventLoader(ContentResolver r, DataCallback c) { }
	public void load() { }
}
