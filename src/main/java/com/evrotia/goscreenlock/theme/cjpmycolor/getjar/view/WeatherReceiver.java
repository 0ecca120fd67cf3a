package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
// SKELETON: to be replaced by the real class
final class WeatherReceiver extends BroadcastReceiver {
	WeatherReceiver(RootView r) { }
	@Override public void onReceive(Context c, Intent i) { }
}
