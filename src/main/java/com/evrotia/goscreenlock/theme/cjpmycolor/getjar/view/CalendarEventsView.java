/*
 * Stacks an event list and an "Add Notes" placeholder in one FrameLayout, and the adapter's
 * getCount shows only one of them. The constructor builds both views, attaches the adapter and
 * then starts a CalendarEventLoader, which reports back through onDataLoaded. onDataLoaded
 * replaces the event list, refreshes the rows and asks the owning panel to mark the event dates on
 * its month grid. A tap on the placeholder hands a calendar intent to LockActions.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar.CalendarEventLoader;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar.CalendarUtils;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar.DataCallback;

import java.util.ArrayList;
import java.util.Collection;

public final class CalendarEventsView extends FrameLayout implements
		View.OnClickListener, DataCallback {

	TextView emptyView;
	ListView listView;

	/**
	 * Holds CalendarEvent objects and is shared with the adapter and, through getEvents, with the
	 * panel; it is refilled in place and never reassigned, so those references stay current.
	 */
	ArrayList events = new ArrayList();
	private CalendarEventAdapter adapter;
	CalendarEventLoader loader;
	private CalendarPanelView panel;

	public CalendarEventsView(Context context, CalendarPanelView panel) {
		super(context);

		this.panel = panel;

		emptyView = new TextView(context);
		emptyView.setTextColor(ScreenConfig.accentColor);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toPx(36));
		Drawable icon = getResources().getDrawable(R.drawable.add_notes_big);

		// Square icon of 1.5 times the screen base size, rounded; a base size of 40 gives 60.
		int size = Math.round(1.5f * DisplayUtils.getScreenInfo(context).baseSize);
		icon.setBounds(0, 0, size, size);
		emptyView.setCompoundDrawables(null, icon, null, null);
		// Unlike the other sizes here, this padding is 10 raw pixels with no conversion.
		emptyView.setCompoundDrawablePadding(10);
		emptyView.setGravity(Gravity.CENTER);
		LayoutParams elp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addView(emptyView, elp);
		emptyView.setText("Add Notes");

		emptyView.setOnClickListener(this);

		int margin = DisplayUtils.toScaledPx(20);
		listView = new ListView(context);
		elp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// The bottom margin keeps the last row off the panel's lower edge.
		elp.setMargins(0, 0, 0, margin);
		addView(listView, elp);

		adapter = new CalendarEventAdapter(this);
		listView.setAdapter(adapter);

		listView.setFadingEdgeLength(0);
		// A transparent selector and zero cache hint mean rows show no press highlight and no
		// solid fill while scrolling.
		listView.setSelector(new ColorDrawable(0));
		listView.setCacheColorHint(0);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(getResources().getDrawable(R.drawable.cal_slipline));
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(2);

		// Loading starts only after the adapter exists, because onDataLoaded calls
		// notifyDataSetChanged on it.
		loader = new CalendarEventLoader(context.getContentResolver(), this);
		loader.load();
	}

	@Override
	public void onDataLoaded(Object value) {
		events.clear();
		// value must be a Collection of CalendarEvent; the adapter and hasEventOn cast each entry
		// to CalendarEvent.
		events.addAll((Collection) value);

		adapter.notifyDataSetChanged();

		// The panel is optional; without one, only the list is refreshed.
		if (panel != null) {
			panel.refreshEvents();
		}
	}

	@Override
	public void onClick(View v) {

		if (ScreenConfig.flagH) {
			LockActions.prepareAction(getContext());
		}

		Context context = getContext();

		// The action string is null and the calendar intent carries the target, the reverse of the
		// theme-preview call, which passes a name and no intent.
		LockActions.performAction(context, null,
				CalendarUtils.getCalendarIntent(getContext()));
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList getEvents() {
		return events;
	}
}
