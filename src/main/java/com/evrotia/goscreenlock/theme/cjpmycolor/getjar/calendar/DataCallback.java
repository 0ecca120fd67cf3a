package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;

/**
 * Receives a loader's result on the main thread.
 */
public interface DataCallback {

	public void onDataLoaded(Object value);
}
