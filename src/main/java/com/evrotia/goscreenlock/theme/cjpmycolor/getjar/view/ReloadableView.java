package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

/**
 * Same signature as Refreshable, so one refresh method can satisfy both.
 */
public interface ReloadableView {
	
	public void refresh();

}
