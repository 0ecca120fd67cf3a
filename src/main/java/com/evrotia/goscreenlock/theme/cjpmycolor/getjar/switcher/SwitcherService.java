package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.switcher;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
// SKELETON: to be replaced by the real class
public final class SwitcherService extends Service {
	@Override public IBinder onBind(Intent i) { return null; }
}
