package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;
import android.content.Context;
import android.widget.FrameLayout;
// SKELETON: to be replaced by the real class
public final class ShortcutPage extends FrameLayout implements PageControl {
	public ShortcutPage(Context c, HomePager h) { super(c); }
	public void onPageChanged() { }
	public void showPage() { }
	public void hidePage() { }
	public void release() { }
}
