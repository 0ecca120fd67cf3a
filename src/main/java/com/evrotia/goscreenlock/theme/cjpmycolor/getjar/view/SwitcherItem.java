package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;
import android.content.Context;
import android.view.View;
// SKELETON: to be replaced by the real class
final class SwitcherItem extends View {
	boolean switcherStatus;
	SwitcherItem(Context c) { super(c); }
	void setIcon(int id) { setBackgroundResource(id); }
}
