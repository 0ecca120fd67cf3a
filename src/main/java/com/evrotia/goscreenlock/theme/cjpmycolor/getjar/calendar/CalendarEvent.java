package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;

/**
 * One coming event of the device calendar: its start (ms since the epoch) and its title.
 */
public final class CalendarEvent {

	public long startTime;
	public String title;

	public CalendarEvent(long startTime, String title) {
		this.startTime = startTime;
		this.title = title;
	}
}
