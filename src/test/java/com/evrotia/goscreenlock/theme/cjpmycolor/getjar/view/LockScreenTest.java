/*
 * Robolectric tests of the whole lock screen that LockerActivity builds from intent extras: its
 * parts, the clock's ticking, the date and alarm card, the time readout, quick-bar page switching,
 * swipe unlocking, host weather, the theme preview button and the saved page. start builds and
 * sets up the activity, then drains the main looper so posted work has run. find collects every
 * view of a type depth-first, unlike ShortcutPageTest.find, which stops at the first match. drag
 * feeds one view a down, four evenly spaced moves and an up, all at x = 300. The After hook resets
 * the default locale because one test switches it to Germany.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.LockerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class LockScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreLocale() {
		Locale.setDefault(Locale.US);
	}

	static LockerActivity start(Intent extras) {
		LockerActivity activity = Robolectric.buildActivity(LockerActivity.class, extras).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The view itself is included when it matches, and children are visited in index order, so
	 * get(0) is the first match in pre-order.
	 */
	static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0));
		for (int step = 1; step <= 4; step++) {
			// Example: from 500 to 100, the moves land at 400, 300, 200 and 100, 20 ms apart, and
			// the up comes at 100 ms.
			float y = fromY + (toY - fromY) * step / 4;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, 300, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, toY, 0));
	}

	@Test
	public void opensFromExtrasAndReleasesEverything() {
		LockerActivity lock = start(new Intent().putExtra("isdisplaydate", true));
		// With lockbg left unset, the root is painted with ScreenConfig.primaryColor.
		assertEquals(ScreenConfig.primaryColor, ((ColorDrawable) lock.root.getBackground()).getColor());
		LockScreenView screen = find(lock.root, LockScreenView.class).get(0);
		// Each listed part must appear exactly once under LockScreenView, and its class name
		// serves as the failure message.
		for (Class<? extends View> part : List.of(ClockView.class, TimeAlarmView.class, DateWidget.class,
				QuickBarView.class, ThemePreviewButton.class, UnlockButton.class)) {
			assertEquals(part.getSimpleName(), 1, find(screen, part).size());
		}
		assertEquals(3, find(screen, HomePager.class).get(0).getViewPager().getAdapter().getCount());
		assertTrue(ScreenConfig.isResumed);

		// A "call" monitor event with 3 must reach ScreenConfig.callCount.
		lock.monitor("call", 3);
		assertEquals(3, ScreenConfig.callCount);
		// Pause and resume toggle ScreenConfig.isResumed, and the screen is resumed again before
		// unlocking.
		lock.root.onPause();
		assertFalse(ScreenConfig.isResumed);
		lock.root.onResume();
		// Unlocking to "home" must release everything: no receiver left on the application,
		// WeatherService and SwitcherService both stopped, yet the shared LockServiceManager still
		// running.
		com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions.unlock(lock, "home");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.unlocked);
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
		List<String> stopped = new ArrayList<>();
		// getNextStoppedService returns one stop at a time until null, so the list ends up holding
		// every recorded stop.
		for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null;) {
			stopped.add(service.getComponent().getShortClassName());
		}
		assertTrue(stopped.toString(), stopped.containsAll(List.of(".weather.util.WeatherService", ".switcher.SwitcherService")));
		assertFalse(LockServiceManager.getInstance().isShutdown());

		// "lockbg" other than 0 leaves the host's background alone.
		assertNull(start(new Intent().putExtra("lockbg", 1)).root.getBackground());
	}

	@Test
	public void clockTicksEachSecondWhileShownAndStopsOnPause() {
		// Every second from the start up to now is tried, since the clock may tick between start
		// and check; at 6 degrees per second, second 15 matches an angle of 90.
		Calendar from = Calendar.getInstance();
		from.set(Calendar.MILLISECOND, 0);
		LockerActivity lock = start(new Intent());
		ClockView clock = find(lock.root, ClockView.class).get(0);
		boolean current = false;
		for (Calendar t = from; !t.after(Calendar.getInstance()); t.add(Calendar.SECOND, 1)) {
			current |= t.get(Calendar.SECOND) * 6 == clock.secondAngle;
		}
		assertTrue(current);
		// The clock never sets -1 itself, so a value of at least 0 after one idle second proves a
		// tick ran.
		clock.secondAngle = -1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(clock.secondAngle >= 0);
		lock.root.onPause();
		// One second is idled after pausing so that any tick already scheduled runs before the
		// marker is reset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		clock.secondAngle = -1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(-1, clock.secondAngle, 0);
		// Released while ticking, the clock ticks no more.
		lock.root.onResume();
		// Released while resumed and ticking, the clock must also stop its ticks.
		clock.release();
		clock.secondAngle = -1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(-1, clock.secondAngle, 0);
	}

	@Test
	public void dateCardShowsFormatAndAlarmAndFollowsDateChanges() {
		// The card's second line reads the system setting NEXT_ALARM_FORMATTED.
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Mon 07:00");
		LockerActivity lock = start(new Intent().putExtra("dateformat", "yyyy.MM.dd"));
		List<TextView> lines = find(find(lock.root, TimeAlarmView.class).get(0), TextView.class);
		// The card's first line is the dateformat pattern followed by the full weekday name.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd EEEE", Locale.US);
		assertEquals(format.format(new Date()), lines.get(0).getText().toString());
		assertEquals("Mon 07:00", lines.get(1).getText().toString());
		assertEquals(View.VISIBLE, lines.get(1).getVisibility());

		// Clearing the line first makes the redraw triggered by the date-changed broadcast
		// observable.
		lines.get(0).setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(format.format(new Date()), lines.get(0).getText().toString());

		// No alarm hides the line; "Default" keeps the MM/dd/yyyy fallback.
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "");
		// With "Default", the card falls back to MM/dd/yyyy, and an empty alarm setting hides the
		// second line.
		lines = find(find(start(new Intent().putExtra("dateformat", "Default")).root,
				TimeAlarmView.class).get(0), TextView.class);
		assertEquals(View.GONE, lines.get(1).getVisibility());
		assertEquals(new SimpleDateFormat("MM/dd/yyyy EEEE", Locale.US).format(new Date()),
				lines.get(0).getText().toString());
	}

	@Test
	public void timeReadoutFollows24HourModeAndHidesWithoutDate() {
		// before and after bracket both activity starts because the minute may roll over in
		// between, so either formatted time is accepted.
		Date before = new Date();
		// istime24 set to 1 gives HH:mm; the second screen leaves it unset and shows h:mm a in the
		// US locale.
		DateWidget readout = find(start(new Intent().putExtra("isdisplaydate", true)
				.putExtra("istime24", 1)).root, DateWidget.class).get(0);
		assertEquals(View.VISIBLE, readout.getVisibility());
		DateWidget twelveHour = find(start(new Intent().putExtra("isdisplaydate", false)).root,
				DateWidget.class).get(0);
		// isdisplaydate false hides the readout, but its text is still set and checked below.
		assertEquals(View.GONE, twelveHour.getVisibility());
		Date after = new Date();
		SimpleDateFormat h24 = new SimpleDateFormat("HH:mm"), h12 = new SimpleDateFormat("h:mm a", Locale.US);
		assertTrue(List.of(h24.format(before), h24.format(after)).contains(readout.getText().toString()));
		assertTrue(List.of(h12.format(before), h12.format(after)).contains(twelveHour.getText().toString()));
	}

	@Test
	public void quickBarIconsSwitchPagesAndTheTipFollows() {
		LockerActivity lock = start(new Intent());
		QuickBarView bar = find(lock.root, QuickBarView.class).get(0);
		HomePager pager = find(lock.root, HomePager.class).get(0);
		// Child 1 of the bar is the tip, whose top margin follows the current page.
		View tip = bar.getChildAt(1);
		ViewGroup icons = (ViewGroup) bar.getIconColumn();
		List<Integer> tipTops = new ArrayList<>();
		// Pages are visited in the order 1, 2, 0, so the final assertion requires the tip to sit
		// highest on page 0, then page 1, then page 2.
		for (int page : new int[] { 1, 2, 0 }) {
			icons.getChildAt(page).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, pager.getViewPager().getCurrentItem());
			assertEquals(page, pager.getCurrentPage());
			tipTops.add(((FrameLayout.LayoutParams) tip.getLayoutParams()).topMargin);
		}
		assertTrue(tipTops.get(2) < tipTops.get(0) && tipTops.get(0) < tipTops.get(1));
		// The third icon shows the abbreviated month with a dot, then the day of month on the next
		// line.
		String monthDay = new SimpleDateFormat("MMM.\nd", Locale.US).format(new Date());
		assertEquals(monthDay, ((TextView) icons.getChildAt(2)).getText().toString());
	}

	@Test
	public void swipingUpPastAThirdUnlocksAndAShorterDragSlidesBack() {
		// With isquake true, the unlocking drag below vibrates for 50 ms, and the short drag does
		// not vibrate at all.
		LockerActivity lock = start(new Intent().putExtra("isquake", true));
		HomePager pager = find(lock.root, HomePager.class).get(0);
		// The threshold is a third of WeatherView.maxHeight: a drag 20 px short of it slides back
		// with a TranslateAnimation, and one 20 px beyond it unlocks to "home".
		drag(pager, 500, 500 - WeatherView.maxHeight / 3 + 20);
		assertFalse(lock.unlocked);
		assertTrue(pager.getAnimation() instanceof TranslateAnimation);
		assertEquals(0, shadowOf(lock.getSystemService(android.os.Vibrator.class)).getMilliseconds());

		drag(pager, 500, 500 - WeatherView.maxHeight / 3 - 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, shadowOf(lock.getSystemService(android.os.Vibrator.class)).getMilliseconds());
		assertEquals("home", lock.unlockTarget);
	}

	@Test
	public void hostWeatherShowsWithTheUnitOfTheLanguage() {
		// The host's extras carry °F values, and with the US locale they show as 50°F and as
		// low/high 41°/59°.
		LockerActivity lock = start(new Intent().putExtra("isweatherserviceopened", true)
				.putExtra("cityname", "Oslo").putExtra("weathertype", 7).putExtra("currtemperature", 50f)
				.putExtra("lowtemperature", 41f).putExtra("hightemperature", 59f));
		WeatherView page = find(lock.root, WeatherView.class).get(0);
		List<TextView> texts = find(page, TextView.class);
		assertEquals("50°F", texts.get(0).getText().toString());
		assertEquals("Oslo", texts.get(1).getText().toString());
		assertEquals("41°/59°", texts.get(2).getText().toString());

		// With the default locale German, the next weather event converts: 212 °F becomes (212 -
		// 32) * 5 / 9 = 100 °C.
		Locale.setDefault(Locale.GERMANY);
		android.os.Bundle event = new android.os.Bundle();
		event.putString("type", "weather");
		event.putString("cityname", "Bergen");
		event.putFloat("currtemperature", 212f);
		lock.root.onMonitor(event);
		assertEquals("100°C", texts.get(0).getText().toString());
		assertEquals("Bergen", texts.get(1).getText().toString());
	}

	@Test
	public void themePreviewBlinksThenSpinsThenAsksTheHost() {
		LockerActivity lock = start(new Intent());
		ThemePreviewButton button = find(lock.root, ThemePreviewButton.class).get(0);
		// The button stays hidden until a "themepreview" monitor event with 1 makes it blink.
		assertEquals(View.GONE, button.getVisibility());
		lock.monitor("themepreview", 1);
		assertTrue(button.getAnimation() instanceof AlphaAnimation);
		// A click during the blink starts a spin without unlocking; once the event with 0 clears
		// the animation, a click unlocks to "themepreview".
		button.performClick();
		assertTrue(button.getAnimation() instanceof RotateAnimation);
		assertFalse(lock.unlocked);
		lock.monitor("themepreview", 0);
		assertNull(button.getAnimation());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("themepreview", lock.unlockTarget);
	}

	@Test
	public void savedPageShowsAtStartAndUnlockingResetsItButFromPageOne() {
		// The saved page 2 is shown at start, and unlocking from it resets the saved page to 0.
		ThemeSetProvider.setCurrentPage(app, 2);
		LockerActivity lock = start(new Intent());
		HomePager pager = find(lock.root, HomePager.class).get(0);
		assertEquals(2, pager.getViewPager().getCurrentItem());
		// An upward drag of 400 px from 500 to 100 unlocks here.
		drag(pager, 500, 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.unlocked);
		assertEquals(0, ThemeSetProvider.getCurrentPage(app));

		// Starting from saved page 1, the same unlocking drag leaves the saved page at 1.
		ThemeSetProvider.setCurrentPage(app, 1);
		drag(find(start(new Intent()).root, HomePager.class).get(0), 500, 100);
		assertEquals(1, ThemeSetProvider.getCurrentPage(app));
	}
}
