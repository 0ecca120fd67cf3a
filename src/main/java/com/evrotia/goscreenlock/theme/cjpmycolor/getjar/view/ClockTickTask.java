/*
 * Reposts itself every second to record the current second and its angle, and stops reposting once
 * the owning clock is paused.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import java.util.Calendar;

final class ClockTickTask implements Runnable {
	final ClockView owner;
		
	public void run() {
		if (owner.paused) {
			owner.handler.removeCallbacks(owner.tickRunnable);
			
			return;
		} else {
			Calendar c = Calendar.getInstance();

			owner.second = c.get(Calendar.SECOND);	
			// Six degrees per second, so second 15 gives 90.
			owner.secondAngle = owner.second * 6;

			owner.handler.postDelayed(owner.tickRunnable, 1000);
			owner.invalidate();
		}
		
	}
	
	ClockTickTask(ClockView clock) {
		this.owner = clock;
	}
}
