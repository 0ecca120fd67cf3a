/*
 * Robolectric tests of the calendar page. Each test fills the phone store with event entries,
 * starts the lock screen on page 2, and checks the event list, the month grid's event marks and
 * month navigation through the panel's children. startLoaded blocks until an empty task submitted
 * to LockServiceManager has run, then drains the main looper before the test inspects any view.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar.CalendarEvent;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import standin.LockerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class CalendarPageTest {

	private static LockerActivity startLoaded(String... store) throws Exception {
		// ShortcutPageTest.start stores page 2 as the current page before the activity is built.
		LockerActivity a = ShortcutPageTest.start(2, store);
		LockServiceManager.getInstance().submit(() -> { }).get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static void tap(LockerActivity a, View v) {
		// A tap starts and ends 10 px inside the view's top left corner, so no drag distance
		// builds up.
		ShortcutPageTest.touch(a, v, 10, 10, 10, 10);
	}

	@Test
	public void comingEventsListedAndMarkedAndMonthsTurn() throws Exception {
		// The entries are given out of order; the assertion below expects the list ordered
		// Dentist, Gym, Trip, matching their first fields 1, 2 and 35.
		LockerActivity a = startLoaded("event.1", "2|09:30|Gym", "event.2", "1|10:00|Dentist",
				"event.3", "35|08:00|Trip");
		CalendarPanelView panel = find(a, CalendarPanelView.class);
		CalendarEventsView events = panel.eventsView;
		assertEquals(View.VISIBLE, events.listView.getVisibility());
		assertEquals(View.GONE, events.emptyView.getVisibility());
		MonthCalendarView month = find(a, MonthCalendarView.class);
		String titles = "";
		// Each listed event's start day must carry a mark in the month grid, checked through
		// hasEventOn.
		for (int i = 0; i < events.listView.getAdapter().getCount(); i++) {
			CalendarEvent e = (CalendarEvent) events.listView.getAdapter().getItem(i);
			titles += e.title + " ";
			Calendar day = Calendar.getInstance();
			day.setTimeInMillis(e.startTime);
			assertTrue(MonthCalendarView.hasEventOn(month, day.get(Calendar.YEAR),
					day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
		}
		assertEquals("Dentist Gym Trip ", titles);

		// Child 2 of the panel turns forward and child 1 turns back; (now + 1) % 12 covers
		// December turning into January.
		int now = month.displayedMonth.get(Calendar.MONTH);
		tap(a, panel.getChildAt(2));
		assertEquals((now + 1) % 12, month.displayedMonth.get(Calendar.MONTH));
		tap(a, panel.getChildAt(1));
		assertEquals(now, month.displayedMonth.get(Calendar.MONTH));
	}

	@Test
	public void onlyPastEventsShowAddNotesWhichOpensTheNewEventScreen() throws Exception {
		// With only an entry whose first field is -1, the list is empty and the empty view shows
		// instead.
		LockerActivity a = startLoaded("event.1", "-1|08:00|Past");
		CalendarEventsView events = find(a, CalendarEventsView.class);
		assertEquals(View.VISIBLE, events.emptyView.getVisibility());
		tap(a, events.emptyView);
		// Tapping the empty view must unlock the screen and start an insert intent on the calendar
		// events URI.
		assertTrue(a.unlocked);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, started.getAction());
		assertEquals("content://com.android.calendar/events", started.getDataString());
	}

	@Test
	public void monthNavigationCrossesTheYear() throws Exception {
		LockerActivity a = startLoaded();
		CalendarPanelView panel = find(a, CalendarPanelView.class);
		MonthCalendarView month = find(a, MonthCalendarView.class);
		// Fixing the month at January makes the back tap cross into the previous year and the
		// forward tap cross back, so the year is checked as well as the month.
		month.displayedMonth.set(2025, Calendar.JANUARY, 1);
		tap(a, panel.getChildAt(1));
		assertEquals(2024, month.displayedMonth.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, month.displayedMonth.get(Calendar.MONTH));
		// Drawing the grid's first child into a 500 x 500 bitmap between the taps exercises its
		// drawing for the new month.
		month.getChildAt(0).draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
		tap(a, panel.getChildAt(2));
		assertEquals(2025, month.displayedMonth.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, month.displayedMonth.get(Calendar.MONTH));
	}

	private static <T> T find(LockerActivity a, Class<T> c) {
		// Returns the first match in depth-first order, or null when none exists.
		return ShortcutPageTest.find(a.root, c);
	}
}
