package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;
import android.content.Context;
import android.widget.FrameLayout;
// SKELETON: to be replaced by the real class
public final class UnlockButton extends FrameLayout {
	public static int size = DimensionUtil.scaleX(80);
	public static int spacing = DimensionUtil.scaleY(10);
	public UnlockButton(Context c, QuickBarView q) { super(c); }
}
