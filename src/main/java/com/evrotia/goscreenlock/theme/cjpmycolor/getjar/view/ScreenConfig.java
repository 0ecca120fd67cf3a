/*
 * Holds display sizes, scale factors, user settings and theme colours as static fields shared
 * across the lock screen. updateScreenMetrics reads the display metrics and subtracts the status
 * bar height unless isFullScreen is set. It then sets scaleX and scaleY against a 720x1280 design
 * size; until it runs, both factors stay 1.0.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;

public final class ScreenConfig {

    /**
     * The defaults equal the 720x1280 design size that updateScreenMetrics uses as divisors.
     */
    public static int realWidth = 720;
    public static int realHeight = 1280;
    public static int statusBarHeight = 0;

    public static boolean isDisplayDate = true;
    public static String dateFormat = "yyyy-MM-dd";

    public static boolean isLockSound = false;
    public static boolean isUnlockSound = true;
    public static boolean isQuake = true;

    public static int time24Mode = 1;
    public static int callCount = 0;
    public static int smsCount = 0;

    public static boolean isFullScreen = false;

    public static int batteryState = 0;
    public static int batteryLevel = 50;

    public static boolean isResumed = false;
    public static boolean flagH = false;
    
    public static int currentPage = 0;
    public static int primaryColor = -15329770;
    public static int[] palette = {-1688031, -100600, -543437,
                                    -1041068, -1030782, -546181,
                                    -13482800, -15498497, -12729098};
    public static int[] palette2 = {-135211, -136219, -2559491};
    
    public static float scaleX = 1.0f, scaleY = 1.0f;

    public static int accentColor = -2326;
    
    private static int getStatusBarHeight(Context context) {
        // Only a height above 0 is cached, so a failed lookup is tried again on the next call.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        Class<?> c = null;
        Object obj = null;
        int result = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal dimen class by
            // reflection, then resolves it to pixels; any failure leaves statusBarHeight at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            result = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static void updateScreenMetrics(Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        // Also publishes the raw pixel size in LockActions.screenWidth and screenHeight.
        LockActions.screenWidth = dm.widthPixels;
        LockActions.screenHeight = dm.heightPixels;
        realWidth = LockActions.screenWidth;
        if (isFullScreen) {
        	realHeight = LockActions.screenHeight;
        } else {
        	// Without isFullScreen the status bar is left out. A 1080x1920 screen with a 63 px
        	// bar gives scaleX 1.5 and scaleY 1857/1280 ≈ 1.45.
        	realHeight = LockActions.screenHeight - getStatusBarHeight(context);
        }
        scaleX = realWidth / 720.0f;
        scaleY = realHeight / 1280.0f;
    }

}
