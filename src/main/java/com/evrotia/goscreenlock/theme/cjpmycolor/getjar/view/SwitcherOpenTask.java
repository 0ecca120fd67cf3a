package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Intent;
import android.os.Bundle;

/**
 * Posted 200 ms after SwitcherView is built. It broadcasts switch_state 0 with no switch_type,
 * unlike a click, which sends 1 plus the type.
 */
final class SwitcherOpenTask implements Runnable {

	SwitcherOpenTask(SwitcherView SwitcherView) {
		this.owner = SwitcherView;
	}

	final SwitcherView owner;

	@Override
	public void run() {	
		Intent localIntent = new Intent("com.evrotia.goscreenlock.theme.cjpmycolor.getjar.switch");
		Bundle localBundle = new Bundle();
		localBundle.putInt("switch_state", 0);
		localIntent.putExtras(localBundle);
		owner.getContext().sendBroadcast(localIntent);
		}

}
