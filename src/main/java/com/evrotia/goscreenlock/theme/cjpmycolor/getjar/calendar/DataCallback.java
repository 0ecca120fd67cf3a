package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;
// SKELETON: to be replaced by the real class
public interface DataCallback {
	void onDataLoaded(Object value);
}
