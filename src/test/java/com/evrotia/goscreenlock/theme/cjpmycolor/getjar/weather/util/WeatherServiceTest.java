/*
 * Checks two parts of the weather code. A non-forced refresh broadcast should fetch new data only
 * when the cached data is over an hour old. A forecast list should survive conversion to bytes and
 * back with every value intact.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;
import com.sun.net.httpserver.HttpServer;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.WeatherServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

	@Test
	public void refreshNotForcedWaitsAnHour() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Properties p = new Properties();
		p.setProperty("weather.data", "stubs/standin/weather-cities.txt");
		HttpServer s = WeatherServer.install(app, p);
		WeatherDataLoader loader = new WeatherDataLoader(app);
		loader.save(new WeatherDataBean("x", "X", Arrays.asList(new WeatherDataBean("Mon", 2, 50, 60, 40))));
		// The service is built without an intent; the test relies on it reacting to the refresh
		// broadcasts sent below.
		Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		// cache stored now, 59 and 61 minutes ago
		for (int min : new int[] { 0, 59, 61 }) {
			// The cache time is written straight into the preferences, so its age is exactly 0, 59
			// or 61 minutes. Only 61 fetches the server's data (city id oslo), so the limit lies
			// between 59 and 61 minutes.
			app.getSharedPreferences(ThemeSetProvider.PREFS_NAME, 0).edit()
					.putLong(WeatherDataLoader.KEY_TIME, System.currentTimeMillis() - min * 60000L).commit();
			app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weatherreflush").putExtra("weather_isforce_reflush", false));
			shadowOf(Looper.getMainLooper()).idle();
			// idle delivers the broadcast, and waiting on a no-op executor task lets the fetch it
			// started finish before the cache is read.
			LockServiceManager.getInstance().submit(() -> {}).get();
			assertEquals("min " + min, min > 60 ? "oslo" : "x", loader.load().getmCityId());
		}
		s.stop(0);
	}

	@Test
	public void forecastBytesRoundTrip() {
		// Negative, fractional and large temperatures and a longer day name test that the bytes
		// keep each value. Temperatures print as floats (28 becomes 28.0) and the type as an int.
		List<WeatherDataBean> days = Arrays.asList(new WeatherDataBean("Mon", 5, -4.5f, 28, -10),
				new WeatherDataBean("Dienstag", 8, 0, 10000, 3.25f));
		WeatherDataBean back = new WeatherDataBean();
		back.setWeatherPreByByteArray(new WeatherDataBean("oslo", "Oslo", days).getWeatherPreByteArray());
		String s = "";
		for (WeatherDataBean d : back.getWeaterThemePreList()) {
			s += d.getWeekDate() + d.getmWeatherType() + " " + d.getmWeatherCurrT() + " " + d.getmWeatherHighT() + " " + d.getmWeatherLowT() + ";";
		}
		assertEquals("Mon5 -4.5 28.0 -10.0;Dienstag8 0.0 10000.0 3.25;", s);
	}
}
