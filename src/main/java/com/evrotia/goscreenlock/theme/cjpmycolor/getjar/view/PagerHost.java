package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.support.v4.view.ViewPager;

/**
 * Holder of the pages' ViewPager, which the volume slider keeps from taking its drags.
 */
public interface PagerHost {

	public ViewPager getViewPager();
}
