/*
 * Starts the lock screen only while the service lives: onCreate registers the screen-off receiver
 * and onDestroy removes it. After destroy, a screen-off broadcast launches nothing, and
 * LockServiceTest checks exactly that.
 */
package com.elrilix.livewallpaper.viva;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * While it runs, brings up MyLockActivity in a new task each time the screen goes off.
 */
public class MyLockScreenService extends Service {

	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lockIntent = new Intent(MyLockScreenService.this, MyLockActivity.class);
			// The receiver's context is the service, not an activity, and starting an activity
			// from there needs a new task.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lockIntent);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}
}
