package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

/**
 * The lock screen's lifecycle as LockScreenView hands it down: showPage at RootView.onStart,
 * resume at onResume, pause at onPause and release at onDestroy. SlidingPanel leaves all four
 * methods to its concrete subclasses.
 */
public interface PageControl {
	public void pause();

	public void showPage();

	public void resume();

	public void release();
}
