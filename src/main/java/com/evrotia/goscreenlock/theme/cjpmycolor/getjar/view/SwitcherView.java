/*
 * Builds a vertical column of seven switcher items that slides in from the left edge. Each slot
 * index ties together a switch type, an on icon and an off icon across three parallel arrays.
 * Construction starts the switcher service, registers a receiver that updates icons from change
 * broadcasts, and posts an initial state 0 broadcast; release unregisters and stops the service. A
 * tap on slot 0 opens the picture activity, and a tap on any other slot flips its icon locally and
 * broadcasts a toggle request.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;

import java.io.File;

public final class SwitcherView extends LinearLayout implements ReloadableView, AlarmRefreshable, View.OnClickListener {
	FrameLayout.LayoutParams layoutParams;
	private Context context;
	private BroadcastReceiver receiver;
	private BroadcastReceiver switchReceiver;
	/**
	 * Filled by initSwitchers and nulled by release; its length sets how many children the column
	 * holds.
	 */
	SwitcherItem[] switcherViews = new SwitcherItem[7];
	int switcherWidth = DimensionUtil.scaleX(120);
	public boolean opened = false;

	/**
	 * Slot order fixes the pairing with onIcons and offIcons, so all three arrays must change
	 * together; the receiver searches this array by type.
	 */
	int[] switchTypes = { 24, 21, 20, 15, 19, 5, 13 };

	int[] onIcons = { R.drawable.bg_add_icon_on, R.drawable.switcher_wifi_on,
			R.drawable.switcher_data_on, R.drawable.switcher_bt_on,
			R.drawable.switcher_air_on, R.drawable.switcher_volume_on,
			R.drawable.switcher_light_on };

	int[] offIcons = { R.drawable.bg_add_icon_off, R.drawable.switcher_wifi_off,
			R.drawable.switcher_data_off, R.drawable.switcher_bt_off,
			R.drawable.switcher_air_off, R.drawable.switcher_volume_off,
			R.drawable.switcher_light_off };

	public SwitcherView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		this.context = context;
		// One button size plus spacing for each of the seven icons.
		int height = (UnlockButton.size + UnlockButton.spacing) * offIcons.length;

		layoutParams = new FrameLayout.LayoutParams(switcherWidth, height, Gravity.LEFT | Gravity.BOTTOM);
		// A negative left margin equal to the width keeps the panel off screen until show sets it
		// to zero.
		layoutParams.leftMargin = -switcherWidth;
		setLayoutParams(layoutParams);
		initSwitchers();

		Intent intent = new Intent();
		intent.setClass(getContext(), SwitcherService.class);
		getContext().startService(intent);

		IntentFilter filter = new IntentFilter();
		filter.addAction("name_switch_wifi_change");
		filter.addAction("name_switch_gprs_change");
		filter.addAction("name_switch_ringer_change");
		filter.addAction("name_flash_light_change");
		filter.addAction("name_switch_airplane_change");
		filter.addAction("name_switch_blue_tooth_change");
		switchReceiver = new SwitcherReceiver(this);
		this.context.registerReceiver(this.switchReceiver, filter);

		postDelayed(new SwitcherOpenTask(this), 200);

	}

	private void initSwitchers() {
		for (int i = 0; i < switcherViews.length; i++) {
			switcherViews[i] = new SwitcherItem(getContext());
			switcherViews[i].setOnClickListener(this);
			
			if (i == 0) {
				// the first item shows as on when a custom picture has been saved
				boolean isCustomed = new File("/data/data/com.evrotia.goscreenlock.theme.cjpmycolor.getjar/files"
						+ GetPictureActivity.bgPaths[0]).isFile();
				if (isCustomed) {
					switcherViews[i].setIcon(onIcons[i]);
				} else {
					switcherViews[i].setIcon(offIcons[i]);
				}
			} else {
				switcherViews[i].setIcon(offIcons[i]);
			}
			// The tag stores the switch type, but onClick finds the slot by its position.
			switcherViews[i].setTag(switchTypes[i]);
			addView(switcherViews[i]);
		}
	}


	public void show() {
		opened = true;
		setClickable(true);
		// Each child starts 50 ms after the one before it, so the seventh starts at 300 ms;
		// fillAfter keeps every child at its end position.
		for (int i = 0; i < getChildCount(); i++) {
			layoutParams.leftMargin = 0;
			setLayoutParams(layoutParams);

			TranslateAnimation animation = new TranslateAnimation(-switcherWidth, 0, 0, 0);
			animation.setFillAfter(true);
			animation.setInterpolator(new OvershootInterpolator());
			animation.setDuration(200);
			animation.setStartOffset(i * 50);
			View child = getChildAt(i);
			child.requestLayout();
			child.startAnimation(animation);
		}

	}

	public void hide() {
		opened = false;
		setClickable(false);
		int max = getChildCount();
		for (int i = 0; i < max; i++) {
			Log.i("ddd", "i =" + i + " max = " + max);

			TranslateAnimation animation = new TranslateAnimation(0, -switcherWidth, 0, 0);
			animation.setFillAfter(true);
			animation.setInterpolator(new OvershootInterpolator());
			animation.setDuration(200);
			animation.setStartOffset(i * 50);
			View child = getChildAt(i);
			child.requestLayout();
			child.startAnimation(animation);
			
			// Only the last child, which starts latest and so ends last, gets the hide listener.
			if (i == max - 1) {
				animation.setAnimationListener(new SwitcherHideListener(this));
			}
		}
	}

	@Override
	public void onClick(View v) {

		int index = -1;
		int i = 0;
		// Finds the tapped item's position among the children; a view that is not found leaves
		// index at -1, and the tap is ignored.
		for (int max = getChildCount(); i < max; i++) {
			if (getChildAt(i) != v)
				continue;
			index = i;
			break;
		}

		if ((index < 0) || (index >= switchTypes.length))
			return;
		if (index == 0) {
			// Slot 0 has no switch to toggle; it launches the picture activity with index 0
			// through LockActions.
			Intent pictureIntent = new Intent("com.evrotia.goscreenlock.theme.cjpmycolor.getjar.GetPictureActivity");
			pictureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pictureIntent.putExtra("index", 0);
			LockActions.performAction(getContext(), null, pictureIntent);

		} else {
			// The icon flips before any reply arrives; a later change broadcast handled by the
			// receiver can overwrite it.
			switcherViews[index].switcherStatus = !switcherViews[index].switcherStatus;
			switcherViews[index].setIcon(switcherViews[index].switcherStatus ? this.onIcons[index] : this.offIcons[index]);

			int type = this.switchTypes[index];
			Intent intent = new Intent(
					"com.evrotia.goscreenlock.theme.cjpmycolor.getjar.switch");
			Bundle bundle = new Bundle();
			// State 1 carries the tapped slot's switch type, for example 21 for slot 1.
			bundle.putInt("switch_state", 1);
			bundle.putInt("switch_type", type);
			intent.putExtras(bundle);
			getContext().sendBroadcast(intent);
		}

	}

	@Override
	public void release() {
		// Unregister failures are printed and skipped, so the service is still stopped.
		if (switchReceiver != null) {
			try {
				 getContext().unregisterReceiver(switchReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (receiver != null) {
			try {
				getContext().unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (switcherViews != null) {
			for (int i = 0; i < switcherViews.length; i++) {
				switcherViews[i] = null;
			}
		}
		switcherViews = null;

		Intent intent = new Intent();
		intent.setClass(getContext(), SwitcherService.class);
		getContext().stopService(intent);

	}

	@Override
	public void refreshAlarm() {
	}
}
