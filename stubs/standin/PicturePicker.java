/*
 * Plays the system picker without showing any chooser: it answers the first result request with
 * RESULT_OK and the given file's URI, then returns the crop's result unchanged.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view.GetPictureActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Stand-in for the system's picture picker, which can't be had: it answers GetPictureActivity's
 * ACTION_GET_CONTENT request with a picture file, runs the crop request that follows and hands
 * the crop's result back.
 */
public final class PicturePicker {

	/** The bg1.jpg the crop writes. */
	public static final File BG1 = new File(
			"/data/data/com.evrotia.goscreenlock.theme.cjpmycolor.getjar/files" + GetPictureActivity.bgPaths[0]);

	/**
	 * Builds GetPictureActivity from the intent the switcher started, picks picture and runs the
	 * crop; returns whether bg1.jpg was written.
	 */
	public static boolean pick(Intent pictureActivityIntent, File picture) {
		GetPictureActivity activity = Robolectric.buildActivity(GetPictureActivity.class, pictureActivityIntent)
				.setup().get();
		ShadowActivity shadow = shadowOf(activity);
		Intent getContent = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
		shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		return BG1.isFile();
	}
}
