/*
 * Holds the weather values for one day, or for a city whose top-level values are copied from its
 * first day and whose day list can be packed into bytes and restored. getWeatherPreByteArray and
 * setWeatherPreByByteArray form a pair: the reader expects exactly the field order the writer
 * produces, so any change to one must be made to both. WeatherDataLoader uses the pair to cache
 * the day list, and WeatherService uses it to put the list into its result bundle.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One day's weather, or a city's weather: then its own values are today's, and its forecast list
 * holds the days from today on. Temperatures are in °F.
 */
public class WeatherDataBean {

	private String mCityName;
	private String mCityId;
	private int mWeatherType;
	private float mWeatherCurrT;
	private float mWeatherHighT;
	private float mWeatherLowT;
	private String weekDate = "";
	/**
	 * Owned by this bean and returned directly by getWeaterThemePreList, so a caller that changes
	 * the returned list changes this bean's days.
	 */
	private final List<WeatherDataBean> preList = new ArrayList<WeatherDataBean>();

	public WeatherDataBean() {
	}

	/** One day: its weekday, weather type and temperatures. */
	public WeatherDataBean(String weekDate, int type, float curr, float high, float low) {
		this.weekDate = weekDate;
		mWeatherType = type;
		mWeatherCurrT = curr;
		mWeatherHighT = high;
		mWeatherLowT = low;
	}

	/** A city's weather; days must not be empty, and its first entry is today. */
	public WeatherDataBean(String cityId, String cityName, List<WeatherDataBean> days) {
		// Because this() must come first, today's values are read straight from days.get(0), so
		// the city bean and its first day hold the same values.
		this(days.get(0).weekDate, days.get(0).mWeatherType, days.get(0).mWeatherCurrT,
				days.get(0).mWeatherHighT, days.get(0).mWeatherLowT);
		mCityId = cityId;
		mCityName = cityName;
		// addAll keeps the first day in the list as well, so element 0 repeats the top-level
		// values.
		preList.addAll(days);
	}

	public String getmCityName() {
		return mCityName;
	}

	public String getmCityId() {
		return mCityId;
	}

	public int getmWeatherType() {
		return mWeatherType;
	}

	public float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public float getmWeatherHighT() {
		return mWeatherHighT;
	}

	public float getmWeatherLowT() {
		return mWeatherLowT;
	}

	public String getWeekDate() {
		return weekDate;
	}

	/** The days, today first. */
	public List<WeatherDataBean> getWeaterThemePreList() {
		return preList;
	}

	/**
	 * The days as bytes: their count, then for each day its weekday (UTF), type (int) and current,
	 * high and low temperatures (float).
	 */
	public byte[] getWeatherPreByteArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// The count goes first so the reader knows how many records follow; one day with
			// weekday "Mon" packs to 4 + (2 + 3) + 4 + 3 * 4 = 25 bytes.
			out.writeInt(preList.size());
			for (WeatherDataBean day : preList) {
				// writeUTF prefixes the string with its two-byte encoded length, which is what
				// readUTF consumes on the other side.
				out.writeUTF(day.weekDate);
				out.writeInt(day.mWeatherType);
				out.writeFloat(day.mWeatherCurrT);
				out.writeFloat(day.mWeatherHighT);
				out.writeFloat(day.mWeatherLowT);
			}
		} catch (IOException e) {
			// a byte array stream does not fail
		}
		return bytes.toByteArray();
	}

	/**
	 * Replaces the days with those packed by getWeatherPreByteArray; from a cut array, the whole
	 * days before the cut.
	 */
	public void setWeatherPreByByteArray(byte[] b) {
		// Cleared before reading, so an array that fails on its very first read leaves an empty
		// list rather than the old days.
		preList.clear();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		try {
			// A zero or negative count adds nothing; reading past the end throws EOFException, an
			// IOException, so a count of 3 with only two full records yields two days.
			for (int n = in.readInt(); n > 0; n--) {
				preList.add(new WeatherDataBean(in.readUTF(), in.readInt(), in.readFloat(),
						in.readFloat(), in.readFloat()));
			}
		} catch (IOException e) {
			// the array ends early
		}
	}
}
