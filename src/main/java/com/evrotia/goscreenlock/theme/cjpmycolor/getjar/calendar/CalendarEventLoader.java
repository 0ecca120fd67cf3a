package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the coming events, soonest first, on the theme's executor and hands the list to the
 * callback on the main thread. Without a calendar store or without events the list is empty.
 */
public final class CalendarEventLoader {

	static final Uri EVENTS_URI = Uri.parse("content://com.android.calendar/events");

	private final ContentResolver resolver;
	private final DataCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public CalendarEventLoader(ContentResolver resolver, DataCallback callback) {
		this.resolver = resolver;
		this.callback = callback;
	}

	public void load() {
		LockServiceManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final List<CalendarEvent> events = readEvents(System.currentTimeMillis());
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onDataLoaded(events);
					}
				});
			}
		});
	}

	private List<CalendarEvent> readEvents(long from) {
		List<CalendarEvent> events = new ArrayList<CalendarEvent>();
		Cursor cursor = resolver.query(EVENTS_URI, new String[] { "dtstart", "title" },
				"dtstart >= ?", new String[] { String.valueOf(from) }, "dtstart ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				events.add(new CalendarEvent(cursor.getLong(0), cursor.getString(1)));
			}
			cursor.close();
		}
		return events;
	}
}
