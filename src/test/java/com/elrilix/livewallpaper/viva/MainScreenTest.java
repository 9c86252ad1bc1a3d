/*
 * Drives MainActivity: its button labels, the one-time shortcut request, the live wallpaper
 * picker, the leave dialog and buying ad removal with points. Before each test the points are
 * zeroed and the ads config is set to on, which keeps AdsviewBtn visible. The static helpers
 * (start, click, balance) are shared with SettingsTest.
 */
package com.elrilix.livewallpaper.viva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilix.ads.w.AppConnect;
import com.elrilix.ads.w.UpdatePointsNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static final String SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	@Before
	public void adsOn() {
		AppConnect.setPoints(0);
		AppConnect.setConfig(AdsView.ADS_KEY, "on");
	}

	/**
	 * Idling the main looper after the click runs whatever the click posted. The caller then sees
	 * the dialog or the state it leads to.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static int balance(Context context) {
		// The one-element array lets the anonymous notifier hand the total out. The value is there
		// only if getPoints calls back before returning; otherwise 0 is returned.
		final int[] balance = new int[1];
		AppConnect.getInstance(context).getPoints(new UpdatePointsNotifier() {
			public void getUpdatePoints(String name, int total) {
				balance[0] = total;
			}

			public void getUpdatePointsFailed(String error) {
			}
		});
		return balance[0];
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String word(MainActivity activity, int id) {
		// Takes the first child of the button's layout as its label, so each of these buttons must
		// be a group whose first child is a TextView.
		return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getText().toString();
	}

	static int shortcutBroadcasts() {
		int count = 0;
		// Counts every broadcast the application has sent in this test with the install-shortcut
		// action.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (SHORTCUT.equals(sent.getAction())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void startScreenShowsItsButtonsAndAsksForTheShortcutOnce() {
		MainActivity activity = start();
		assertEquals("动态壁纸", word(activity, R.id.openScreenBtn));
		assertEquals("壁纸设置", word(activity, R.id.saveScreenBtn));
		assertEquals("锁屏设置", word(activity, R.id.exitBtn));
		assertEquals("去除广告", word(activity, R.id.AdsviewBtn));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.AdsviewBtn).getVisibility());
		// The first start sends one request and stores shorcut as true. The second start finds the
		// flag and sends none, so the count stays 1.
		assertEquals(1, shortcutBroadcasts());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("shorcut", false));

		start();
		assertEquals(1, shortcutBroadcasts());
	}

	@Test
	public void liveWallpaperButtonOpensThePickerList() {
		MainActivity activity = start();
		activity.findViewById(R.id.openScreenBtn).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.wallpaper.livepicker.LiveWallpaperListActivity",
				started.getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity activity = start();
		// true means the back key was taken: a confirmation dialog opens instead of leaving.
		// Cancelling keeps the activity; confirming finishes it.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出应用？", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Returns the offer dialog itself so its message can be checked. Any dialog shown after
	 * accepting it is then the latest one.
	 */
	static AlertDialog clickRemoveAdsAndUsePoints(MainActivity activity) {
		activity.findViewById(R.id.AdsviewBtn).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		click(offer, DialogInterface.BUTTON_POSITIVE);
		return offer;
	}

	@Test
	public void removingAdsWithTooFewPointsShowsTheFailure() {
		AppConnect.setPoints(3);
		MainActivity activity = start();
		AlertDialog offer = clickRemoveAdsAndUsePoints(activity);
		// The offer message ends with the current balance, 3 here. That is too few, so the failure
		// dialog follows and removal is not stored.
		assertTrue(shadowOf(offer).getMessage().toString().endsWith("3"));
		AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("积分不足，请先赚取积分。", shadowOf(failure).getMessage().toString());
		assertFalse(AdsView.isRemoveAds(activity));
	}

	@Test
	public void removingAdsSpendsTenPointsAndHidesTheButtonNextTime() {
		// 12 points minus the 10 that removal costs leaves a balance of 2, and both isRemoveAds
		// and isFull turn true.
		AppConnect.setPoints(12);
		MainActivity activity = start();
		clickRemoveAdsAndUsePoints(activity);
		assertTrue(AdsView.isRemoveAds(activity));
		assertTrue(AdsView.isFull(activity));
		assertEquals(2, balance(activity));

		// A newly started MainActivity reads the stored removal and hides the button.
		assertEquals(View.INVISIBLE, start().findViewById(R.id.AdsviewBtn).getVisibility());
	}
}
