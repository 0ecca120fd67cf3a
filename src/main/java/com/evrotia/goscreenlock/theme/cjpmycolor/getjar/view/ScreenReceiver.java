package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes the date card, the quick bar date and the time readout on each minute tick and on
 * time, date and time-zone changes. It registers itself; LockScreenView.release unregisters it.
 */
final class ScreenReceiver extends BroadcastReceiver {

	final LockScreenView owner;

	ScreenReceiver(LockScreenView lockScreenView) {
		owner = lockScreenView;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		owner.getContext().registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refresh();
	}
}
