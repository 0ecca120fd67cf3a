/*
 * Robolectric tests of the shortcut page on page 1: the volume slider, the missed-call and
 * unread-SMS panels, the camera panel and the bounce of a short slide. start can install a
 * PhoneStoreProvider from key/value pairs, stores the starting page and builds LockerActivity with
 * isquake false. touch replays a finger gesture through the window's decor view, draining the main
 * looper after each event so that posted work runs between steps. Each SlidingPanel is opened by
 * tapping its badge, then its badge is slid sideways to unlock.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool.InfoReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Properties;

import standin.LockerActivity;
import standin.PhoneStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class ShortcutPageTest {

	/** Fills the stores from key=value pairs (none: no store at all) and starts on page. */
	static LockerActivity start(int page, String... store) {
		if (store.length > 0) {
			Properties p = new Properties();
			// i + 1 < length stops before a key that has no value, so an odd count drops its last
			// element.
			for (int i = 0; i + 1 < store.length; i += 2) {
				p.setProperty(store[i], store[i + 1]);
			}
			// With no pairs, nothing is installed and the test runs without a store.
			PhoneStoreProvider.install(p);
		}
		ThemeSetProvider.setCurrentPage(RuntimeEnvironment.getApplication(), page);
		// isquake false means unlocks in these tests do not vibrate.
		return Robolectric.buildActivity(LockerActivity.class, new Intent().putExtra("isquake", false)).setup().get();
	}

	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v)) {
			return c.cast(v);
		}
		// The instanceof check in the loop condition ends the loop at once for leaf views.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** Touches the window at view's top left + (x, y), moving there from (x0, y0) in small steps. */
	static void touch(LockerActivity a, View view, int x0, int y0, int x, int y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Coordinates are window coordinates: the view's location plus the given offset.
		send(a, MotionEvent.ACTION_DOWN, at[0] + x0, at[1] + y0);
		for (int i = 1; i <= 20; i++) {
			// Example: from x0 = 200 to x = 0, the 20 moves step by -10 px each, and integer
			// division keeps every step whole.
			send(a, MotionEvent.ACTION_MOVE, at[0] + x0 + (x - x0) * i / 20, at[1] + y0 + (y - y0) * i / 20);
		}
		send(a, MotionEvent.ACTION_UP, at[0] + x, at[1] + y);
	}

	private static void send(LockerActivity a, int action, int x, int y) {
		// Every event uses down time 0, and the looper is drained after each one so handlers run
		// between moves.
		a.getWindow().getDecorView().dispatchTouchEvent(
				MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the panel's badge (its list opens), then slides the badge by dx. */
	private static void slide(LockerActivity a, SlidingPanel panel, int dx) {
		// The first touch taps the badge at (40, 40), and the panel's content must be visible
		// before the sliding touch starts.
		touch(a, panel.badge, 40, 40, 40, 40);
		assertTrue(panel.content.isShown());
		touch(a, panel.badge, 40, 40, 40 + dx, 40);
	}

	private static String row(SlidingPanel panel, int index, int line) {
		// Child 0 of the content is the row container, and line picks a TextView inside the chosen
		// row.
		ViewGroup rows = (ViewGroup) panel.content.getChildAt(0);
		return ((TextView) ((ViewGroup) rows.getChildAt(index)).getChildAt(line)).getText().toString();
	}

	/**
	 * Call entries are number|name, and an empty name shows as Unknown; SMS entries are
	 * address|text.
	 */
	private static final String[] STORE = { "call.1", "555-01|Ann", "call.2", "555-02|",
			"sms.1", "555-03|Hello", "sms.2", "555-04|Lunch?" };

	@Test
	public void volumeDragSetsMusicVolumeAndThumbFollows() {
		LockerActivity a = start(1);
		VolumeSliderView slider = find(a.root, VolumeSliderView.class);
		View thumb = find(slider, VolumeThumbView.class);
		AudioManager am = (AudioManager) a.getSystemService("audio");
		Canvas canvas = new Canvas(Bitmap.createBitmap(600, 60, Bitmap.Config.ARGB_8888));
		// Dragging within the thumb from 200 to 0 px sets music volume to 0, and drawing then
		// records thumbX for comparison.
		touch(a, thumb, 200, 18, 0, 18);
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		thumb.draw(canvas);
		int low = slider.thumbX;
		// Dragging from 0 to the thumb's width raises volume to the stream maximum, and the thumb
		// must then be drawn further right.
		touch(a, thumb, 0, 18, thumb.getWidth(), 18);
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The home pager must stay scrolled to page 1, WeatherView.maxWidth pixels, so the drag
		// was not taken as a page swipe.
		assertEquals(WeatherView.maxWidth, find(a.root, HomePager.class).getViewPager().getScrollX());
		thumb.draw(canvas);
		assertTrue(slider.thumbX > low);
	}

	@Test
	public void missedCallsListReloadAndSlideToCallLog() {
		LockerActivity a = start(1, STORE);
		ShortcutPage page = find(a.root, ShortcutPage.class);
		PhoneStatusPanel panel = page.phonePanel;
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Two call entries give a badge of 2; a newly inserted missed call plus a "call" monitor
		// event reloads it to 3.
		assertEquals("2", panel.badge.badge.getText().toString());
		assertEquals("Ann", row(panel, 0, 0));
		assertEquals("Unknown", row(panel, 1, 0));
		assertEquals("555-02", row(panel, 1, 1));

		ContentValues v = new ContentValues();
		v.put("number", "555-05");
		v.put("type", CallLog.Calls.MISSED_TYPE);
		v.put("new", 1);
		a.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
		a.monitor("call", 3);
		assertEquals("3", panel.badge.badge.getText().toString());

		touch(a, panel.badge, 40, 40, 40, 40);
		// The open list is dragged 60 px up, from y 60 to 0.
		touch(a, panel.content, 200, 60, 200, 0);
		// A drag up by more than a third of the box scrolls to the second row (no frames are drawn here).
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		panel.content.computeScroll();
		// The scroll must settle exactly on the second row's top.
		assertEquals(((ViewGroup) panel.content.getChildAt(0)).getChildAt(1).getTop(), panel.content.getScrollY());

		// Sliding the badge half the content width plus 20 px unlocks to "phone" and starts an
		// activity on the call log.
		touch(a, panel.badge, 40, 40, 40 + panel.content.getWidth() / 2 + 20, 40);
		assertEquals("phone", a.unlockTarget);
		assertEquals(CallLog.Calls.CONTENT_URI, shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void unreadSmsListReloadAndSlideToMessaging() {
		LockerActivity a = start(1, STORE);
		SmsStatusPanel panel = find(a.root, ShortcutPage.class).smsPanel;
		assertEquals("2", panel.badge.badge.getText().toString());
		assertEquals("555-03", row(panel, 0, 0));
		assertEquals("Lunch?", row(panel, 1, 1));
		ContentValues v = new ContentValues();
		v.put("address", "555-06");
		v.put("read", 0);
		a.getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
		a.monitor("sms", 3);
		assertEquals("3", panel.badge.badge.getText().toString());
		// The same unlock distance applies to the SMS panel, which opens the messaging category.
		slide(a, panel, panel.content.getWidth() / 2 + 20);
		assertEquals("sms", a.unlockTarget);
		assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_MESSAGING));
	}

	@Test
	public void cameraSlideUnlocksIntoCamera() {
		LockerActivity a = start(1);
		// A 300 px slide unlocks to "camera" and starts the still-image camera action.
		slide(a, find(a.root, ShortcutPage.class).cameraPanel, 300);
		assertEquals("camera", a.unlockTarget);
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void shortSlideBouncesBack() {
		LockerActivity a = start(1);
		CameraPage panel = find(a.root, ShortcutPage.class).cameraPanel;
		// Half the content width less 20 px stops short of the distance that unlocks in the other
		// tests.
		slide(a, panel, panel.content.getWidth() / 2 - 20);
		// The badge went half the box less 20 px, then bounced back to its place.
		assertEquals(panel.content.getWidth() / 2 - 20, panel.scrollDelta, 0);
		// A leftMargin back at 0 shows the bounce finished during the looper drains.
		assertEquals(0, ((ViewGroup.MarginLayoutParams) panel.badge.getLayoutParams()).leftMargin);
		assertFalse(a.unlocked);
	}

	@Test
	public void noStoreOrNoRowsLeavesPhonePanelHidden() {
		// Before any store is installed, the reader finds no missed calls.
		assertTrue(InfoReader.readMissedCalls(RuntimeEnvironment.getApplication().getContentResolver()).isEmpty());
		// The store holds only an SMS, so a "call" event with count 0 leaves the phone panel gone.
		LockerActivity a = start(1, "sms.1", "555-03|Hi");
		a.monitor("call", 0);
		assertEquals(View.GONE, find(a.root, ShortcutPage.class).phonePanel.getVisibility());
	}
}
