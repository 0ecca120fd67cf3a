package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One toggle of the switcher strip, filling one UnlockButton slot: an icon of UnlockButton.size
 * with UnlockButton.spacing below it.
 */
final class SwitcherItem extends View {
	/** The state SwitcherView last set on a tap. */
	boolean switcherStatus;

	SwitcherItem(Context context) {
		super(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UnlockButton.size, UnlockButton.size);
		params.bottomMargin = UnlockButton.spacing;
		setLayoutParams(params);
	}

	void setIcon(int id) {
		setBackgroundResource(id);
	}
}
