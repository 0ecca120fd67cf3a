/*
 * Hosts three swipeable pages (weather, shortcuts, calendar) in a ViewPager and lets the user drag
 * the whole block upward to unlock. onInterceptTouchEvent leaves horizontal swipes to the pager
 * and claims mostly vertical drags, which onTouch turns into a topMargin offset. If the finger
 * lifts past a third of WeatherView.maxHeight, onTouch unlocks; otherwise the block springs back.
 * currentPage is seeded from ThemeSetProvider, updated by PageChangeListener and applied by
 * showPage, and lifecycle calls are forwarded to the weather and shortcut pages.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.guide.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public final class HomePager extends FrameLayout implements View.OnTouchListener, PagerHost,
		PageControl, BundleSaver {

	// Internals
	private Context context;
	private ViewPager pager;

	// Pages
	private List pages;
	private WeatherView weatherPage;
	private ShortcutPage shortcutPage;
	private CalendarPanelView calendarPage;
	private ViewPageAdapter pageAdapter;

	// Views
	private View tipsView;
	/**
	 * Touch-down point in this view's own coordinates; later moves are measured against it, and
	 * downY is also tested against the calendar page's band.
	 */
	private float downY = 0.0f,  downX = 0.0f;
	private LockScreenView lockScreen;
	int currentPage;
	QuickBarView quickBar;

	public HomePager(Context mainContext, LockScreenView lockScreen) {
		super(mainContext);

		context = mainContext;
		this.lockScreen = lockScreen;

		// Prepare a default layout.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				WeatherView.maxWidth, WeatherView.maxHeight + DimensionUtil.scaleY(55),
						Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The height is the pager height plus scaleY(55), which leaves room below the pager for
		// the unlock tip placed at topMargin maxHeight.
		setLayoutParams(layoutParams);

		// Add the view pager.
		pager = new ViewPager(context);
		pager.setHorizontalFadingEdgeEnabled(false);
		// setOverScrollMode exists only from Gingerbread on, so the call is guarded by the SDK
		// level.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) {
			pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		addView(pager, new FrameLayout.LayoutParams(
				WeatherView.maxWidth,
				WeatherView.maxHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

		// Initiate the pages.
		pages = new ArrayList();
		weatherPage = new WeatherView(context, lockScreen);
		shortcutPage = new ShortcutPage(context, this);
		calendarPage = new CalendarPanelView(context);
		// The add order fixes the page indexes as 0 weather, 1 shortcuts and 2 calendar; the touch
		// code tests currentPage against 1 and 2.
		pages.add(weatherPage);
		pages.add(shortcutPage);
		pages.add(calendarPage);
		pageAdapter = new ViewPageAdapter(pages);

		// Restore the saved page.
		currentPage = ThemeSetProvider.getCurrentPage(getContext());

		// The saved index read just above is only stored; the pager still shows item 0 until
		// showPage moves it.
		pager.setAdapter(pageAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		
		// Add the unlock tip view.
		View tipsView = new View(getContext());
		tipsView.setBackgroundResource(R.drawable.unlock);

		layoutParams = new FrameLayout.LayoutParams(DimensionUtil.scaleY(163), DimensionUtil.scaleY(30),
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = WeatherView.maxHeight;
		addView(tipsView, layoutParams);
		this.tipsView = tipsView;
		setOnTouchListener(this);
	}

	public final ViewPager getViewPager() {
		return pager;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setListener(QuickBarView quickBarView) {
		quickBar = quickBarView;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A child usually consumes the DOWN, so onTouch would not see it once this view starts
			// intercepting; calling it here records the raw start point and original margin first.
			onTouch(this, ev);
			downX = ev.getX();
			downY = ev.getY();
			lastDeltaY = lastDeltaX = 0.0f;
			break;
		case MotionEvent.ACTION_MOVE:
			lastDeltaY = ev.getY() - downY;
			lastDeltaX = ev.getX() - downX;
			// Claims the gesture only when vertical motion dominates. On the calendar page (index
			// 2), a vertical drag that began between scaleY(600) and scaleY(965) is left to the
			// child; with scaleY 1, downY 700 is left alone while downY 300 is claimed.
			result = (Math.abs(lastDeltaX) < Math
					.abs(lastDeltaY)
					&& (currentPage != 2)) || ((Math.abs(lastDeltaX) < Math
							.abs(lastDeltaY))
							&& ((currentPage == 2)
									&& !(downY > DimensionUtil.scaleY(600) && downY < DimensionUtil.scaleY(965)))) ? true
											: false;
			break;
		}
		return result;
	}

	private float lastDeltaY = 0.0f, lastDeltaX;
	/**
	 * Raw screen coordinates are used for the drag because the view itself moves as topMargin
	 * changes, which would shift local coordinates under the finger.
	 */
	private float downRawY;
	private float offsetY, offsetX;
	private float downRawX;
	private boolean overThreshold = false;
	private FrameLayout.LayoutParams pagerParams = null;
	private int originalTopMargin;

	@Override
	public final boolean onTouch(View view, MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downRawY = ev.getRawY();
			offsetY = 0.0f;
			overThreshold = false;
			pagerParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			originalTopMargin = pagerParams.topMargin;
			downRawX = ev.getRawX();
			offsetX = 0.0f;
			break;

		case MotionEvent.ACTION_MOVE:
			offsetY = (int) (ev.getRawY() - downRawY);
			offsetX = (int) (ev.getRawX() - downRawX);

			// Only upward drags count, so positive offsets clamp to 0. With maxHeight 600 the
			// threshold is -200 (integer division). onUnlockThreshold fires once on crossing,
			// because overThreshold is already true on later moves.
			if (offsetY > 0) {
				offsetY = 0;
				overThreshold = false;
			} else if (offsetY < -WeatherView.maxHeight / 3) {
				if (!overThreshold && ScreenConfig.isQuake) {
					LockActions.onUnlockThreshold(getContext());
				}
				overThreshold = true;
			} else {
				overThreshold = false;
			}
			pagerParams.topMargin = (int) (originalTopMargin + offsetY);
			setLayoutParams(pagerParams);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// The margin is restored before the outcome is decided, so both branches start from
			// the original layout.
			pagerParams.topMargin = originalTopMargin;
			setLayoutParams(pagerParams);
			if (overThreshold) {

				LockActions.unlock(getContext(), "home");

				// An unlock from any page other than the shortcut page resets the saved page to 0.
				if (currentPage != 1){
					ThemeSetProvider.setCurrentPage(context, 0);
				}

			} else {
				// Slide back to the original position.
				float fromY = offsetY;
				// The animation starts at the drag offset, so the block springs back from where
				// the finger left it. With offsetY -150 and scaleY(200) = 200, the duration is
				// 100*150/200 + 200 = 275 ms.
				TranslateAnimation anim = new TranslateAnimation(0, 0, fromY, 0);
				int duration = (int) (100 * Math.abs(offsetY) / DimensionUtil
						.scaleY(200)) + 200;
				anim.setDuration(duration);
				anim.setInterpolator(new OvershootInterpolator());
				startAnimation(anim);

			}
			break;
		}
		return true;
	}

	@Override
	public final void setExtras(Bundle extras) {
		if (weatherPage != null) {
			weatherPage.setExtras(extras);
		}
	}

	@Override
	public final void pause() {
		if (weatherPage != null) {
			weatherPage.pause();
		}
		if (shortcutPage != null) {
			shortcutPage.pause();
		}
	}

	@Override
	public final void release() {
		if (weatherPage != null) {
			weatherPage.release();
		}
		if (shortcutPage != null) {
			shortcutPage.release();
		}
	}

	@Override
	public final void showPage() {
		// Item 0 is the pager's starting page, so only a saved page above 0 needs a jump; the
		// quick bar is then told, as a page selection would tell it.
		if (currentPage > 0) {
			pager.setCurrentItem(currentPage);
			if (quickBar != null) {
				quickBar.onClick(null);
			}
		}
	}

	@Override
	public final void resume() {
		if (shortcutPage != null) {
			shortcutPage.resume();
		}
		if (weatherPage != null) {
			weatherPage.resume();
		}
	}
}
