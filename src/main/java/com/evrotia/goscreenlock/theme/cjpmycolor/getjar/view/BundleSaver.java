package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.os.Bundle;

/**
 * Writes state into the caller's Bundle; pairs with BundleRestorable.
 */
public interface BundleSaver {
	
	public void saveState(Bundle out);

}
