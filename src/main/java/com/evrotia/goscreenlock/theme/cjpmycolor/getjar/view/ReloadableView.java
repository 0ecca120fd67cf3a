package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

/**
 * Views that are not PageControl get release from LockScreenView when the lock screen is destroyed.
 */
public interface ReloadableView {
	
	public void release();

}
