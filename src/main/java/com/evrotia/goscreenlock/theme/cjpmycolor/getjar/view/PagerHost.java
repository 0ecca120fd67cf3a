package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;
import android.support.v4.view.ViewPager;
// SKELETON: to be replaced by the real class
public interface PagerHost {
	ViewPager getViewPager();
}
