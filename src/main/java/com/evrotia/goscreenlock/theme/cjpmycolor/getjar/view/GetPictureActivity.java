/*
 * Picks an image for one of six background slots and crops it into that slot's file under the
 * app's files directory. onCreate fills the shared URI and request-code tables, reads the slot
 * from the "index" extra, sizes the output to the screen and opens a content picker with request
 * 1001. A successful pick starts CropImageActivity with request 10000 + slot. Every other result
 * broadcasts the lock action and finishes.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.crop.CropImageActivity;

public class GetPictureActivity extends Activity {
	//手机存储的背景图片名字
	public static final String[] bgPaths = new String[]{
		"/bg1.jpg", "/bg2.jpg","/bg3.jpg", "/bg4.jpg", "/bg5.jpg", "/bg6.jpg"};
	public static int lastIndex = 0;
	//预设的每个背景图片的输出路径
	public static Uri[] imageUris = new Uri[bgPaths.length];
	//对应选择背景图片返回的code
	private static int[] requestCodes = new int[bgPaths.length];
	private int pickIndex = 0;
	
	//输出图片的尺寸
	private int outputWidth = 720;
	private int outputHeight = 1280;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int i = 0; i < imageUris.length; i++) {
			imageUris[i] = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.cjpmycolor.getjar/files"+bgPaths[i]);
			requestCodes[i] = 10000 + i;
		}
		// The slot must be 0 to 5; any other value fails when imageUris is indexed after the pick.
		pickIndex = getIntent().getIntExtra("index", 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		outputWidth = dm.widthPixels;
		outputHeight = dm.heightPixels;
		//第六套背景按720宽度的设计尺寸等比缩放
		if (pickIndex == 5) {
			// With a 1080 px wide screen, scaleX is 1.5 and the crop comes out 781 by 867.
			float scaleX = outputWidth / 720f;
			outputWidth = (int) (521f * scaleX);
			outputHeight = (int) (578f * scaleX);
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("index", pickIndex);
		try {
			// If no app can answer the picker, the exception is only printed and the activity
			// stays open.
			startActivityForResult(intent, 1001);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every other case goes to the else branch, including the crop's own result with code
		// 10000 + i, so that branch broadcasts and finishes.
		if(requestCode == 1001 && resultCode == RESULT_OK){
			Intent i = null;
				Uri uri = imageUris[pickIndex];
				int outputX = outputWidth;
				int outputY = outputHeight;
				// A null result returns without finishing or broadcasting.
				if (data == null) {
					return;
				} else {
					i = new Intent(this, CropImageActivity.class);
					// Width over height, so 1080 by 1920 gives 0.5625, which is passed as aspectX.
					float ratio = (float) outputX / (float) outputY;
					i.setData(data.getData());
					i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					i.putExtra("scale", true);
					i.putExtra("aspectX", ratio);
					i.putExtra("outputX", outputWidth);
					i.putExtra("outputY", outputHeight);
					i.putExtra("index", pickIndex);
					i.putExtra("arrowHorizontal", R.drawable.camera_crop_width);
					i.putExtra("arrowVertical", R.drawable.camera_crop_height);
				}
				
				if (i != null) {
						startActivityForResult(i, requestCodes[pickIndex]);
						Log.d("cjp", "mHeadUri 84" );
				}
		} else {
			Log.d("cjp", " else finish 94..." );
			sendBroadcast(new Intent("com.evrotia.intent.action.LAUNCHER_LOCK"));
			finish();
		}
	}
}
