/*
 * Drives the lock screen's weather page against a local HTTP server that WeatherServer sets up
 * from key/value properties. start builds the lock screen with the host's weather off, runs the
 * WeatherService it started, then calls settle. settle idles the main looper, waits for a no-op
 * task on LockServiceManager's executor, and idles again so that results posted back to the main
 * thread are shown. texts flattens the page's text for comparison, and WeatherDataLoader seeds or
 * reads the cached forecast.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.LockerActivity;
import standin.WeatherServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class WeatherPageTest {
	final Application app = RuntimeEnvironment.getApplication();

	static HttpServer server(String... kv) throws Exception {
		Properties p = new Properties();
		// Pairs up keys and values for WeatherServer.install and returns the server it gives. An
		// odd count throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < kv.length; i += 2) p.setProperty(kv[i], kv[i + 1]);
		return WeatherServer.install(RuntimeEnvironment.getApplication(), p);
	}

	static void settle() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// get() returns once the no-op task has run on the theme's executor; the second idle then
		// runs anything posted back meanwhile.
		LockServiceManager.getInstance().submit(() -> {}).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The lock screen with the host's weather off; runs the WeatherService it starts. */
	LockerActivity start() throws Exception {
		LockerActivity a = Robolectric.buildActivity(LockerActivity.class, new Intent().putExtra("isweatherserviceopened", false)).setup().get();
		// Only the first recorded service start is run, and it is taken to be WeatherService's; if
		// there was no start, the intent is null.
		Robolectric.buildService(WeatherService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		settle();
		return a;
	}

	static WeatherView page(View v) {
		if (v instanceof WeatherView) return (WeatherView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WeatherView w = page(((ViewGroup) v).getChildAt(i));
			if (w != null) return w;
		}
		return null;
	}

	static String texts(View v) {
		// Each TextView adds its text and a "|" in depth-first order. So an expected string fixes
		// the order and the empty texts ("||") as well as the words.
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	@Test
	public void serviceFetchesAndRefreshButtonForces() throws Exception {
		HttpServer s = server("weather.data", "stubs/standin/weather-cities.txt", "weather.unit", "1");
		WeatherView w = page(start().root);
		assertEquals("23°F|Oslo|14°/28°||Tuesday|25-34°|Wednesday|32-39°|Thursday|23-37°|", texts(w));
		// The second setting changes the unit to "2" and picks Cairo by name; the expected strings
		// show "1" giving °F and "2" giving °C.
		server("weather.unit", "2", "weather.citymode", "0", "weather.city", "CAIRO");
		w.refreshButton.performClick();
		settle();
		assertEquals("30°C|Cairo|22°/35°||Tuesday|23-36°|Wednesday|21-32°|Thursday|20-29°|", texts(w));
		// Once the forced refresh is done, the refresh button has no animation left.
		assertNull(w.refreshButton.getAnimation());
		s.stop(0);
	}

	@Test
	public void cachedWeatherShownByCityMode() throws Exception {
		List<WeatherDataBean> days = Arrays.asList(new WeatherDataBean("Mon", 2, 50, 60, 40));
		new WeatherDataLoader(app).save(new WeatherDataBean("oslo", "Oslo", days));
		// Each row is citymode, city, and whether the cached Oslo shows. It shows for a blank city
		// or for one equal to the cached city ignoring case, and not for another city in either
		// mode.
		String[][] cases = { { "1", "", "true" }, { "1", "cairo", "false" }, { "0", "OSLO", "true" }, { "0", "cairo", "false" } };
		for (String[] c : cases) {
			server("weather.citymode", c[0], "weather.city", c[1]);
			String t = texts(page(start().root));
			assertEquals(Arrays.toString(c), Boolean.parseBoolean(c[2]), t.contains("Oslo|"));
		}
	}

	@Test
	public void failedRefreshLeavesPageAndCache() throws Exception {
		List<WeatherDataBean> days = Arrays.asList(new WeatherDataBean("Mon", 2, 50, 60, 40));
		new WeatherDataLoader(app).save(new WeatherDataBean("oslo", "Oslo", days));
		LockerActivity a = start();
		String shown = texts(page(a.root));
		assertTrue(shown.contains("50°F|Oslo|"));
		File bad = File.createTempFile("weather", ".txt");
		Files.write(bad.toPath(), "city|x|X\nday|Mon|sunny|1|2|3\n".getBytes());
		// no server, server down, unreadable answer
		for (int i = 0; i < 3; i++) {
			// Case 0 sets up no server. Case 1 installs a server and stops it before the refresh.
			// Case 2 serves a file the test expects to be refused. s is null only in case 0, where
			// neither stop call runs.
			HttpServer s = i == 0 ? null : server("weather.data", bad.getPath());
			if (i == 1) s.stop(0);
			a.root.reflushWeatherInfo(true);
			settle();
			List<Intent> sent = shadowOf(app).getBroadcastIntents();
			Intent result = sent.get(sent.size() - 1);
			// The last broadcast must report failure with a non-empty message. The default true
			// means a missing issucced extra also fails the check.
			assertFalse(result.getBooleanExtra("issucced", true));
			assertFalse(result.getStringExtra("msg").isEmpty());
			if (i == 2) s.stop(0);
		}
		bad.delete();
		// After all three failures, the page text and the cached city id are unchanged.
		assertEquals(shown, texts(page(a.root)));
		assertEquals("oslo", new WeatherDataLoader(app).load().getmCityId());
	}
}
