package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;
import java.util.ArrayList;
import java.util.List;
// SKELETON: to be replaced by the real class
public class WeatherDataBean {
	public String getmCityName() { return null; }
	public String getmCityId() { return null; }
	public int getmWeatherType() { return 0; }
	public float getmWeatherCurrT() { return 0; }
	public float getmWeatherHighT() { return 0; }
	public float getmWeatherLowT() { return 0; }
	public String getWeekDate() { return ""; }
	public List<WeatherDataBean> getWeaterThemePreList() { return new ArrayList<WeatherDataBean>(); }
	public byte[] getWeatherPreByteArray() { return null; }
	public void setWeatherPreByByteArray(byte[] b) { }
}
