/*
 * Lays out the weather page: the current temperature, city name, low/high line, icon, refresh
 * button and three forecast rows, placed over a background chosen from the weather type. setExtras
 * fills these fields from a bundle and picks a background index 0..4, which setBackgroundForType
 * turns into a sharp page background and a blurred theme background. A saved custom picture
 * replaces both, and its blurred copy is built through BackgroundHandler, which sets defaultBitmap
 * and the theme background. setExtras and pause stop the button spin that RefreshClickListener
 * starts and restore its listener.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.WeatherDataBean;

import java.util.List;

public final class WeatherView extends FrameLayout implements PageControl, BundleSaver {
	/**
	 * These static sizes are computed once at class load, and resetSize recomputes them; each view
	 * copies them into its content size when it is built.
	 */
	public static int padding = DimensionUtil.scaleX(48) / 2;
	public static int smallMargin = DimensionUtil.scaleY(25);
	public static int maxWidth = DimensionUtil.scaleX(569);
	public static int maxHeight = DimensionUtil.scaleY(990);
	private int contentHeight;
	private int contentWidth;
	Bitmap customBitmap;
	private View.OnClickListener refreshListener = new RefreshClickListener(this);
	View refreshButton;
	private MarqueeTextView cityNameView;
	private String cityName = "";
	private TextView temperatureView;
	private TextView lowHighView;
	private TextView timeView;
	private View weatherIcon;
	LockScreenView themeBackground;
	Bitmap defaultBitmap;
	private boolean bgLoaded = false;
	private View backgroundView;
	private boolean customBg = false;
	private Handler handler;
	private WeatherRow preview1;
	private WeatherRow preview2;
	private WeatherRow preview3;

	/**
	 * Indexed 0..4 by setBackgroundForType's argument, in step with blurredBgs. Both arrays must
	 * keep the same length and order.
	 */
	private static final int[] weatherBgs = { R.drawable.bg_sunny,
			R.drawable.bg_cloudy, R.drawable.bg_fog, R.drawable.bg_raniy,
			R.drawable.bg_snowy };
	private static final int[] blurredBgs = { R.drawable.bg_gaosi_sunny,
			R.drawable.bg_gaosi_cloudy, R.drawable.bg_gaosi_fog,
			R.drawable.bg_gaosi_rainy, R.drawable.bg_gaosi_snowy };

	public static void resetSize() {
		maxHeight = DimensionUtil.scaleY(990);
		maxWidth = DimensionUtil.scaleX(569);
		padding = DimensionUtil.scaleX(48) / 2;
		smallMargin = DimensionUtil.scaleY(25);
	}

	public WeatherView(Context context, LockScreenView background) {
		super(context);
		themeBackground = background;
		setBackgroundResource(R.drawable.bg_right);
		// Content is inset by one padding on each side across and two at top and bottom; with
		// padding 24, a 569x990 frame gives 521x894.
		contentWidth = maxWidth - padding * 2;
		contentHeight = maxHeight - padding * 4;
		
		backgroundView = new View(getContext());
		FrameLayout.LayoutParams layoutParams = new LayoutParams(contentWidth, contentHeight, Gravity.CENTER);
		addView(backgroundView,layoutParams);
		// The handler must exist before setBackgroundForType, which sends a message to it when a
		// custom picture is present.
		handler = new BackgroundHandler(this);
		bgLoaded = false;
		// Index 3 is used until setExtras supplies a weather type.
		setBackgroundForType(3);
		
		temperatureView = new TextView(context);
		temperatureView.setTextColor(Color.WHITE);
		temperatureView.setTypeface(LockScreenView.fontTypeface);
		temperatureView.setShadowLayer(3, 2, 0, Color.BLACK);
        temperatureView.setGravity(Gravity.LEFT);
        temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scaleY(158));
        FrameLayout.LayoutParams temperatureParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);

		temperatureParams.topMargin = DimensionUtil.scaleY(50);
        temperatureParams.leftMargin = DimensionUtil.scaleX(56);
        addView(temperatureView, temperatureParams);
        
        cityNameView = new MarqueeTextView (context);

        cityNameView.setTextColor(Color.WHITE);
        cityNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scaleY(36));
        cityNameView.setShadowLayer(3, 2, 0, Color.BLACK);
        cityNameView.setGravity(Gravity.LEFT);

        int sidePadding = DimensionUtil.scaleX(56);
        // The city name spans the content width less the side padding on both sides.
        layoutParams = new LayoutParams(contentWidth - 2 * sidePadding, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = sidePadding;
        layoutParams.topMargin = DimensionUtil.scaleY(215);
        addView(cityNameView, layoutParams);
        
        refreshButton = new View(context);
        refreshButton.setBackgroundResource(R.drawable.weather_shuaxin);

        int w = DimensionUtil.scaleX(36);
        int h = DimensionUtil.scaleX(40);
        layoutParams = new LayoutParams(w, h, Gravity.RIGHT | Gravity.BOTTOM);

        layoutParams.bottomMargin = DimensionUtil.scaleY(270);
        layoutParams.rightMargin = DimensionUtil.scaleX(45);
        addView(refreshButton, layoutParams);
        refreshButton.setOnClickListener(refreshListener);
        
        lowHighView = new TextView(context);
        lowHighView.setTextColor(Color.WHITE);
        lowHighView.setShadowLayer(3, 2, 0, Color.BLACK);
        lowHighView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scaleY(36));
        lowHighView.setGravity(Gravity.LEFT);
		FrameLayout.LayoutParams lowHighParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);

        // The low/high line sits 230 scaled units below the temperature's top margin and shares
        // its left edge; the time line sits 180 units further right.
        lowHighParams.topMargin = temperatureParams.topMargin + DimensionUtil.scaleY(230);
        lowHighParams.leftMargin = temperatureParams.leftMargin;
        
        addView(lowHighView, lowHighParams);
        
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setShadowLayer(3, 2, 0, Color.BLACK);
        timeView.setGravity(Gravity.LEFT);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scaleY(36));
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);

        layoutParams.topMargin = lowHighParams.topMargin;
        layoutParams.leftMargin = lowHighParams.leftMargin + DimensionUtil.scaleX(180);
        addView(timeView, layoutParams);

        weatherIcon = new View(context);
        w = DimensionUtil.scaleY(100);
        h = DimensionUtil.scaleY(101);
		layoutParams = new LayoutParams(w, h, Gravity.TOP | Gravity.LEFT);

        layoutParams.leftMargin = lowHighParams.leftMargin;
        layoutParams.topMargin = DimensionUtil.scaleY(330);
        addView(weatherIcon, layoutParams);
        
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		layoutParams = new LayoutParams(contentWidth, DimensionUtil.scaleY(190), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		layoutParams.leftMargin = 0;
		layoutParams.bottomMargin = padding * 2;
		// The forecast strip has a translucent white fill, and the dividers between rows are 1
		// pixel high and 84 scaled units narrower than the strip.
		linearLayout.setBackgroundColor(0X4CFFFFFF);
		addView(linearLayout, layoutParams);

		w = contentWidth - DimensionUtil.scaleX(84);
		preview1 = new WeatherRow(this, context);
		linearLayout.addView(preview1);
		View divider = new View(context);
		divider.setBackgroundColor(0XA0FFFFFF);
		linearLayout.addView(divider, w, 1);

		preview2 = new WeatherRow(this, context);
		linearLayout.addView(preview2);
		divider = new View(context);
		divider.setBackgroundColor(0X66FFFFFF);
		linearLayout.addView(divider, w, 1);
		preview3 = new WeatherRow(this, context);
		linearLayout.addView(preview3);
	}

	@Override
	public void setExtras(Bundle extras) {
		// New data ends the spin that a refresh tap started and reattaches the listener that the
		// tap removed.
		refreshButton.clearAnimation();
		refreshButton.setOnClickListener(refreshListener);
		String tempString = extras.getString("unit");

		// The value is rounded before the unit is appended; for example 21.6 with unit "°C" shows
		// 22°C.
		String temperature = Math.round(extras.getFloat("curr")) + tempString;

		temperatureView.setText(temperature);
		Spannable span = new SpannableString(temperatureView.getText());
		// The last two characters, such as "°C", are drawn at 70% size; the rounded number always
		// gives at least one digit, so a unit of one character or more keeps the span in range.
		span.setSpan(new RelativeSizeSpan(0.7f), temperatureView.length() - 2,
				temperatureView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		temperatureView.setText(span);

		cityName = extras.getString("cityname");
		cityNameView.setText(cityName);

		// Low and high are rounded separately; for example 12.4 and 19.5 give 12°/20°.
		String hilo = Math.round(extras.getFloat("low")) + "°" + "/" + Math.round(extras.getFloat("high")) + "°";
		lowHighView.setText(hilo);
		
		int type = extras.getInt("type");
		// Types map to background indices: 2 to 0, 3 and 4 to 1, 6 to 2, 7 and 8 to 3, and 5 to 4.
		// Any other type shows the n/a icon and leaves the background unchanged.
		switch(type) {
		case 2:
			{
				weatherIcon.setBackgroundResource(R.drawable.big_sunny);
				setBackgroundForType(0);
				break;
			}
		case 4:
			{
				weatherIcon.setBackgroundResource(R.drawable.big_overcast);
				setBackgroundForType(1);
				break;
			}
		case 3:
			{
				weatherIcon.setBackgroundResource(R.drawable.big_cloudy);
				setBackgroundForType(1);
				break;
			}
		case 6:
			{
				weatherIcon.setBackgroundResource(R.drawable.big_foggy);
				setBackgroundForType(2);
				break;
			}
		case 7:
			{
				weatherIcon.setBackgroundResource(R.drawable.big_rainny);
				setBackgroundForType(3);
				break;
			}
		case 8:
			{
				weatherIcon.setBackgroundResource(R.drawable.big_thunderstorm);
				setBackgroundForType(3);
				break;
			}
		case 5:
			{
				weatherIcon.setBackgroundResource(R.drawable.big_snowy);
				setBackgroundForType(4);
				break;
			}
		default:
			{
				weatherIcon.setBackgroundResource(R.drawable.big_na);
				break;
			}
		}
		
		byte[] previews = extras.getByteArray("preivew");
		if (previews != null) {
			WeatherDataBean weatherDataBean = new WeatherDataBean();
			weatherDataBean.setWeatherPreByByteArray(previews);
			List<WeatherDataBean> list = weatherDataBean.getWeaterThemePreList();
			// Entry 0 of the decoded list is skipped and entries 1 to 3 fill the three rows; a row
			// with no entry keeps its earlier data.
			if (list.size() > 1) {
				WeatherDataBean bean1 = list.get(1);
				preview1.updateWeather(bean1);
			}
			if (list.size() > 2) {
				WeatherDataBean bean1 = list.get(2);
				preview2.updateWeather(bean1);
			}
			if (list.size() > 3) {
				WeatherDataBean bean1 = list.get(3);
				preview3.updateWeather(bean1);
			}
		}
		
	}

	@Override
	public void pause() {
		if (refreshButton != null) {
			refreshButton.clearAnimation();
			// Pausing also stops the refresh spin and restores its listener, so a refresh that
			// gets no reply does not leave the button inactive.
			refreshButton.setOnClickListener(refreshListener);
		}
		
		if (cityNameView != null) {
			cityNameView.pause();
		}
	}

	@Override
	public void resume() {
		if (cityNameView != null) {
			// Setting the saved name again before resuming shows the last city that setExtras set.
			cityNameView.setText(cityName);
			cityNameView.resume();
		}
	}

	@Override
	public void release() {
		// Either bitmap may still be null here, if no custom picture was found or the handler has
		// not yet run.
		DimensionUtil.recycleBitmap(defaultBitmap);
		DimensionUtil.recycleBitmap(customBitmap);
	}
	
	private void setBackgroundForType(int type) {
		// Whether a custom picture exists for slot 0 decides between the stock weather backgrounds
		// and that picture.
		customBitmap = LockActions.loadCustomBackground(0);
		if (customBitmap != null) {
			customBg = true;
		} else {
			customBg = false;
		}
		if (!customBg) {
			if (backgroundView != null) {
				backgroundView.setBackgroundResource(weatherBgs[type]);
			}
			if (themeBackground != null) {
				themeBackground.setBackgroundResource(blurredBgs[type]);
			}
		} else {
			// bgLoaded applies the custom picture only once per view, so later weather changes
			// leave it in place.
			if (!bgLoaded) {
				if (backgroundView != null) {
					backgroundView.setBackgroundDrawable(new BitmapDrawable(customBitmap));
				}
				// the blurred copy for the theme background is built on the handler
				handler.sendEmptyMessage(type);
				bgLoaded = true;
			}
		}
	}

	@Override
	public void showPage() {
	}
}
