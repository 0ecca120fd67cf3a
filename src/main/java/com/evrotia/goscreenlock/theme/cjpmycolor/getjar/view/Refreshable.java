package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

/**
 * TimeAlarmView and QuickBarView implement this to redraw the current date.
 */
public interface Refreshable {
	
	public void refresh();

}
