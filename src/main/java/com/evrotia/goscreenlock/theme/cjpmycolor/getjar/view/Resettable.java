package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

/**
 * A single method, so callers can reset any implementer without its type.
 */
public interface Resettable {
	
	public void reset();

}
