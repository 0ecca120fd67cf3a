package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.MediaStore;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view.GetPictureActivity;

import java.io.File;

/**
 * The bridge to the locker host: unlock requests, the apps opened after them, vibration, and the
 * saved custom backgrounds.
 */
public final class LockActions {

	/** The host ends the lock screen on this broadcast; the counterpart of LAUNCHER_LOCK. */
	public static final String ACTION_UNLOCK = "com.evrotia.intent.action.LAUNCHER_UNLOCK";
	public static final String EXTRA_TARGET = "target";
	/** The files folder that GetPictureActivity writes the pictures into. */
	static final String FILES_DIR = "/data/data/com.evrotia.goscreenlock.theme.cjpmycolor.getjar/files";

	public static int screenWidth;
	public static int screenHeight;

	/** Asks the host to unlock towards target; "camera" also opens the still-image camera. */
	public static void unlock(Context context, String target) {
		Intent intent = new Intent(ACTION_UNLOCK);
		intent.putExtra(EXTRA_TARGET, target);
		context.sendBroadcast(intent);
		if ("camera".equals(target)) {
			start(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
		}
	}

	/** Unlocks into the call log for "phone" and the messaging app for "sms". */
	public static void openPanel(Context context, String name) {
		Intent intent = null;
		if ("phone".equals(name)) {
			intent = new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI);
		} else if ("sms".equals(name)) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING);
		}
		performAction(context, name, intent);
	}

	/** Unlocks with action as the target, then starts intent when one is given. */
	public static void performAction(Context context, String action, Intent intent) {
		unlock(context, action);
		if (intent != null) {
			start(context, intent);
		}
	}

	/** Asks the host to end the lock screen and starts nothing. */
	public static void prepareAction(Context context) {
		context.sendBroadcast(new Intent(ACTION_UNLOCK));
	}

	public static void onUnlockThreshold(Context context) {
		vibrate(context);
	}

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(50);
		}
	}

	/** The saved picture of slot index, or null when there is none. */
	public static Bitmap loadCustomBackground(int index) {
		File file = new File(FILES_DIR + GetPictureActivity.bgPaths[index]);
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
