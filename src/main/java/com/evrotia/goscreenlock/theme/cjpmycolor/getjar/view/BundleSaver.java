package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.os.Bundle;

/**
 * Takes the data bundle (the weather) that LockScreenView.setExtras hands down; pairs with
 * BundleRestorable.
 */
public interface BundleSaver {
	
	public void setExtras(Bundle extras);

}
