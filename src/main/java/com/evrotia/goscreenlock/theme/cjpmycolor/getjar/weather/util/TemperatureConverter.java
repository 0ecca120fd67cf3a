/*
 * Holds one static Fahrenheit-to-Celsius conversion, and the private constructor keeps the class
 * from being instantiated.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;

/**
 * Converts the weather's temperatures, which are kept in °F, to °C.
 */
public final class TemperatureConverter {

	private TemperatureConverter() {
	}

	public static float toCelsius(float fahrenheit) {
		// For example, 212 gives 180 * 5 / 9 = 100, and 32 gives 0.
		return (fahrenheit - 32f) * 5f / 9f;
	}
}
