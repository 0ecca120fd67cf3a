package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool.InfoReader;

/**
 * Page 1: the music volume slider above the missed-calls, unread-SMS and camera panels, in one
 * column. The two lists are read when the page is built and again on the host's "call" and "sms"
 * events.
 */
public final class ShortcutPage extends LinearLayout implements PageControl, BundleRestorable {

	PhoneStatusPanel phonePanel;
	SmsStatusPanel smsPanel;
	CameraPage cameraPanel;

	public ShortcutPage(Context context, HomePager host) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setLayoutParams(new LayoutParams(WeatherView.maxWidth, WeatherView.maxHeight));
		setBackgroundResource(R.drawable.bg_right);
		int width = WeatherView.maxWidth - WeatherView.padding * 2;

		addRow(new VolumeSliderView(context, width, host), width);
		phonePanel = new PhoneStatusPanel(context);
		// Hidden until the first missed call.
		phonePanel.setVisibility(View.GONE);
		addRow(phonePanel, width);
		smsPanel = new SmsStatusPanel(context);
		addRow(smsPanel, width);
		cameraPanel = new CameraPage(context);
		addRow(cameraPanel, width);

		loadCalls();
		loadMessages();
	}

	private void addRow(View row, int width) {
		LayoutParams lp = new LayoutParams(width, DisplayUtils.toPx(90));
		lp.topMargin = DisplayUtils.toScaledPx(80);
		addView(row, lp);
	}

	private void loadCalls() {
		phonePanel.setItems(InfoReader.readMissedCalls(getContext().getContentResolver()));
	}

	private void loadMessages() {
		smsPanel.setItems(InfoReader.readUnreadSms(getContext().getContentResolver()));
	}

	@Override
	public void onMonitor(Bundle extras) {
		String type = extras.getString("type");
		if ("call".equals(type)) {
			loadCalls();
		} else if ("sms".equals(type)) {
			loadMessages();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void showPage() {
	}

	/**
	 * HomePager calls this on RootView.onResume, when the pager may not have added its pages to
	 * the tree yet, so the panels are set up (their badges take touches) from here.
	 */
	@Override
	public void resume() {
		phonePanel.resume();
		smsPanel.resume();
		cameraPanel.resume();
	}

	@Override
	public void release() {
	}
}
