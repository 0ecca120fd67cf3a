/*
 * Updates a ClockView on each system time tick by writing the current second and its hand angle
 * into the owner, then calling updateTime.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

final class TimeTickReceiver extends BroadcastReceiver {
	
	final ClockView owner;
	
	TimeTickReceiver(ClockView clockview) {
		owner = clockview;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			Calendar calendar = Calendar.getInstance();
			owner.second = calendar.get(Calendar.SECOND);
			// Six degrees per second, so second 15 gives 90.
			owner.secondAngle = owner.second * 6;
			owner.updateTime();
		}
	}
}
