/*
 * Runs a weather fetch whenever it is started or receives the refresh broadcast, doing the work in
 * a task submitted to LockServiceManager and broadcasting the outcome with the result action.
 * fetch skips unforced refreshes while the cache is under an hour old. Otherwise it reads the
 * server address and city from WeatherSettings, downloads and parses the line answer, saves it
 * through WeatherDataLoader and turns it into a bundle. A failure gives a bundle whose "issucced"
 * flag is false and whose "msg" names the cause, while a fresh cache gives no broadcast at all.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fetches the weather from the server set in WeatherSettings when started and on each refresh
 * broadcast, caches it and broadcasts the result. The server answers lines "city|id|name" and
 * "day|weekday|type|current|high|low" (°F), today's day first.
 */
public final class WeatherService extends Service {

	private static final String ACTION_REFLUSH = "com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weatherreflush";
	private static final String ACTION_RESULT = "com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weatherdfilter";
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, the least cache age at which an unforced refresh fetches
	 * again.
	 */
	private static final long HOUR = 60 * 60 * 1000L;

	private final BroadcastReceiver reflushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra defaults to false, so a refresh broadcast without it honours the one-hour
			// cache.
			refresh(intent.getBooleanExtra("weather_isforce_reflush", false));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered here and unregistered in onDestroy, so the receiver is active for exactly the
		// service's lifetime.
		registerReceiver(reflushReceiver, new IntentFilter(ACTION_REFLUSH));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start is never forced; START_NOT_STICKY means the system does not recreate the service
		// after killing it until something starts it again.
		refresh(false);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(reflushReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

	private void refresh(final boolean force) {
		// fetch and the broadcast run in LockServiceManager's task rather than on the thread that
		// called refresh.
		final Context context = getApplicationContext();
		LockServiceManager.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				Bundle result = fetch(context, force);
				// A null result means the cache was fresh, and then nothing is broadcast.
				if (result != null) {
					context.sendBroadcast(new Intent(ACTION_RESULT).putExtras(result));
				}
			}
		});
	}

	/**
	 * The result to broadcast, or null when a refresh that is not forced finds the cache under an
	 * hour old.
	 */
	private static Bundle fetch(Context context, boolean force) {
		WeatherDataLoader loader = new WeatherDataLoader(context);
		// Example: a cache saved 30 minutes ago gives 1,800,000 < 3,600,000, so an unforced
		// refresh returns null, while a forced one fetches anyway.
		if (!force && System.currentTimeMillis() - loader.savedAt() < HOUR) {
			return null;
		}
		String server = WeatherSettings.getServer(context);
		// A missing server still yields a failure bundle rather than null, so listeners receive
		// the message.
		if (server == null) {
			return failure("No weather server is set");
		}
		WeatherDataBean db;
		try {
			// City mode 1 sends no city parameter; any other mode appends the chosen city id,
			// URL-encoded as UTF-8 so that spaces and symbols survive in the query.
			if (WeatherSettings.getCityMode(context) != 1) {
				server += "?city=" + URLEncoder.encode(WeatherSettings.getCityInfo(context).getCityId(), "UTF-8");
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(server).openStream(), "UTF-8"));
			// The finally closes the reader even when parse throws, and an IOException from
			// opening, reading or closing becomes a failure bundle.
			try {
				db = parse(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return failure("The weather server can't be reached: " + e);
		}
		if (db == null) {
			return failure("The weather server's answer can't be read");
		}
		// Only a parsed answer reaches the cache, so a failure leaves the old data and its time
		// untouched, and the next unforced refresh tries again.
		loader.save(db);
		return toBundle(context, db);
	}

	/** The city's weather, or null when a line can't be read or the city or its days are missing. */
	private static WeatherDataBean parse(BufferedReader in) throws IOException {
		String cityId = null, cityName = null;
		List<WeatherDataBean> days = new ArrayList<WeatherDataBean>();
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// The -1 limit keeps trailing empty fields, so "city|7|" splits into three parts
				// with an empty name rather than two parts.
				String[] p = line.split("\\|", -1);
				// Any other line, including a blank one or a known tag with the wrong field count,
				// rejects the whole answer.
				if (p[0].equals("city") && p.length == 3) {
					cityId = p[1];
					cityName = p[2];
				} else if (p[0].equals("day") && p.length == 6) {
					days.add(new WeatherDataBean(p[1], Integer.parseInt(p[2]), Float.parseFloat(p[3]),
							Float.parseFloat(p[4]), Float.parseFloat(p[5])));
				} else {
					return null;
				}
			}
		} catch (NumberFormatException e) {
			// A day line with a malformed number likewise rejects the whole answer.
			return null;
		}
		// The city line may come before or after the days, and a later city line replaces an
		// earlier one, since cityId is checked only after the loop.
		return cityId == null || days.isEmpty() ? null : new WeatherDataBean(cityId, cityName, days);
	}

	private static Bundle failure(String msg) {
		Bundle data = new Bundle();
		data.putBoolean("issucced", false);
		data.putString("msg", msg);
		return data;
	}

	/** The same bundle RootView.onStart builds from the cache, temperatures in the unit mode's unit. */
	private static Bundle toBundle(Context context, WeatherDataBean db) {
		float curr = db.getmWeatherCurrT();
		float high = db.getmWeatherHighT();
		float low = db.getmWeatherLowT();
		String unit = "\u00b0F";
		int unitMode = WeatherSettings.getUnitMode(context);
		// Mode 2 always converts; mode 0 converts unless the default locale's language is English;
		// mode 1 or any other value keeps °F. Example: mode 0 with a German locale turns 50 °F
		// into 10 °C.
		if (unitMode == 2 || (unitMode == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
			curr = TemperatureConverter.toCelsius(curr);
			high = TemperatureConverter.toCelsius(high);
			low = TemperatureConverter.toCelsius(low);
			unit = "\u00b0C";
		}
		Bundle data = new Bundle();
		data.putBoolean("issucced", true);
		data.putString("msg", "");
		data.putString("cityname", db.getmCityName());
		data.putInt("type", db.getmWeatherType());
		data.putFloat("curr", curr);
		data.putFloat("high", high);
		data.putFloat("low", low);
		data.putString("unit", unit);
		// The packed day list travels unconverted, still in °F, whatever unit the top-level values
		// use.
		data.putByteArray("preivew", db.getWeatherPreByteArray());
		return data;
	}
}
