/*
 * Reads the theme's weather settings from the same shared preferences file that holds the weather
 * cache, each getter opening the preferences anew and applying its default when the key is absent.
 * WeatherService relies on getServer's null default to report that no server is set, and on
 * getCityMode and getCityInfo to build its query.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;

/**
 * The theme's weather settings, kept in its SharedPreferences: the temperature unit, the city mode,
 * the chosen city and the weather server's address.
 */
public final class WeatherSettings {

	/** int: 0 by the device language, 1 °F, 2 °C. */
	public static final String KEY_UNIT = "weather_unit";
	/** int: 1 automatic (the server locates the city), else manual. */
	public static final String KEY_CITY_MODE = "weather_city_mode";
	/** String: the chosen city's id, for manual mode. */
	public static final String KEY_CITY = "weather_city";
	/** String: the weather server's address; none by default. */
	public static final String KEY_SERVER = "weather_server";

	private WeatherSettings() {
	}

	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences(ThemeSetProvider.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getUnitMode(Context c) {
		return prefs(c).getInt(KEY_UNIT, 0);
	}

	public static int getCityMode(Context c) {
		// Defaults to 1, so until a mode is stored, no city parameter is sent.
		return prefs(c).getInt(KEY_CITY_MODE, 1);
	}

	/** The theme keeps one chosen city: 1 once it is set, else 0. */
	public static int getCityCount(Context c) {
		// The empty-string default in getCityInfo makes this 0 until a city id is stored.
		return getCityInfo(c).getCityId().length() > 0 ? 1 : 0;
	}

	public static City getCityInfo(Context c) {
		// A new City is built on each call from the stored id.
		return new City(prefs(c).getString(KEY_CITY, ""));
	}

	/** The server's address, or null when none is set. */
	public static String getServer(Context c) {
		return prefs(c).getString(KEY_SERVER, null);
	}

	/**
	 * The chosen city; its id is empty when none is chosen.
	 */
	public static final class City {
		private final String cityId;

		City(String cityId) {
			this.cityId = cityId;
		}

		public String getCityId() {
			return cityId;
		}
	}
}
