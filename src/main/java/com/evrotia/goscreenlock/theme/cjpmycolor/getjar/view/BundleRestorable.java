package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.os.Bundle;

/**
 * Counterpart of BundleSaver, taking the Bundle to restore state from.
 */
public interface BundleRestorable {
	
	public void restoreState(Bundle state);

}
