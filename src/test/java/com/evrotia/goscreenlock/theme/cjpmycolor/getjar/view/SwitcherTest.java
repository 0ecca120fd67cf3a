/*
 * Exercises the lock screen's switch strip under Robolectric on a 720x1280 mdpi screen with native
 * graphics. Each test gets its lock screen from start(), which also runs any SwitcherService the
 * lock screen asked for. start() then lets 300 ms of main-looper time pass so the first switch
 * states reach the icons. find walks the view tree, icon reads which drawable resource a switch's
 * background came from, and tap clicks a switch and drains the looper before reading that icon.
 * clean runs after every test and removes the saved custom picture, so one test's picture never
 * shows in the next.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.switcher.SwitcherService;
import java.io.*;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import standin.LockerActivity;
import standin.PicturePicker;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwitcherTest {
	Application app = RuntimeEnvironment.getApplication();

	@After
	public void clean() {
		// File.delete fails on a missing file and on a folder that still holds anything. So the
		// loop removes the picture and then each parent it leaves empty, and stops at the first
		// folder with content left. When no picture was saved it does nothing.
		for (File f = PicturePicker.BG1; f != null && f.delete(); f = f.getParentFile()) {
		}
	}

	/** A lock screen with its SwitcherService running and the switches' first report shown. */
	LockerActivity start() {
		Intent i = new Intent().putExtra("isweatherserviceopened", true).putExtra("isfullscreen", true);
		LockerActivity a = Robolectric.buildActivity(LockerActivity.class, i).setup().get();
		Intent s;
		// Robolectric only records startService calls, so each recorded start is read here. A
		// SwitcherService start gets a fresh service that is created and started; any other start
		// is dropped.
		while ((s = shadowOf(app).getNextStartedService()) != null) {
			if (s.getComponent().getClassName().equals(SwitcherService.class.getName())) {
				Robolectric.buildService(SwitcherService.class, s).create().startCommand(0, 1);
			}
		}
		// Fake time moves only when told to; 300 ms lets the service's first report, and anything
		// the views post within that time, reach the icons.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return a;
	}

	/**
	 * Depth-first search that checks a view before its children and returns the first match, or
	 * null when no view is an instance of c.
	 */
	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v)) return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null) return t;
		}
		return null;
	}

	static int icon(SwitcherView s, int i) {
		// Robolectric's shadow tells which drawable resource the background was made from, so a
		// switch's state is read off the icon it shows.
		return shadowOf(s.switcherViews[i].getBackground()).getCreatedFromResId();
	}

	int tap(SwitcherView s, int i) {
		s.switcherViews[i].performClick();
		// idle runs only tasks that are already due, not delayed ones, before the icon is read.
		shadowOf(Looper.getMainLooper()).idle();
		return icon(s, i);
	}

	/** The handle slides the strip in and out; Wi-Fi, Bluetooth, the ringer and the flashlight follow taps. */
	@Test
	public void handleOpensStripAndItemsToggleSwitches() {
		LockerActivity a = start();
		SwitcherView s = find(a.root, SwitcherView.class);
		UnlockButton handle = find(a.root, UnlockButton.class);
		QuickBarView bar = find(a.root, QuickBarView.class);
		ViewGroup.MarginLayoutParams column = (ViewGroup.MarginLayoutParams) bar.getIconColumn().getLayoutParams();
		// Child 1 of the unlock button is the handle. The first click opens the strip at once
		// (left margin 0) and moves the icon column off to the left.
		handle.getChildAt(1).performClick();
		assertEquals(0, s.layoutParams.leftMargin);
		assertTrue(column.leftMargin < 0);

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// The expected icon follows whatever state Wi-Fi starts in, so the check doesn't depend on
		// the shadow's default.
		boolean on = wifi.isWifiEnabled();
		assertEquals(on ? R.drawable.switcher_wifi_on : R.drawable.switcher_wifi_off, icon(s, 1));
		assertEquals(on ? R.drawable.switcher_wifi_off : R.drawable.switcher_wifi_on, tap(s, 1));
		assertEquals(!on, wifi.isWifiEnabled());
		on = BluetoothAdapter.getDefaultAdapter().isEnabled();
		// For Bluetooth only the icon after the tap is checked: an adapter that was on shows the
		// off icon.
		assertEquals(on ? R.drawable.switcher_bt_off : R.drawable.switcher_bt_on, tap(s, 3));
		assertEquals(!on, BluetoothAdapter.getDefaultAdapter().isEnabled());
		// ringer: normal (off icon) -> vibrate -> silent (both on) -> normal
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(R.drawable.switcher_volume_off, icon(s, 5));
		assertEquals(R.drawable.switcher_volume_on, tap(s, 5));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(R.drawable.switcher_volume_on, tap(s, 5));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(R.drawable.switcher_volume_off, tap(s, 5));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		CameraManager cameras = app.getSystemService(CameraManager.class);
		// The camera is added only after the lock screen started, so the flashlight tap must work
		// with a camera that appeared later.
		shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		assertEquals(R.drawable.switcher_light_on, tap(s, 6));
		assertTrue(shadowOf(cameras).getTorchMode("0"));
		assertEquals(R.drawable.switcher_light_off, tap(s, 6));
		assertFalse(shadowOf(cameras).getTorchMode("0"));

		// On the second click the icon column returns to its scaled 15 at once. The strip is fully
		// out at minus its width only after 1 s of looper time.
		handle.getChildAt(1).performClick();
		assertEquals(DimensionUtil.scaleWidth(15), column.leftMargin);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(-s.switcherWidth, s.layoutParams.leftMargin);
	}

	/**
	 * Makes a red picture with a blue rectangle, saved as PNG so the colours survive exactly; the
	 * temp file is removed when the JVM exits.
	 */
	static File picture(int w, int h, Rect blue) throws IOException {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		Paint p = new Paint();
		p.setColor(Color.BLUE);
		new Canvas(b).drawRect(blue, p);
		File f = File.createTempFile("pic", ".png");
		f.deleteOnExit();
		try (OutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Item 0 -> picker -> crop -> bg1.jpg; the next start shows it, blurred behind the lock screen. */
	@Test
	public void customPictureBecomesBackgroundOnNextStart() throws Exception {
		LockerActivity a = start();
		SwitcherView s = find(a.root, SwitcherView.class);
		assertEquals(R.drawable.bg_add_icon_off, icon(s, 0));
		// Tapping item 0 ends the lock screen and starts an activity. Its intent goes to
		// PicturePicker.pick with an all-blue 1000x800 picture, and the last broadcast must then
		// carry the LAUNCHER_LOCK action.
		s.switcherViews[0].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.unlocked);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertTrue(PicturePicker.pick(pick, picture(1000, 800, new Rect(0, 0, 1000, 800))));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.evrotia.intent.action.LAUNCHER_LOCK", sent.get(sent.size() - 1).getAction());

		// A second lock screen reads the saved picture at the 720x1280 screen size. Its blurred
		// background is the same bitmap as defaultBitmap and is 90 px wide, an eighth of 720.
		LockerActivity b = start();
		WeatherView w = find(b.root, WeatherView.class);
		assertEquals(720, w.customBitmap.getWidth());
		assertEquals(1280, w.customBitmap.getHeight());
		Bitmap blurred = ((BitmapDrawable) find(b.root, LockScreenView.class).getBackground()).getBitmap();
		assertSame(w.defaultBitmap, blurred);
		assertEquals(90, blurred.getWidth());
		assertEquals(R.drawable.bg_add_icon_on, icon(find(b.root, SwitcherView.class), 0));
	}

	/** Centre crop to the aspect for a wide and a tall picture; an unreadable one is cancelled. */
	@Test
	public void cropKeepsCentreAtAspectAndUnreadablePictureWritesNothing() throws Exception {
		File out = new File(app.getCacheDir(), "out.jpg");
		File bad = File.createTempFile("bad", ".jpg");
		bad.deleteOnExit();
		// 9:16 of a wide 1000x800 keeps x 275..725, of a tall 400x1000 y 144..855: all blue
		File[] in = { picture(1000, 800, new Rect(275, 0, 725, 800)), picture(400, 1000, new Rect(0, 144, 400, 855)), bad };
		for (File f : in) {
			// aspectX 0.5625 is 9/16. For 1000x800 the crop is 800 high and 800*0.5625=450 wide,
			// starting at (1000-450)/2=275. For 400x1000 it is 400 wide and 400/0.5625≈711 high,
			// starting at (1000-711)/2≈144. In both cases the 90x160 output lies inside the blue.
			Intent i = new Intent(app, CropImageActivity.class).setData(Uri.fromFile(f))
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out)).putExtra("outputX", 90).putExtra("outputY", 160)
					.putExtra("aspectX", 0.5625f).putExtra("scale", true).putExtra("outputFormat", "JPEG");
			// setup() runs create, start and resume, and the result code is read straight after,
			// so the crop must finish within those calls.
			int result = shadowOf(Robolectric.buildActivity(CropImageActivity.class, i).setup().get()).getResultCode();
			// The empty temp file can't be decoded, so it must be cancelled and write no output.
			assertEquals(f == bad ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
			if (f == bad) {
				assertFalse(out.exists());
				continue;
			}
			Bitmap b = BitmapFactory.decodeFile(out.getPath());
			assertEquals(90, b.getWidth());
			assertEquals(160, b.getHeight());
			// JPEG is lossy, so the pixels are checked with margins (red under 60, blue over 200)
			// at two corners and the centre rather than for exact blue.
			for (int c : new int[] { b.getPixel(0, 0), b.getPixel(89, 159), b.getPixel(45, 80) }) {
				assertTrue(Integer.toHexString(c), Color.red(c) < 60 && Color.blue(c) > 200);
			}
			// Deleting the output after each good picture makes the exists check for the bad file,
			// which comes last, meaningful.
			out.delete();
		}
	}
}
