/*
 * Builds the lock screen as one FrameLayout. From bottom to top it holds the quick bar, the
 * HomePager inside a positioned frame, the date, alarm and clock widgets, a theme preview button
 * and the unlock handle. Each lifecycle or data call stores any Bundle it carries, then walks the
 * whole view tree through dispatchEvent. That walk picks the callback each child supports by the
 * interfaces it implements.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;

public final class LockScreenView extends FrameLayout implements PageControl {

	/**
	 * Static, so the asset font is loaded once and shared by every instance.
	 */
	public static Typeface fontTypeface;

	RootView rootView;
	private Bundle extras;
	private Bundle monitorExtras;

	private ScreenReceiver receiver;

	public LockScreenView(Context context, RootView rootview) {
		super(context);

		this.rootView = rootview;
		
		// Copies the saved page into the shared ScreenConfig before any child view is built.
		ScreenConfig.currentPage = ThemeSetProvider.getCurrentPage(getContext());

		// receive events from system
		receiver = new ScreenReceiver(LockScreenView.this);

		if (fontTypeface == null) {
			fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/font.otf");
		}
		
		// Runs before HomePager is built, because HomePager reads WeatherView.maxWidth and
		// maxHeight for its own size.
		WeatherView.resetSize();
		HomePager homePager = new HomePager(context, this);
	    QuickBarView quickBarView = new QuickBarView(context, homePager);
	    addView(quickBarView);
	    // The link runs both ways: QuickBarView gets the pager, and the pager notifies the quick
	    // bar on page changes.
	    homePager.setListener(quickBarView);
		FrameLayout frameLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				WeatherView.maxWidth, WeatherView.maxHeight + DimensionUtil.scaleY(55),
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The wrapper frame is the same size as HomePager and fixes its position; HomePager's drag
		// changes its own topMargin inside this frame.
		params.topMargin = DimensionUtil.scaleY(235);
		params.leftMargin = DimensionUtil.scaleX(60);
		frameLayout.addView(homePager);
		addView(frameLayout, params);

		// Add the date, alarm and clock views.
		addView(new DateWidget(getContext()));
		addView(new TimeAlarmView(getContext()));
		addView(new ClockView(getContext()));
		
		addView(new ThemePreviewButton(context));

		// Add the unlock handle.
		UnlockButton lockHandle = new UnlockButton(context, quickBarView);
		addView(lockHandle);
	}

	@Override
	public final void showPage() {
		dispatchEvent(this, 1);
	}

	@Override
	public final void resume() {
		dispatchEvent(this, 2);
		// Drops any animation left on this root view after the children have resumed.
		clearAnimation();
	}

	@Override
	public final void pause() {
		dispatchEvent(this, 3);
	}

	@Override
	public final void release() {
		getContext().unregisterReceiver(receiver);
		dispatchEvent(this, 4);
	}

	public final void onMonitor(Bundle monitorExtras) {
		this.monitorExtras = monitorExtras;
		dispatchEvent(this, 6);
	}

	public final void setExtras(Bundle extras) {
		this.extras = extras;
		dispatchEvent(this, 5);
	}

	public final void refresh() {
		dispatchEvent(this, 7);
	}

	/**
	 * Walks the tree depth first. The codes are 1 show, 2 resume, 3 pause, 4 release, 5
	 * extras, 6 host event and 7 refresh. Codes 5 and 6 carry on into the later cases, so 5 also
	 * hands on the last host event and refreshes.
	 */
	private void dispatchEvent(ViewGroup viewGroup, int state) {
		View view;

		// Each child is handled inside its own try, so an exception from one view's callback does
		// not stop its siblings. Recursion into that child still happens, because it runs after
		// the try.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			view = viewGroup.getChildAt(i);
			try {
				switch (state) {
				case 1:
					if (view instanceof PageControl) {
						((PageControl) view).showPage();
					} else if (view instanceof Marker) {
					}
					break;
				case 2:
					if (view instanceof PageControl) {
						((PageControl) view).resume();
					} else if (view instanceof AlarmRefreshable) {
						((AlarmRefreshable) view).refreshAlarm();
					}
					break;
				case 3:
					if (view instanceof PageControl) {
						((PageControl) view).pause();
					} else if (view instanceof Resettable) {
						((Resettable) view).reset();
					}
					break;
				case 4:
					if (view instanceof PageControl) {
						((PageControl) view).release();
					} else if (view instanceof ReloadableView) {
						((ReloadableView) view).release();
					}
					break;
				case 5:
					// Hand on the extras.
					if (view instanceof BundleSaver) {
						BundleSaver props = (BundleSaver) view;
						// Null extras are skipped, but this view still reaches cases 6 and 7
						// because the switch falls through.
						if (extras != null) {
							props.setExtras(extras);
						}
					}
				case 6:
					// Hand on the host's event.
					if (view instanceof BundleRestorable) {
						BundleRestorable restorable = (BundleRestorable) view;
						if (monitorExtras != null) {
							restorable.onMonitor(monitorExtras);
						}
					}
				case 7:
					// Refresh view if possible.
					if (view instanceof Refreshable) {
						((Refreshable) view).refresh();
					}
					break;
				}
			} catch (Exception e) {

			}

			// Recurse into child view groups.
			if (view instanceof ViewGroup) {
				// Recursion also goes below PageControl views, so a nested view can be reached
				// both by this walk and by any forwarding its parent does.
				dispatchEvent((ViewGroup) view, state);
			}
		}
	}

}
