package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.switcher;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Runs the switcher's toggles. On the switch broadcast, switch_state 0 reports every switch and
 * switch_state 1 toggles the one of switch_type and reports it. A report goes out on the status
 * action SwitcherReceiver maps to the type, with STATUS1 1 for on and 0 for off; the ringer
 * reports its mode instead (0 silent, 1 vibrate, 2 normal).
 */
public final class SwitcherService extends Service {

	static final String ACTION_SWITCH = "com.evrotia.goscreenlock.theme.cjpmycolor.getjar.switch";

	/** Wi-Fi, mobile data, Bluetooth, airplane mode, ringer, flashlight, with their status actions. */
	private static final int[] TYPES = { 21, 20, 15, 19, 5, 13 };
	private static final String[] ACTIONS = { "name_switch_wifi_change", "name_switch_gprs_change",
			"name_switch_blue_tooth_change", "name_switch_airplane_change", "name_switch_ringer_change",
			"name_flash_light_change" };

	/** The torch's state can't be read back, so the service keeps what it last set. */
	private boolean torchOn;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("switch_state", 0) == 1) {
				int type = intent.getIntExtra("switch_type", -1);
				toggle(type);
				report(type);
			} else {
				for (int type : TYPES) {
					report(type);
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ACTION_SWITCH));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void toggle(int type) {
		switch (type) {
		case 21:
			wifi().setWifiEnabled(!wifi().isWifiEnabled());
			break;
		case 20:
			telephony().setDataEnabled(!telephony().isDataEnabled());
			break;
		case 15:
			BluetoothAdapter adapter = bluetooth();
			if (adapter != null) {
				if (adapter.isEnabled()) {
					adapter.disable();
				} else {
					adapter.enable();
				}
			}
			break;
		case 19:
			Settings.Global.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1 - state(19));
			break;
		case 5:
			// normal -> vibrate -> silent -> normal
			int mode = audio().getRingerMode();
			audio().setRingerMode(mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
					: mode == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT
							: AudioManager.RINGER_MODE_NORMAL);
			break;
		case 13:
			CameraManager camera = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			try {
				String[] ids = camera.getCameraIdList();
				if (ids.length > 0) {
					camera.setTorchMode(ids[0], !torchOn);
					torchOn = !torchOn;
				}
			} catch (CameraAccessException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private int state(int type) {
		switch (type) {
		case 21:
			return wifi().isWifiEnabled() ? 1 : 0;
		case 20:
			return telephony().isDataEnabled() ? 1 : 0;
		case 15:
			return bluetooth() != null && bluetooth().isEnabled() ? 1 : 0;
		case 19:
			return Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		case 5:
			return audio().getRingerMode();
		default:
			return torchOn ? 1 : 0;
		}
	}

	private void report(int type) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i] == type) {
				sendBroadcast(new Intent(ACTIONS[i]).putExtra("STATUS1", state(type)));
			}
		}
	}

	private WifiManager wifi() {
		return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	private BluetoothAdapter bluetooth() {
		return ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	private AudioManager audio() {
		return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}
}
