/*
 * Keeps HomePager.currentPage in step with the ViewPager: each selected index is written straight
 * into the owner, and the quick bar, if set, gets onClick(null).
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final HomePager owner;
	
	PageChangeListener(HomePager homePager) {
		owner = homePager;
	}

	@Override
	public final void onPageSelected(int currentPage) {
		owner.currentPage = currentPage;
		if (owner.quickBar != null)
			owner.quickBar.onClick(null);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 
		
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
