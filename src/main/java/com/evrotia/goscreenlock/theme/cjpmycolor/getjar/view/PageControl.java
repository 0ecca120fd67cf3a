package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

/**
 * SlidingPanel leaves all four methods to its concrete subclasses.
 */
public interface PageControl {
	public void onPageChanged();

	public void showPage();

	public void hidePage();

	public void release();
}
