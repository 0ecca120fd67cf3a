/*
 * Builds a calendar panel sized by WeatherView's maxWidth and maxHeight, with a month grid at the
 * top, previous and next buttons over its top corners, and an events view filling the height that
 * remains at the bottom. Button clicks move the grid one month back or forward. refreshEvents is
 * called by the events view after each load and copies its events into the grid as marked dates.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;

public final class CalendarPanelView extends FrameLayout implements
		View.OnClickListener {

	private ImageView prevButton, nextButton;
	private MonthCalendarView calendarView;
	private LayoutParams calendarParams, prevParams, nextParams;
	CalendarEventsView eventsView;

	public CalendarPanelView(Context context) {
		super(context);

		LayoutParams lp = new FrameLayout.LayoutParams(WeatherView.maxWidth,
				WeatherView.maxHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// Top margin goes through the scaled conversion and left margin through the plain one, as
		// in the other views here.
		lp.topMargin = DisplayUtils.toScaledPx(250);
		lp.leftMargin = DisplayUtils.toPx(60);
		setLayoutParams(lp);
		setBackgroundResource(R.drawable.bg_right);

		calendarView = new MonthCalendarView(getContext());
		calendarView.setBackgroundColor(0x3313abde);
		// Grid width is the panel width less padding on both sides; its height is a fixed 575
		// scaled units.
		calendarParams = new LayoutParams(WeatherView.maxWidth
				- WeatherView.padding * 2, DisplayUtils.toScaledPx(575),
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		calendarParams.topMargin = WeatherView.padding
				+ WeatherView.smallMargin;
		addView(calendarView, calendarParams);

		// Each button is 5 by 3 units with 2 units of side padding and 1 unit top and bottom,
		// which leaves a 1 by 1 unit image in the centre; units of 21 by 33 give a 105 by 99
		// button around a 21 by 33 arrow.
		int unitWidth = DisplayUtils.toScaledPx(21), unitHeight = DisplayUtils.toScaledPx(33);
		prevButton = new ImageView(getContext());
		prevButton.setImageResource(R.drawable.cal_pre);
		prevButton.setBackgroundColor(0x33000000);
		prevParams = new LayoutParams(unitWidth * 5, unitHeight * 3, Gravity.TOP
				| Gravity.LEFT);
		prevParams.leftMargin = WeatherView.padding;
		// Sharing the grid's top margin puts both buttons over the grid's top corners.
		prevParams.topMargin = calendarParams.topMargin;
		prevButton.setPadding(unitWidth * 2, unitHeight, unitWidth * 2, unitHeight);

		nextButton = new ImageView(getContext());
		nextButton.setImageResource(R.drawable.cal_next);
		nextButton.setBackgroundColor(0x33000000);
		nextParams = new LayoutParams(unitWidth * 5, unitHeight * 3, Gravity.TOP
				| Gravity.RIGHT);
		nextParams.topMargin = prevParams.topMargin;
		// The right margin mirrors the left, so the two buttons sit symmetrically.
		nextParams.rightMargin = prevParams.leftMargin;
		nextButton.setPadding(unitWidth * 2, unitHeight, unitWidth * 2, unitHeight);

		addView(prevButton, prevParams);
		addView(nextButton, nextParams);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// The field is set only after this constructor returns, and that constructor already
		// starts loading; refreshEvents therefore checks eventsView for null.
		eventsView = new CalendarEventsView(getContext(), this);
		// Height is whatever the grid and padding leave: maxHeight minus twice the padding minus
		// the 575-unit grid, anchored to the bottom.
		LayoutParams elp = new LayoutParams(WeatherView.maxWidth
				- WeatherView.padding * 2, WeatherView.maxHeight
				- WeatherView.padding * 2 - DisplayUtils.toScaledPx(575),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		addView(eventsView, elp);
	}

	@Override
	public void onClick(View v) {
		// Compared by identity; clicks from any other view are ignored.
		if (v == prevButton) {
			if (calendarView != null) {
				calendarView.showPreviousMonth();
			}
		} else if (v == nextButton) {
			if (calendarView != null) {
				calendarView.showNextMonth();
			}
		}
	}

	public void refreshEvents() {
		if (eventsView != null) {
			if (calendarView != null) {
				// Hands over the live list, and setMarkedDates copies it into the grid's own list.
				calendarView.setMarkedDates(eventsView.getEvents());
			}
		}
	}
}
