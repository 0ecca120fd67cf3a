// Stands in for the weather provider, which can't be had: a small HTTP server on 127.0.0.1 that
// answers WeatherService from a data file.
package standin;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util.WeatherSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Serves /weather?city=ID with the lines of that city in the data file, or of its first city when
 * no city is asked (404 for an unknown one). The data file holds, for each city, a line
 * "city|id|name" and then its days as "day|weekday|type|current|high|low" (°F), today first; blank
 * lines and lines starting with '#' are skipped.
 */
public final class WeatherServer {

	private WeatherServer() {
	}

	/**
	 * With weather.data=FILE in input, starts the server on FILE and sets its address in the
	 * theme's weather settings; weather.unit, weather.citymode and weather.city (the manual city's
	 * id), when given, are written there too. Returns the server (stop it with stop(0)), or null.
	 */
	public static HttpServer install(Context ctx, Properties input) throws IOException {
		SharedPreferences.Editor prefs = ctx.getSharedPreferences(ThemeSetProvider.PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		HttpServer server = null;
		String data = input.getProperty("weather.data");
		if (data != null) {
			server = start(new File(data));
			prefs.putString(WeatherSettings.KEY_SERVER,
					"http://127.0.0.1:" + server.getAddress().getPort() + "/weather");
		}
		if (input.getProperty("weather.unit") != null) {
			prefs.putInt(WeatherSettings.KEY_UNIT, Integer.parseInt(input.getProperty("weather.unit")));
		}
		if (input.getProperty("weather.citymode") != null) {
			prefs.putInt(WeatherSettings.KEY_CITY_MODE, Integer.parseInt(input.getProperty("weather.citymode")));
		}
		if (input.getProperty("weather.city") != null) {
			prefs.putString(WeatherSettings.KEY_CITY, input.getProperty("weather.city"));
		}
		prefs.commit();
		return server;
	}

	private static HttpServer start(File data) throws IOException {
		final Map<String, StringBuilder> cities = new LinkedHashMap<String, StringBuilder>();
		StringBuilder city = null;
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("city|")) {
				city = new StringBuilder();
				cities.put(line.split("\\|")[1].toLowerCase(Locale.ROOT), city);
			}
			if (city != null) {
				city.append(line).append('\n');
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/weather", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String id = query != null && query.startsWith("city=") ? query.substring(5) : "";
				StringBuilder answer = id.isEmpty() ? cities.values().iterator().next()
						: cities.get(id.toLowerCase(Locale.ROOT));
				byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
