package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * DimensionUtil's conversions under the names the calendar and page-1 views use.
 */
public final class DisplayUtils {

	public static int toPx(int designSize) {
		return DimensionUtil.scaleX(designSize);
	}

	public static int toScaledPx(int designSize) {
		return DimensionUtil.scaleY(designSize);
	}

	public static Bitmap decodeBitmap(Context context, int id) {
		return DimensionUtil.loadBitmap(context, id);
	}

	public static void recycleBitmap(Bitmap bitmap) {
		DimensionUtil.recycleBitmap(bitmap);
	}

	public static ScreenInfo getScreenInfo(Context context) {
		return new ScreenInfo();
	}

	public static final class ScreenInfo {
		/** 40 design px on the width scale. */
		public final int baseSize = DimensionUtil.scaleX(40);
	}
}
