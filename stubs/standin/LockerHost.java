package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.core.LockServiceManager;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * The start: stands in for the locker host and the phone around the theme. It runs the lock screen
 * under Robolectric on a 720x1280 screen, with the host's extras, the phone's stores, the weather
 * server and the picked picture taken from the key=value file named by -Dlocker.input, then takes
 * the steps listed under "steps". After the start and after each step it prints the text that the
 * screen shows and writes a PNG of it into target/locker/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockerHost {

	private static final List<String> BOOLEANS = Arrays.asList("isdisplaydate", "islocksound",
			"isunlocksound", "isquake", "isfullscreen", "isweatherserviceopened");
	private static final List<String> INTS = Arrays.asList("istime24", "call", "sms", "lockbg",
			"batterystate", "batterylevel", "weathertype");
	private static final List<String> FLOATS = Arrays.asList("currtemperature", "hightemperature",
			"lowtemperature");
	private static final List<String> STRINGS = Arrays.asList("dateformat", "cityname");

	private final Application app = RuntimeEnvironment.getApplication();
	private final Map<String, ServiceController<?>> services = new HashMap<>();
	private final File outDir = new File("target/locker");
	private Properties input = new Properties();
	private Bundle extras = new Bundle();
	private LockerActivity lock;
	private HttpServer weatherServer;
	private boolean lockRequested;
	private int shots;

	@Test
	public void run() throws Exception {
		String path = System.getProperty("locker.input");
		if (path != null && !path.isEmpty()) {
			try (InputStreamReader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
				input.load(in);
			}
		}
		for (String key : input.stringPropertyNames()) {
			String value = input.getProperty(key).trim();
			if (BOOLEANS.contains(key)) {
				extras.putBoolean(key, Boolean.parseBoolean(value));
			} else if (INTS.contains(key)) {
				extras.putInt(key, Integer.parseInt(value));
			} else if (FLOATS.contains(key)) {
				extras.putFloat(key, Float.parseFloat(value));
			} else if (STRINGS.contains(key)) {
				extras.putString(key, value);
			}
		}
		PhoneStoreProvider.install(input);
		weatherServer = WeatherServer.install(app, input);
		if (input.containsKey("alarm")) {
			Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED,
					input.getProperty("alarm"));
		}
		if (input.containsKey("page")) {
			ThemeSetProvider.setCurrentPage(app, Integer.parseInt(input.getProperty("page").trim()));
		}
		// The phone has one camera with a flash, for the switcher's flashlight.
		shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				lockRequested = true;
			}
		}, new IntentFilter("com.evrotia.intent.action.LAUNCHER_LOCK"));
		outDir.mkdirs();
		// A fresh phone: no custom picture from an earlier run.
		PicturePicker.BG1.delete();
		open();
		show("start");
		for (String step : input.getProperty("steps", "").split(",")) {
			if (!step.trim().isEmpty()) {
				take(step.trim().split(":"));
				settle();
				if (lockRequested) {
					lockRequested = false;
					open();
				}
				show(step.trim());
			}
		}
	}

	private void open() throws Exception {
		lock = Robolectric.buildActivity(LockerActivity.class, new Intent().putExtras(extras)).setup().get();
		settle();
	}

	/** Runs what the phone would run by itself: started services, the theme's executor, the main looper. */
	private void settle() throws Exception {
		// Three rounds let a service started by an earlier round's work run too. Anything started
		// during the third round waits for the next settle, whereas a phone keeps chaining without
		// a limit.
		for (int round = 0; round < 3; round++) {
			Intent intent;
			while ((intent = shadowOf(app).getNextStoppedService()) != null) {
				// On a phone, stopService destroys a started, unbound service. Here a recorded
				// stop destroys the controller kept for that class, and a stop for a class never
				// started here is ignored.
				ServiceController<?> service = services.remove(intent.getComponent().getClassName());
				if (service != null) {
					service.destroy();
				}
			}
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				String name = intent.getComponent().getClassName();
				ServiceController<?> service = services.get(name);
				// One controller per class name, so a repeated start reaches the same instance
				// with a new onStartCommand, as a phone does for a running service, instead of
				// creating it again.
				if (service == null) {
					service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
					services.put(name, service);
				}
				// startId is the round number plus one, not a count per start as on a phone, so
				// two starts in one round share an id.
				service.withIntent(intent).startCommand(0, round + 1);
			}
			// The no-op task returns once it has run on the theme's executor; the 10 s limit turns
			// a stuck executor into a TimeoutException.
			LockServiceManager.getInstance().submit(() -> { }).get(10, TimeUnit.SECONDS);
			// The main looper is paused under Robolectric, so clock time moves only here; each
			// round advances 300 ms and runs what falls due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
	}

	private void take(String[] step) throws Exception {
		String what = step[0], arg = step.length > 1 ? step[1] : "";
		switch (what) {
		case "page":
			((ViewGroup) one(QuickBarView.class).getIconColumn()).getChildAt(Integer.parseInt(arg)).performClick();
			break;
		case "swipe":
			drag(one(HomePager.class), 0, -DimensionUtil.scaleY(Integer.parseInt(arg)));
			break;
		case "monitor":
			// The host's event carries its extras, so a weather event brings the input's weather.
			Bundle event = new Bundle(extras);
			event.putString("type", arg);
			event.putInt("param", Integer.parseInt(step[2]));
			lock.root.onMonitor(event);
			break;
		case "preview":
			one(ThemePreviewButton.class).performClick();
			break;
		case "refresh":
			for (View child : children(one(WeatherView.class))) {
				if (child.hasOnClickListeners()) {
					child.performClick();
				}
			}
			break;
		case "server":
			weatherServer.stop(0);
			break;
		case "handle":
			one(UnlockButton.class).getChildAt(1).performClick();
			break;
		case "switch":
			SwitcherView strip = one(SwitcherView.class);
			strip.getChildAt(Integer.parseInt(arg)).performClick();
			if (arg.equals("0")) {
				settle();
				System.out.println("  picked: " + PicturePicker.pick(shadowOf(app).getNextStartedActivity(), picture()));
			}
			break;
		case "volume":
			View track = children(one(VolumeSliderView.class)).get(1);
			float x = track.getWidth() * Float.parseFloat(arg);
			touch(track, MotionEvent.ACTION_DOWN, x, 1);
			touch(track, MotionEvent.ACTION_UP, x, 1);
			break;
		case "phone":
		case "sms":
		case "camera":
			panel(what, arg);
			break;
		case "calendar":
			children(one(CalendarPanelView.class)).get(arg.equals("prev") ? 1 : 2).performClick();
			break;
		case "addnotes":
			children(one(CalendarEventsView.class)).get(0).performClick();
			break;
		case "pause":
			lock.root.onPause();
			break;
		case "resume":
			lock.root.onResume();
			break;
		case "wait":
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg)));
			break;
		case "lock":
			open();
			break;
		default:
			throw new IllegalArgumentException("unknown step " + what);
		}
	}

	/** The picture file named by "picture", or for "WxH" one made here of that size. */
	private File picture() throws Exception {
		String value = input.getProperty("picture", "");
		if (!value.matches("\\d+x\\d+")) {
			return new File(value);
		}
		String[] size = value.split("x");
		Bitmap made = Bitmap.createBitmap(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(made);
		canvas.drawColor(0xFF3D7AB8);
		Paint paint = new Paint();
		paint.setColor(0xFFF2C14E);
		canvas.drawCircle(made.getWidth() / 2f, made.getHeight() / 2f, made.getHeight() / 3f, paint);
		File file = new File(outDir, "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			made.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** "open" taps the badge, "unlock" slides it past half the box, "short" slides it a little, "next" pages the list. */
	private void panel(String name, String how) {
		Class<? extends View> type = name.equals("phone") ? PhoneStatusPanel.class
				: name.equals("sms") ? SmsStatusPanel.class : CameraPage.class;
		View panel = one(type);
		View badge = find(panel, BadgeView.class).get(0);
		View list = find(panel, PagedScrollView.class).get(0);
		if (how.equals("next")) {
			drag(list, 0, -list.getHeight() / 2f - 1);
		} else {
			float dx = how.equals("unlock") ? list.getWidth() * 0.6f : how.equals("short") ? list.getWidth() * 0.2f : 0;
			drag(badge, dx, 0);
		}
	}

	private void drag(View view, float dx, float dy) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 4; step++) {
			touch(view, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4);
		}
		touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both "now", and the clock doesn't move between calls. So
		// every event of a drag carries the same time, unlike a real gesture, whose later events
		// come after its down.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Prints the text on the screen and what the host saw, and writes a picture of the screen. */
	private void show(String label) throws Exception {
		System.out.println("== " + label + " ==");
		if (lock.unlocked) {
			System.out.println("  unlocked, target: " + lock.unlockTarget);
			Intent started;
			while ((started = shadowOf(app).getNextStartedActivity()) != null) {
				System.out.println("  started: " + started.getAction() + " " + (started.getData() == null ? "" : started.getData()));
			}
			return;
		}
		while (shadowOf(app).getNextStartedActivity() != null) {
			// Activities started while the screen stays locked (the picture picker's) were run above.
		}
		View root = lock.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The first frame starts the animations; the picture is taken once they have run. Nothing
		// renders frames here, so each draw is given the time a frame would have.
		Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
		ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		root.draw(new Canvas(picture));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		picture.eraseColor(0);
		root.draw(new Canvas(picture));
		File file = new File(outDir, String.format("%02d-%s.png", shots++, label.replace(':', '-')));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		for (TextView text : find(lock.root, TextView.class)) {
			if (text.isShown() && text.getText().length() > 0 && text.getGlobalVisibleRect(new Rect())) {
				System.out.println("  " + text.getClass().getSimpleName() + ": " + text.getText().toString().replace('\n', ' '));
			}
		}
		SwitcherView strip = one(SwitcherView.class);
		StringBuilder items = new StringBuilder();
		for (View item : children(strip)) {
			items.append(' ').append(app.getResources().getResourceEntryName(
					shadowOf(item.getBackground()).getCreatedFromResId()));
		}
		System.out.println("  page " + one(HomePager.class).getViewPager().getCurrentItem() + ", music volume "
				+ app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC)
				+ ", switcher " + (strip.opened ? "open:" : "closed:") + items);
		System.out.println("  picture: " + file);
	}

	private <T extends View> T one(Class<T> type) {
		return find(lock.root, type).get(0);
	}

	private static List<View> children(ViewGroup group) {
		List<View> children = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			children.add(group.getChildAt(i));
		}
		return children;
	}

	private static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (View child : children((ViewGroup) view)) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}
}
