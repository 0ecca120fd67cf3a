package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.weather.util;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
// SKELETON: to be replaced by the real class
public final class WeatherService extends Service {
	@Override public IBinder onBind(Intent i) { return null; }
}
