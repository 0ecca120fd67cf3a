package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Converts 720x1280 design sizes to screen pixels with ScreenConfig's scale factors.
 */
public final class DimensionUtil {

	public static int scaleX(int designSize) {
		return Math.round(designSize * ScreenConfig.scaleX);
	}

	public static int scaleWidth(int designSize) {
		return scaleX(designSize);
	}

	public static int scaleY(int designSize) {
		return Math.round(designSize * ScreenConfig.scaleY);
	}

	public static int scaleHeight(int designSize) {
		return scaleY(designSize);
	}

	public static int dp(int designSize) {
		return scaleX(designSize);
	}

	public static Bitmap loadBitmap(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
