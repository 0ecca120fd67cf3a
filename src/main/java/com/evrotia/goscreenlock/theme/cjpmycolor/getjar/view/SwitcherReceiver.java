/*
 * Receives switch-change broadcasts and updates the matching switcher icons. Each action name maps
 * to a numeric switch type, and every slot of the owner with that type gets its on or off icon,
 * chosen from the STATUS1 extra.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class SwitcherReceiver extends BroadcastReceiver {

	final SwitcherView owner;

	SwitcherReceiver(SwitcherView switcherView) {
		this.owner = switcherView;
	}

	public void onReceive(Context context, Intent intent) {		
		if ((intent != null)) {
			Bundle bundle = intent.getExtras();
			String action = intent.getAction();
			if ((bundle != null) && (action != null)) {

				// A missing STATUS1 reads as 0, which shows the ringer as on and every other
				// switch as off.
				int state1 = bundle.getInt("STATUS1");
				try {
			// Unknown actions keep type -1, which matches no slot, so no icon changes.
			int type = -1;
			if (action.equals("name_switch_wifi_change")) {
				type = 21;
			} else if (action.equals("name_switch_gprs_change")) {
				type = 20;
			} else if (action.equals("name_switch_ringer_change")){
				type = 5;
			} else if (action.equals("name_switch_airplane_change")){
				type = 19;
			} else if (action.equals("name_switch_blue_tooth_change")) {
				type = 15;
			} else if (action.equals("name_flash_light_change")){
				type = 13;
			}
					for (int i = 0; i < owner.switchTypes.length; i++) {
						if (type != owner.switchTypes[i]) {
							continue;
						}
						// Ringer state 0 or 1 shows the on icon and 2 the off icon, and values
						// outside 0..2 are ignored; for the other switches only state 1 counts as
						// on.
						if (type == 5) {
							if ((state1 < 0) || (state1 > 2))
								continue;
							Log.i("ddd", "state = " + state1);
							switch (state1) {
							case 1:
							case 0:
								owner.switcherViews[i].setIcon(owner.onIcons[i]);
								break;
							default:
								owner.switcherViews[i].setIcon(owner.offIcons[i]);
							}
						} else {
							if (state1 == 1){
								owner.switcherViews[i].setIcon(owner.onIcons[i]);
							} else {
								owner.switcherViews[i].setIcon(owner.offIcons[i]);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

		}

	}
}
}
