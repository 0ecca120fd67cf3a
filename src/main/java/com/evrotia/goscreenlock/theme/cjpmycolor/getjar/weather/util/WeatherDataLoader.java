package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;
import android.content.Context;
// SKELETON: to be replaced by the real class
public final class WeatherDataLoader {
	public WeatherDataLoader(Context c) { }
	public WeatherDataBean load() { return null; }
}
