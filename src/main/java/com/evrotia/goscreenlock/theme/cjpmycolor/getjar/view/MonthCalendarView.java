/*
 * Keeps the state of a month grid that MonthGridView draws: week and month names from resources,
 * the month on display, today's date, a text paint and the list of events to mark. Stepping to the
 * previous or next month changes displayedMonth and invalidates the grid. setMarkedDates replaces
 * the marked events and redraws. hasEventOn tests whether one day holds any marked event.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.calendar.CalendarEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class MonthCalendarView extends LinearLayout {

	String[] weekNames, monthNames;
	Calendar displayedMonth;
	ArrayList markedDates = new ArrayList();
	/**
	 * "d" is the day of the month with no leading zero; hasEventOn parses it back to an int.
	 */
	SimpleDateFormat dayFormat = new SimpleDateFormat("d");

	Paint textPaint;
	private Rect textBounds;
	int textHeight;

	Calendar today;
	private ImageView gridView;

	/**
	 * 判断标记的日期中是否有落在指定年、月（从0开始）、日的事件
	 */
	static boolean hasEventOn(MonthCalendarView view, int year, int month, int day) {
		// Scans every event, with no early exit. Date.getYear counts from 1900 and months start at
		// 0, so an event on 5 March 2024 matches year 2024, month 2, day 5.
		boolean found = false;
		for (Object item : view.markedDates) {
			CalendarEvent event = (CalendarEvent) item;
			Date date = new Date(event.startTime);
			String dayText = view.dayFormat.format(date);
			if (year - 1900 == date.getYear() && month == date.getMonth()
					&& day == Integer.parseInt(dayText)) {
				found = true;
			}
		}
		return found;
	}

	public MonthCalendarView(Context context) {
		super(context);

		weekNames = getResources().getStringArray(R.array.abbweek);
		monthNames = getResources().getStringArray(R.array.month);

		if (textPaint == null) {
			textPaint = new Paint();
		}
		textPaint.setTextSize(DisplayUtils.toScaledPx(30));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFakeBoldText(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);

		textBounds = new Rect();
		// Height is measured once from the bounds of the digit "0" and kept in textHeight.
		textPaint.getTextBounds("0", 0, 1, textBounds);
		textHeight = textBounds.height();

		today = Calendar.getInstance();

		gridView = new MonthGridView(this, getContext());
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showPreviousMonth() {
		// Calendar.add carries across years, so going back from January shows December of the
		// previous year.
		displayedMonth.add(Calendar.MONTH, -1);
		gridView.invalidate();
	}

	public void showNextMonth() {
		displayedMonth.add(Calendar.MONTH, 1);
		gridView.invalidate();
	}

	public void setMarkedDates(ArrayList dates) {
		// A null argument changes nothing; otherwise the entries are copied, so later edits to the
		// caller's list show only after the next call.
		if (dates != null) {
			if (markedDates != null) {
				markedDates.clear();
				markedDates.addAll(dates);
				gridView.invalidate();
			}
		}
	}

}
