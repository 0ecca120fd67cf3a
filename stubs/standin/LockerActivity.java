package standin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view.RootView;

/**
 * Stand-in for the locker host app, which can't be had: it creates RootView with the theme's
 * context, calls onStart(extras) and onResume(), hands onMonitor the host's events, and on the
 * theme's unlock request ends the lock screen with onPause(), onStop() and onDestroy().
 */
public class LockerActivity extends Activity {

	public RootView root;
	/** The target of the theme's unlock request, once one came. */
	public String unlockTarget;
	public boolean unlocked;

	private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			unlockTarget = intent.getStringExtra(LockActions.EXTRA_TARGET);
			endLockScreen();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		root = new RootView(this);
		setContentView(root);
		registerReceiver(unlockReceiver, new IntentFilter(LockActions.ACTION_UNLOCK));
		Bundle extras = getIntent().getExtras();
		root.onStart(extras == null ? new Bundle() : extras);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!unlocked) {
			root.onResume();
		}
	}

	/** The host's event, as type and param. */
	public void monitor(String type, int param) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("param", param);
		root.onMonitor(bundle);
	}

	void endLockScreen() {
		if (unlocked) {
			return;
		}
		unlocked = true;
		unregisterReceiver(unlockReceiver);
		root.onPause();
		root.onStop();
		root.onDestroy();
		finish();
	}
}
