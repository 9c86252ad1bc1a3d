/*
 * Covers how the lock settings screen, the service's screen-off receiver and the boot broadcast
 * start and stop the lock. The shadow application records started and stopped services and
 * activities, and each getNext call takes one entry off its list. Broadcasts wait on the main
 * looper until a test idles it.
 */
package com.elrilix.livewallpaper.viva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	/**
	 * Reads the keyguard state through the shadow of a newly made keyguard lock.
	 */
	private boolean keyguardEnabled() {
		KeyguardManager manager = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		return shadowOf(manager.newKeyguardLock("test")).isEnabled();
	}

	private boolean lockServiceIn(Intent intent) {
		// A null intent means nothing was recorded, which counts as no lock service.
		return intent != null && MyLockScreenService.class.getName().equals(intent.getComponent().getClassName());
	}

	@Test
	public void lockSettingsStartTheServiceAndOpenLockDecidesOnStop() {
		// setup runs the screen up to resume, and in doing so the settings screen starts the lock
		// service.
		ActivityController<SetLockActivity> screen = Robolectric.buildActivity(SetLockActivity.class).setup();
		assertTrue(lockServiceIn(shadowApp.getNextStartedService()));
		((CheckBoxPreference) screen.get().findPreference("open_lock")).setChecked(true);
		// Stopping the screen with open_lock checked turns the keyguard off and leaves the service
		// running.
		screen.pause().stop();
		assertFalse(keyguardEnabled());
		assertNull(shadowApp.getNextStoppedService());

		// The same stop with open_lock unchecked turns the keyguard back on and stops the service.
		screen.restart().resume();
		((CheckBoxPreference) screen.get().findPreference("open_lock")).setChecked(false);
		screen.pause().stop();
		assertTrue(keyguardEnabled());
		assertTrue(lockServiceIn(shadowApp.getNextStoppedService()));
	}

	@Test
	public void screenOffBringsUpTheLockScreenWhileTheServiceRuns() {
		// Style 2 is the value under which the started lock activity shows its pageLock view.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lock_style", "2").commit();
		ServiceController<MyLockScreenService> service = Robolectric.buildService(MyLockScreenService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is only queued; idling the main looper delivers it to the receiver
		// registered in onCreate.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowApp.getNextStartedActivity();
		assertEquals(MyLockActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		MyLockActivity lock = Robolectric.buildActivity(MyLockActivity.class, started).setup().get();
		assertTrue(lock.pageLock.isShown());

		// destroy unregisters the receiver, so the second screen-off must start no activity.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowApp.getNextStartedActivity());
	}

	/**
	 * Stores the open_lock choice, then sends and delivers the boot broadcast, as at device start.
	 */
	private void boot(boolean lockOn) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("open_lock", lockOn).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void afterBootTheLockComesBackOnlyWhenItIsOn() {
		boot(false);
		assertNull(shadowApp.getNextStartedService());
		assertTrue(keyguardEnabled());

		boot(true);
		assertTrue(lockServiceIn(shadowApp.getNextStartedService()));
		assertFalse(keyguardEnabled());
	}
}
