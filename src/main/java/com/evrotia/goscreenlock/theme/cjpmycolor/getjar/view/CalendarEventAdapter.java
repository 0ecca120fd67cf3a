/*
 * Shows the owner CalendarEventsView's events as list rows, each a vertical LinearLayout with a
 * bold start time beside an icon and a title line under it. getCount also switches between the
 * owner's list and its empty view, so that visibility follows the event count each time the
 * ListView asks for it. Each row's two TextViews are built once per recycled view and found again
 * by their "time" and "title" tags. getView then writes the text for the given position into them.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar.CalendarEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CalendarEventAdapter extends BaseAdapter {

	/**
	 * Created on first use in getView and shared by all rows; the pattern "MM/dd  HH:mm" turns a
	 * start of 5 March at 14:07 into "03/05  14:07".
	 */
	SimpleDateFormat dateFormat;

	/**
	 * The adapter reads events, emptyView and listView directly from this view; CalendarEventsView
	 * assigns all three before it calls setAdapter.
	 */
	final CalendarEventsView owner;
	/**
	 * Used whole for left and right row padding and halved for top and bottom.
	 */
	private int padding = DisplayUtils.toPx(30);

	CalendarEventAdapter(CalendarEventsView calendarEventsView) {
		owner = calendarEventsView;
	}

	@Override
	public int getCount() {

		int size = owner.events.size();
		// With zero events the list is hidden and the "Add Notes" view shown; this runs on every
		// count query, including the one after notifyDataSetChanged.
		if (size > 0) {
			owner.emptyView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
		} else {
			owner.listView.setVisibility(View.GONE);
			owner.emptyView.setVisibility(View.VISIBLE);
		}

		return size;
	}

	@Override
	public Object getItem(int position) {
		return owner.events.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so only the position identifies a row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Context context = owner.getContext();

		LinearLayout layout;
		// Children and tags are built only for a new row; a recycled row keeps them, and only its
		// text is rewritten below.
		if (convertView == null) {
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			layout.setPadding(padding, padding / 2, padding, padding / 2);

			// time
			TextView tv = new TextView(context);
			tv.setTag("time");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toPx(30));
			tv.setTypeface(null, Typeface.BOLD);
			Drawable icon = owner.getResources().getDrawable(
					R.drawable.cal_tip);
			// The icon width is kept in size because the title's left margin reuses it.
			int size = DisplayUtils.toScaledPx(37);
			icon.setBounds(0, 0, size, DisplayUtils.toScaledPx(50));
			tv.setCompoundDrawables(icon, null, null, null);
			tv.setCompoundDrawablePadding(DisplayUtils.toPx(10));
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// This replaces the CENTER gravity set a few lines above, so the time text sits
			// top-left.
			tv.setGravity(Gravity.TOP | Gravity.LEFT);
			layout.addView(tv, llp);

			// title
			tv = new TextView(context);
			tv.setTag("title");

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toPx(30));
			llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tv.setGravity(Gravity.TOP | Gravity.LEFT);
			// Indents the title by icon width plus the compound-drawable padding, so it starts
			// under the time text rather than under the icon.
			llp.leftMargin = llp.leftMargin + size + DisplayUtils.toPx(10);
			layout.addView(tv, llp);

		} else {
			layout = (LinearLayout) convertView;
		}

		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("MM/dd  HH:mm");
		}

		// A null entry leaves whatever text the recycled row already held.
		CalendarEvent event = (CalendarEvent) owner.events.get(position);

		if (event != null) {

			TextView tv;

			tv = (TextView) layout.findViewWithTag("time");
			tv.setTextColor(0xffffffff);
			// startTime goes to Date as milliseconds since the epoch and is formatted in the
			// device's default time zone.
			tv.setText(dateFormat.format(new Date(event.startTime)));

			tv = (TextView) layout.findViewWithTag("title");
			tv.setTextColor(0xffffffff);
			tv.setText(event.title);
		}

		return layout;
	}

}
