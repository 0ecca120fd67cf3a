package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;
// SKELETON: to be replaced by the real class
public final class TemperatureConverter {
	public static float toCelsius(float f) { return (f - 32f) * 5f / 9f; }
}
