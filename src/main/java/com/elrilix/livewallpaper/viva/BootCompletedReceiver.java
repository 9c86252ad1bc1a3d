package com.elrilix.livewallpaper.viva;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class BootCompletedReceiver extends BroadcastReceiver {
	private final String LOCK_SCREEN_ON_OFF = "open_lock";
	private boolean mIsLockScreenOn ;
	@Override
	public void onReceive(Context context, Intent intent) {
		mIsLockScreenOn = PreferenceManager.getDefaultSharedPreferences(context)
		.getBoolean(LOCK_SCREEN_ON_OFF, false);
		// On boot, acts only if the user turned open_lock on (default false). It then
		// starts the lock screen service and disables the system keyguard.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			if (mIsLockScreenOn){
				context.startService(new Intent(context, MyLockScreenService.class));
				EnableSystemKeyguard(true, context);
			}
		}
	}
	/**
	 * bEnable is not read, so this always disables the keyguard through a lock tagged "waterLock".
	 */
	public void EnableSystemKeyguard(boolean bEnable, Context context){   
    	KeyguardManager mKeyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);   
        KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("waterLock");
        mKeyguardLock.disableKeyguard();
    }
}
