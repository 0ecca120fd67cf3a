package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture given as data to the aspect "aspectX" (width / height) about its centre,
 * scales it to outputX x outputY and writes it in "outputFormat" to the file of
 * MediaStore.EXTRA_OUTPUT. A picture that can't be read gives RESULT_CANCELED and no file.
 */
public final class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bitmap picture = null;
		try {
			InputStream in = getContentResolver().openInputStream(intent.getData());
			picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int result = RESULT_CANCELED;
		if (picture != null) {
			int w = picture.getWidth();
			int h = picture.getHeight();
			float aspect = intent.getFloatExtra("aspectX", (float) w / h);
			// The wider side is cut down, keeping the middle.
			int cropW = Math.min(w, Math.round(h * aspect));
			int cropH = Math.min(h, Math.round(w / aspect));
			Bitmap cropped = Bitmap.createBitmap(picture, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
			Bitmap output = Bitmap.createScaledBitmap(cropped, intent.getIntExtra("outputX", cropW),
					intent.getIntExtra("outputY", cropH), true);
			File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			file.getParentFile().mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(file);
				output.compress(Bitmap.CompressFormat.valueOf(intent.getStringExtra("outputFormat")), 90, out);
				out.close();
				result = RESULT_OK;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setResult(result);
		finish();
	}
}
