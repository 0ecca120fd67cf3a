/*
 * Stores and restores the last fetched city weather in the theme's shared preferences. save writes
 * the city id, the name, the Base64 text of the packed day list and the current time in one
 * commit, and load rebuilds a city bean from those values. savedAt exposes the stored time so
 * WeatherService can judge whether the cache is fresh.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;

/**
 * The cached weather of the last successful fetch, kept in the theme's SharedPreferences with the
 * time it was stored.
 */
public final class WeatherDataLoader {

	private static final String KEY_CITY_ID = "weather_cache_city_id";
	private static final String KEY_CITY_NAME = "weather_cache_city_name";
	private static final String KEY_DAYS = "weather_cache_days";
	static final String KEY_TIME = "weather_cache_time";

	private final SharedPreferences prefs;

	public WeatherDataLoader(Context c) {
		prefs = c.getSharedPreferences(ThemeSetProvider.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The cached weather, or null when there is none. */
	public WeatherDataBean load() {
		String days = prefs.getString(KEY_DAYS, null);
		if (days == null) {
			return null;
		}
		WeatherDataBean packed = new WeatherDataBean();
		// NO_WRAP matches the flag used in save, so the decoded bytes are the ones
		// getWeatherPreByteArray produced.
		packed.setWeatherPreByByteArray(Base64.decode(days, Base64.NO_WRAP));
		// A missing id or name reads as an empty string, while today's values come from the first
		// restored day.
		return new WeatherDataBean(prefs.getString(KEY_CITY_ID, ""),
				prefs.getString(KEY_CITY_NAME, ""), packed.getWeaterThemePreList());
	}

	public void save(WeatherDataBean db) {
		// All four values go into one edit and one commit, so the time is stored only together
		// with the data it dates.
		prefs.edit().putString(KEY_CITY_ID, db.getmCityId())
				.putString(KEY_CITY_NAME, db.getmCityName())
				.putString(KEY_DAYS, Base64.encodeToString(db.getWeatherPreByteArray(), Base64.NO_WRAP))
				.putLong(KEY_TIME, System.currentTimeMillis()).commit();
	}

	/** When the cache was stored, 0 when never. */
	long savedAt() {
		// The default of 0 makes the service's age check see a very large age, so the first
		// refresh after install always fetches.
		return prefs.getLong(KEY_TIME, 0);
	}
}
