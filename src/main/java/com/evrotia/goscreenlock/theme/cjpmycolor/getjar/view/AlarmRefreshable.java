/*
 * Callback for views that redraw their alarm display when asked.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

public interface AlarmRefreshable {
	
	public void refreshAlarm();

}
