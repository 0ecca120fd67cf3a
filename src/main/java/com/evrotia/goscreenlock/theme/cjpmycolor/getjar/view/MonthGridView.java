package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Calendar;

/**
 * Draws the owner's displayed month: the month and year between the arrow buttons, the week
 * names, then the days in weeks from Sunday. Today gets a round background and event days a dot.
 */
final class MonthGridView extends ImageView {

	private static final int TODAY_COLOR = 0xff13abde;

	private final MonthCalendarView owner;
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	MonthGridView(MonthCalendarView owner, Context context) {
		super(context);
		this.owner = owner;
		// The first of today's month; the arrows move it a month at a time.
		owner.displayedMonth = Calendar.getInstance();
		owner.displayedMonth.set(Calendar.DAY_OF_MONTH, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = owner.textPaint;
		int year = owner.displayedMonth.get(Calendar.YEAR);
		int month = owner.displayedMonth.get(Calendar.MONTH);
		// The title row is as tall as the arrow buttons; the week names and six weeks share the rest.
		int titleHeight = DisplayUtils.toScaledPx(33) * 3;
		float cellWidth = getWidth() / 7f;
		float cellHeight = (getHeight() - titleHeight) / 7f;
		float textOffset = owner.textHeight / 2f;

		paint.setColor(0xffffffff);
		canvas.drawText(owner.monthNames[month] + " " + year, getWidth() / 2f,
				titleHeight / 2f + textOffset, paint);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(owner.weekNames[i], cellWidth * (i + 0.5f), titleHeight + cellHeight / 2
					+ textOffset, paint);
		}

		Calendar day = (Calendar) owner.displayedMonth.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		int first = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		boolean todaysMonth = owner.today.get(Calendar.YEAR) == year
				&& owner.today.get(Calendar.MONTH) == month;
		float radius = Math.min(cellWidth, cellHeight) * 0.4f;
		for (int d = 1; d <= days; d++) {
			int cell = first + d - 1;
			float x = cellWidth * (cell % 7 + 0.5f);
			float y = titleHeight + cellHeight * (cell / 7 + 1.5f);
			if (todaysMonth && owner.today.get(Calendar.DAY_OF_MONTH) == d) {
				markPaint.setColor(TODAY_COLOR);
				canvas.drawCircle(x, y, radius, markPaint);
			}
			canvas.drawText(String.valueOf(d), x, y + textOffset, paint);
			if (MonthCalendarView.hasEventOn(owner, year, month, d)) {
				markPaint.setColor(ScreenConfig.accentColor);
				canvas.drawCircle(x, y + radius * 0.75f, radius * 0.12f, markPaint);
			}
		}
	}
}
