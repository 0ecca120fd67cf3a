package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;
// SKELETON: to be replaced by the real class
public final class CalendarEvent {
	public long startTime;
	public String title;
}
