/*
 * Hosts the lock screen and passes the host's events on to it. init bootstraps the app and listens
 * for the weather broadcast. onStart copies the settings bundle into the static ScreenConfig,
 * creates the LockScreenView and feeds it weather, either from the cached WeatherDataLoader data
 * or from the bundle itself. Weather reaches the view as a bundle through dispatchToInfo, with
 * temperatures turned into Celsius when the unit setting asks for it. onStart must run before
 * onResume, which uses infoLayout without a null check; onDestroy unregisters the receiver, stops
 * WeatherService and releases the view.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.AppBootstrap;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.WeatherDataLoader;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.WeatherSettings;

import java.util.Locale;

public class RootView extends FrameLayout {

	private LockScreenView infoLayout;
	private BroadcastReceiver weatherReceiver;

	int lockBg = 0;

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RootView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		AppBootstrap.init(context);
		weatherReceiver = new WeatherReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weatherdfilter");
		// The receiver stays registered until onDestroy unregisters it.
		getContext().registerReceiver(weatherReceiver, filter);
	}

	public void setBG(int id) {
		// Paints ScreenConfig.primaryColor only while lockBg is 0; any other lockBg leaves the
		// background as it is.
		if (lockBg == 0) {
			setBackgroundColor(ScreenConfig.primaryColor);
		}
	}

	public void onMonitor(Bundle extra) {
		// A missing "type" throws here. Unknown types change nothing, but they are still passed to
		// the lock screen's views.
		String type = extra.getString("type");
		if (type.equals("call")) {
			// Counters are stored in the static ScreenConfig before the bundle is forwarded.
			ScreenConfig.callCount = extra.getInt("param");
		} else if (type.equals("sms")) {
			ScreenConfig.smsCount = extra.getInt("param");
		} else if (type.equals("weather")) {
			showWeather(extra);
		} else if (type.equals("batterystate")) {
			ScreenConfig.batteryState = extra.getInt("param");
		} else if (type.equals("batterylevel")) {
			ScreenConfig.batteryLevel = extra.getInt("param");
		}
		if(infoLayout != null){
			infoLayout.onMonitor(extra);
		}
	}

	public void onStart(Bundle extra) {
		// A null bundle skips everything and leaves infoLayout null.
		if (extra != null) {
			//是否显示日期
			ScreenConfig.isDisplayDate = extra.getBoolean("isdisplaydate");
			ScreenConfig.dateFormat = extra.getString("dateformat");
			//是否锁屏播放声音, 
			ScreenConfig.isLockSound = extra.getBoolean("islocksound");
			ScreenConfig.isUnlockSound = extra.getBoolean("isunlocksound");
			ScreenConfig.isQuake = extra.getBoolean("isquake");
			ScreenConfig.time24Mode = extra.getInt("istime24");
			ScreenConfig.callCount = extra.getInt("call");
			ScreenConfig.smsCount = extra.getInt("sms");
			// Read before setBG below, so setBG sees the stored value.
			lockBg = extra.getInt("lockbg");
			ScreenConfig.isFullScreen = extra.getBoolean("isfullscreen");
			ScreenConfig.batteryState = extra.getInt("batterystate");
			ScreenConfig.batteryLevel = extra.getInt("batterylevel");
			// Runs before the LockScreenView is added with ScreenConfig.realWidth as its width.
			ScreenConfig.updateScreenMetrics(getContext());
			boolean weatherServiceOpened = extra.getBoolean("isweatherserviceopened");

			boolean cityMode;
			boolean hasCities;
			setBG(R.drawable.bg);

			infoLayout = new LockScreenView(getContext(), this);
			addView(infoLayout, new LayoutParams(ScreenConfig.realWidth,
					LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
			infoLayout.showPage();

			// Without the weather service, cached data is shown and WeatherService is started;
			// otherwise the weather comes from this bundle.
			if (!weatherServiceOpened) {
				WeatherDataLoader loader = new WeatherDataLoader(getContext());
				String cityname = null;
				int weatherType = 0;
				float curr = 0, high = 0, low = 0;
				String unit;
				WeatherDataBean db = loader.load();
				if (db != null) {
					cityname = db.getmCityName();
					weatherType = db.getmWeatherType();
						curr = db.getmWeatherCurrT();
						high = db.getmWeatherHighT();
						low = db.getmWeatherLowT();

					unit = "\u00b0F";
					// Mode 2 always gives Celsius, and mode 0 gives Celsius unless the locale
					// language is English; any other mode keeps Fahrenheit.
					int unitMode = WeatherSettings.getUnitMode(getContext());
					// 设置为摄氏度, 或自动模式下当前语言不是英语时, 转换为摄氏度
					if (unitMode == 2
							|| (unitMode == 0 
							&& !Locale.getDefault().getLanguage()
							.equalsIgnoreCase("en"))) {
						curr = TemperatureConverter.toCelsius(curr);
						high = TemperatureConverter.toCelsius(high);
						low = TemperatureConverter.toCelsius(low);
						unit = "\u00b0C";
					}
					Bundle data = new Bundle();
					data.putBoolean("issucced", true);
					data.putString("msg", "");
					data.putString("cityname", cityname);
					data.putInt("type", weatherType);
					data.putFloat("curr", curr);
					data.putFloat("high", high);
					data.putFloat("low", low);
					data.putString("unit", unit); // 华氏度或摄氏度单位
					byte[] byteArray = db.getWeatherPreByteArray();   // 天气预览图的byte数组
					if (byteArray != null) {
					        data.putByteArray("preivew", byteArray);
					}

					cityMode = WeatherSettings.getCityMode(getContext()) == 1;
					hasCities = WeatherSettings.getCityCount(getContext()) > 0;

					if (!cityMode) { // 手动模式
						// In manual mode, cached data is shown only if the configured city id
						// matches the cached one, ignoring case.
						if(WeatherSettings.getCityInfo(getContext()).getCityId().equalsIgnoreCase(db.getmCityId())){	
							dispatchToInfo(data);
						}
					} else { // 自动模式 
						// In automatic mode, cached data is shown only when no cities are saved.
						if (!hasCities) {
							dispatchToInfo(data);
						}
					}
				}	

				// Started even when no cached data was loaded.
				Intent intent = new Intent();
				intent.setClass(getContext(), WeatherService.class);
				getContext().startService(intent);
			} else {
				showWeather(extra);
			}
		}
	}

	public void onResume() {

		ScreenConfig.isResumed = true;
		// Throws if onStart has not yet created infoLayout.
		infoLayout.resume();
	}

	public void onPause() {
		ScreenConfig.isResumed = false;
		// A non-forced refresh request goes out on every pause.
		reflushWeatherInfo(false);
		if (infoLayout != null) {
			infoLayout.pause();
		}
	}

	public void onStop() {
		ScreenConfig.isResumed = false;
	}

	public void onDestroy() {
		ScreenConfig.isResumed = false;
		getContext().unregisterReceiver(weatherReceiver);
		Intent intent = new Intent();
		intent.setClass(getContext(), WeatherService.class);
		getContext().stopService(intent);
		if (infoLayout != null) {
			infoLayout.pause();
			infoLayout.release();
		}
		// Shuts down the shared LockServiceManager instance after the view is released.
		LockServiceManager.getInstance().shutdown();
	}

	private void showWeather(Bundle extra) {

		String cityname = extra.getString("cityname");
		// The input keys differ from the output ones: "weathertype" becomes "type", and the three
		// temperatures become "curr", "high" and "low".
		int weatherType = extra.getInt("weathertype");
		float curr = 0f, high = 0f, low = 0f; 
			curr = extra.getFloat("currtemperature");
			high = extra.getFloat("hightemperature");
			low = extra.getFloat("lowtemperature");

		String unit = "\u00b0F"; // 华氏度
		int unitMode = WeatherSettings.getUnitMode(getContext());
		// Same unit rule as in onStart.
		if (unitMode == 2
				|| (unitMode == 0 && !Locale.getDefault().getLanguage()
						.equalsIgnoreCase("en"))) {
			curr = TemperatureConverter.toCelsius(curr);
			high = TemperatureConverter.toCelsius(high);
			low = TemperatureConverter.toCelsius(low);
			unit = "\u00b0C";
		}

		Bundle data = new Bundle();
		data.putString("cityname", cityname);
		data.putInt("type", weatherType);
		data.putFloat("curr", curr); 
		data.putFloat("high", high);
		data.putFloat("low", low);
		data.putString("unit", unit);

		dispatchToInfo(data);
	}

	final void dispatchToInfo(final Bundle data) {
		// Data sent before onStart creates the view is dropped.
		if (infoLayout != null) {
			infoLayout.setExtras(data);
		}
	}

	public void reflushWeatherInfo(boolean flush) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weatherreflush");
		Bundle bundle = new Bundle();
		// The flag travels under "weather_isforce_reflush"; onPause sends false.
		bundle.putBoolean("weather_isforce_reflush", flush);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}
}
