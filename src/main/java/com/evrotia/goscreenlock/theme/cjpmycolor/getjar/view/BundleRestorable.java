package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.os.Bundle;

/**
 * Counterpart of BundleSaver, taking the host's onMonitor bundle (its "type" and "param").
 */
public interface BundleRestorable {
	
	public void onMonitor(Bundle extras);

}
