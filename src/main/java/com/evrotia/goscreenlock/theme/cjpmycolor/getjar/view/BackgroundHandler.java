package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;

/**
 * Builds a blurred copy of the custom picture for the theme background.
 */
final class BackgroundHandler extends Handler {

	BackgroundHandler(WeatherView weatherView) {
		this.owner = weatherView;
	}

	final WeatherView owner;

	@Override
	public void handleMessage(Message msg) {
		// Shrinks to one eighth of the screen size before blurring, so 720x1280 becomes 90x160.
		// customBitmap must be non-null at this point.
		Bitmap b = Bitmap.createScaledBitmap(owner.customBitmap, ScreenConfig.realWidth/8, ScreenConfig.realHeight/8, true);
		owner.defaultBitmap = LockServiceManager.blurBitmap(b);

		if (owner.themeBackground != null) {
			owner.themeBackground.setBackgroundDrawable(new BitmapDrawable(owner.defaultBitmap));
		}
	}
}
