package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.LockerActivity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class SmokeTest {
	@Test
	public void starts() {
		Intent i = new Intent().putExtra("isdisplaydate", true).putExtra("isweatherserviceopened", true).putExtra("cityname", "Oslo").putExtra("currtemperature", 50f);
		LockerActivity a = Robolectric.buildActivity(LockerActivity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("root " + a.root.getWidth() + "x" + a.root.getHeight());
		com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions.unlock(a, "home");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.unlocked);
		assertEquals("home", a.unlockTarget);
	}
}
