/*
 * Shows one forecast day as a horizontal row with a day name, a weather icon and a low-high
 * temperature range. The constructor lays out the three children with scaled sizes. updateWeather
 * fills them from a WeatherDataBean: it picks the icon by weather type, converts temperatures
 * according to WeatherSettings and the locale, and maps the week date text to a full English day
 * name.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.WeatherSettings;

import java.util.Locale;

final class WeatherRow extends LinearLayout {

	// References
	final WeatherView host;

	// Views
	private TextView dayLabel;
	private View iconView;
	private TextView tempLabel;

	public WeatherRow(WeatherView host, Context context) {
		super(context);

		this.host = host;

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.scaleY(62)));

		LinearLayout.LayoutParams params;

		dayLabel = new TextView(getContext());
		dayLabel.setTextColor(0xFFFFFFFF);
		dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionUtil.scaleX(24));
		dayLabel.setGravity(Gravity.LEFT);
		params = new LinearLayout.LayoutParams(DimensionUtil.scaleX(284),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.leftMargin = DimensionUtil.scaleX(42);
		addView(dayLabel, params);

		iconView = new View(getContext());
		int icon = DimensionUtil.scaleY(53);
		params = new LinearLayout.LayoutParams(icon, icon);
		params.rightMargin = DimensionUtil.scaleX(25);
		addView(iconView, params);

		tempLabel = new TextView(getContext());
		tempLabel.setTextColor(0xFFFFFFFF);
		tempLabel.setGravity(Gravity.LEFT);
		tempLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionUtil.scaleX(24));
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(tempLabel, params);

	}

	public final void updateWeather(WeatherDataBean model) {
		int iconRes;

		// Types 3 and 4 share the cloudy icon; any type not listed gets the big_na drawable.
		switch (model.getmWeatherType()) {
		case 7:
			iconRes = R.drawable.big_rainny;
			break;
		case 2:
			iconRes = R.drawable.big_sunny;
			break;
		case 6:
			iconRes = R.drawable.big_foggy;
			break;
		case 8:
			iconRes = R.drawable.big_thunderstorm;
			break;
		case 5:
			iconRes = R.drawable.big_snowy;
			break;
		case 3:
			iconRes = R.drawable.big_cloudy;
			break;
		case 4:
			iconRes = R.drawable.big_cloudy;
			break;
		default:
			iconRes = R.drawable.big_na;
			break;
		}
		iconView.setBackgroundResource(iconRes);

		float high = model.getmWeatherHighT();
		float low = model.getmWeatherLowT();
		int tempUnit = WeatherSettings.getUnitMode(getContext());
		// Values go through toCelsius for unit mode 2, or for mode 0 when the device language is
		// not English; otherwise they are shown as stored.
		if (tempUnit == 2
				|| (tempUnit == 0 && !Locale.getDefault().getLanguage()
						.equalsIgnoreCase("en"))) {
			high = TemperatureConverter.toCelsius(high);
			low = TemperatureConverter.toCelsius(low);
		}
		// The check uses the unconverted model values, so a stored value of 10000 or more blanks
		// the label whatever the unit.
		if (model.getmWeatherLowT() >= 10000
				|| model.getmWeatherHighT() >= 10000) {
			tempLabel.setText("");
		} else {
			// Adding 0.5 before the int cast rounds to nearest for non-negative values: low 12.4
			// and high 21.6 show as 12-22°. For negatives the cast truncates toward zero, so -3.7
			// becomes -3.
			tempLabel.setText(((int) (low + 0.5f)) + "-"
					+ ((int) (high + 0.5f)) + "\u00B0");
		}

		// weather date
		String textValue = model.getWeekDate();
		String weatherDate = "Sunday";
		// Matching is by lowercase substring in this order, so "Thu" and "thursday" both give
		// Thursday. Text that matches no key falls back to Sunday. getWeekDate must not return
		// null.
		if (textValue.toLowerCase().contains("mon")) {
			weatherDate = "Monday";
		} else if (textValue.toLowerCase().contains("tue")) {
			weatherDate = "Tuesday";
		} else if (textValue.toLowerCase().contains("wed")) {
			weatherDate = "Wednesday";
		} else if (textValue.toLowerCase().contains("thu")) {
			weatherDate = "Thursday";
		} else if (textValue.toLowerCase().contains("fri")) {
			weatherDate = "Friday";
		} else if (textValue.toLowerCase().contains("sat")) {
			weatherDate = "Saturday";
		} else if (textValue.toLowerCase().contains("mon")) {
			weatherDate = "Monday";
		} else if (textValue.toLowerCase().contains("sun")) {
			weatherDate = "Sunday";
		}
		dayLabel.setText(weatherDate);

	}
}
