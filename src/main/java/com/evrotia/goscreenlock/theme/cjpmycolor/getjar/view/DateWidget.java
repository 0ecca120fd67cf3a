package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time readout below the date card, right of the clock: 24-hour when ScreenConfig.time24Mode is 1,
 * else 12-hour; gone when ScreenConfig.isDisplayDate is false.
 */
public final class DateWidget extends TextView implements Refreshable {

	public DateWidget(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setShadowLayer(3, 2, 0, Color.BLACK);
		setTypeface(LockScreenView.fontTypeface);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scaleWidth(40));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.LEFT);
		lp.leftMargin = DimensionUtil.scaleWidth(240);
		lp.topMargin = DimensionUtil.scaleHeight(176);
		setLayoutParams(lp);
		refresh();
	}

	@Override
	public void refresh() {
		setVisibility(ScreenConfig.isDisplayDate ? VISIBLE : GONE);
		String pattern = ScreenConfig.time24Mode == 1 ? "HH:mm" : "h:mm a";
		setText(new SimpleDateFormat(pattern, Locale.US).format(new Date()));
	}
}
