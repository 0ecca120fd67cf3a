/*
 * Broadcasts a switch intent with state 0; the switcher view posts it shortly after construction.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Intent;
import android.os.Bundle;

final class SwitcherOpenTask implements Runnable {

	SwitcherOpenTask(SwitcherView switcherView) {
		this.owner = switcherView;
	}

	final SwitcherView owner;

	@Override
	public void run() {	
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.cjpmycolor.getjar.switch");
		Bundle bundle = new Bundle();
		// State 0 is sent with no switch type, unlike the state 1 requests sent on taps.
		bundle.putInt("switch_state", 0);
		intent.putExtras(bundle);
		owner.getContext().sendBroadcast(intent);
		}

}
