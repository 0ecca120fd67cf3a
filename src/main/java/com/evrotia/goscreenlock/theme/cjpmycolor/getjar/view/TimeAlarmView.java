/*
 * Shows a date line and, when the system reports a next alarm, a divider and that alarm's text,
 * inside a scaled box near the top of the screen with an alarm icon on its right. refresh rewrites
 * only the date. refreshAlarm rewrites the date, then reads Settings.System.NEXT_ALARM_FORMATTED
 * and switches between the alarm_icon and alarm_icon_n drawables. The date pattern comes from the
 * shared ScreenConfig.dateFormat and always ends with the full English weekday name.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeAlarmView extends FrameLayout implements Refreshable,
		AlarmRefreshable {
	private TextView dateText;
	private ImageView divider;
	private TextView alarmText;
	private ImageView alarmIcon;

	public TimeAlarmView(Context context) {
		super(context);

		setBackgroundResource(R.drawable.time_bg);

		int w = DimensionUtil.scaleWidth(458);
		// Width and height both go through scaleWidth; only the top margin uses scaleHeight.
		int h = DimensionUtil.scaleWidth(101);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h,
				Gravity.TOP);
		lp.topMargin = DimensionUtil.scaleHeight(68);
		lp.leftMargin = DimensionUtil.scaleWidth(220);
		setLayoutParams(lp);

		LinearLayout textPanel = new LinearLayout(context);
		textPanel.setGravity(Gravity.LEFT | Gravity.CENTER);
		textPanel.setOrientation(LinearLayout.VERTICAL);
		this.addView(textPanel);

		dateText = new TextView(context);
		dateText.setTextColor(Color.WHITE);
		dateText.setShadowLayer(3, 2, 0, Color.BLACK);
		int textWidth = DimensionUtil.scaleWidth(325);
		dateText.setMaxWidth(textWidth);
		dateText.setGravity(Gravity.CENTER);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionUtil.scaleWidth(28));
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
				textWidth, LayoutParams.WRAP_CONTENT);
		// The date, divider and alarm lines are each 325w wide; the divider's 25w left margin is
		// 5w more than the 20w of the two text lines.
		textLp.leftMargin = DimensionUtil.scaleWidth(20);
		textPanel.addView(dateText, textLp);

		divider = new ImageView(context);
		divider.setBackgroundColor(0xFF8EA7B6);
		LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
				DimensionUtil.scaleWidth(325), 1);
		dividerLp.topMargin = DimensionUtil.scaleWidth(5);
		dividerLp.bottomMargin = dividerLp.topMargin;
		dividerLp.leftMargin = DimensionUtil.scaleWidth(25);
		textPanel.addView(divider, dividerLp);
		// The divider stays hidden until refreshAlarm finds an alarm string; alarmText starts
		// visible but empty.
		divider.setVisibility(View.GONE);

		alarmText = new TextView(context);
		alarmText.setTextColor(Color.WHITE);
		alarmText.setShadowLayer(3, 2, 0, Color.BLACK);
		alarmText.setMaxWidth(textWidth);
		alarmText.setGravity(Gravity.CENTER);
		alarmText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionUtil.scaleWidth(28));
		LinearLayout.LayoutParams alarmLp = new LinearLayout.LayoutParams(
				textWidth, LayoutParams.WRAP_CONTENT);
		alarmLp.leftMargin = textLp.leftMargin;
		textPanel.addView(alarmText, alarmLp);

		alarmIcon = new ImageView(context);
		alarmIcon.setImageResource(R.drawable.alarm_icon);
		FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(
				DimensionUtil.scaleWidth(60), DimensionUtil.scaleWidth(55),
				Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		iconLp.rightMargin = DimensionUtil.scaleWidth(21);
		this.addView(alarmIcon, iconLp);
	}

	@Override
	public void refreshAlarm() {
		// The date is redrawn first, so an alarm refresh never leaves a stale date.
		updateDate();
		String formatString = Settings.System.getString(getContext()
				.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
		// A null or empty string counts as no alarm. The divider and alarm text collapse with
		// GONE, leaving only the date line, and the icon switches to alarm_icon_n.
		if ((formatString != null) && (formatString.length() > 0)) {
			alarmIcon.setImageResource(R.drawable.alarm_icon);
			divider.setVisibility(VISIBLE);
			alarmText.setText(formatString);
			alarmText.setVisibility(VISIBLE);
		} else {
			divider.setVisibility(GONE);
			alarmText.setVisibility(GONE);
			alarmIcon.setImageResource(R.drawable.alarm_icon_n);
		}
	}

	@Override
	public void refresh() {
		updateDate();
	}

	private void updateDate() {
		Date today = new Date();
		// applyPattern below replaces the "EEEE" pattern; only Locale.US remains, which keeps
		// weekday names in English.
		SimpleDateFormat myDateFormat = new SimpleDateFormat("EEEE",
				Locale.US);
		String myFormatString = "MM/dd/yyyy EEEE";
		// Null, empty, "Default" and "default" keep the built-in "MM/dd/yyyy EEEE". Any other text
		// becomes the pattern; for example, "yyyy-MM-dd" gives "yyyy-MM-dd EEEE".
		if ((ScreenConfig.dateFormat == null)
				|| ScreenConfig.dateFormat.equals("")
				|| ScreenConfig.dateFormat.equals("Default")
				|| ScreenConfig.dateFormat.equals("default")) {

		} else {
			myFormatString = ScreenConfig.dateFormat + " EEEE";
		}
		// applyPattern throws IllegalArgumentException when the configured text is not a valid
		// SimpleDateFormat pattern.
		myDateFormat.applyPattern(myFormatString);
		dateText.setText("" + myDateFormat.format(today));
	}

}
