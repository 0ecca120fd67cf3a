package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;
import android.content.Context;
// SKELETON: to be replaced by the real class
public final class WeatherSettings {
	public static int getUnitMode(Context c) { return 0; }
	public static int getCityMode(Context c) { return 1; }
	public static int getCityCount(Context c) { return 0; }
	public static City getCityInfo(Context c) { return new City(); }
	public static final class City { public String getCityId() { return ""; } }
}
