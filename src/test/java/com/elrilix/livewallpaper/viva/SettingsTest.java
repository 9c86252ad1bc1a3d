/*
 * Covers the two settings screens reached from MainActivity: SettingActivity for the wallpaper and
 * SetLockActivity for the lock. Values set on the preference widgets must come back through the
 * static getters, and the getters must give fixed defaults on an empty store. While ads are on, a
 * paid preference asks for a point before it changes. The helpers act as a user would: open clicks
 * a start button and builds the screen from the intent that click started, and click picks a row
 * in the screen's list.
 */
package com.elrilix.livewallpaper.viva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.elrilix.ads.w.AppConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Clears the points and config that aPaidSettingCostsOnePointWhileAdsAreOn sets, so no other
	 * test starts with ads on or points left.
	 */
	@After
	public void adsOff() {
		AppConnect.setPoints(0);
		AppConnect.setConfig(AdsView.ADS_KEY, null);
	}

	/** Opens a settings screen through its button on the start screen. */
	static <T extends PreferenceActivity> T open(int button, Class<T> screen) {
		MainActivity main = MainScreenTest.start();
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Fails at once if the button leads to a different screen. Building with the started
		// intent gives the screen the same intent it would get on a device.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void choose(PreferenceActivity screen, String key, String value) {
		((ListPreference) screen.findPreference(key)).setValue(value);
	}

	static void check(PreferenceActivity screen, String key, boolean on) {
		((CheckBoxPreference) screen.findPreference(key)).setChecked(on);
	}

	@Test
	public void wallpaperSettingsAreShownAndStored() {
		SettingActivity screen = open(R.id.saveScreenBtn, SettingActivity.class);
		assertNotNull(screen.findPreference("setmode"));
		// List values are stored as strings and the getters return numbers, e.g. "40" for
		// snow_size comes back as 40.
		choose(screen, "bg_img", "3");
		choose(screen, "snow_size", "40");
		choose(screen, "snow_count", "200");
		choose(screen, "set_effect", "2");
		check(screen, "openSnow", false);
		check(screen, "startmode", true);
		assertEquals(3, SettingActivity.getBigImg(screen));
		assertEquals(40, SettingActivity.getSnowSize(screen));
		assertEquals(200, SettingActivity.getSnowCount(screen));
		assertEquals(2, SettingActivity.getSetEffect(screen));
		assertFalse(SettingActivity.getOpenSnow(screen));
		assertTrue(SettingActivity.getStartMode(screen));
	}

	@Test
	public void lockSettingsAreShownAndStored() {
		SetLockActivity screen = open(R.id.exitBtn, SetLockActivity.class);
		assertNotNull(screen.findPreference("open_lock"));
		assertNotNull(screen.findPreference("open_lock_mode"));
		choose(screen, "lock_style", "2");
		choose(screen, "bg_img", "4");
		choose(screen, "move_ball", "3");
		choose(screen, "text_color", "4");
		choose(screen, "font_size", "80");
		choose(screen, "date_format", "dd.MM.yyyy");
		choose(screen, "water_lines_speed", "600");
		check(screen, "water_lines", false);
		check(screen, "music", true);
		check(screen, "vibration", true);
		assertEquals(2, SetLockActivity.getLockStyle(screen));
		assertEquals(4, SetLockActivity.getBigImg(screen));
		assertEquals(3, SetLockActivity.getBall(screen));
		// text_color 4 reads back as opaque red; the full mapping is checked in
		// gettersDefaultsAndTextColours.
		assertEquals(0xffff0000, SetLockActivity.getTextColor(screen));
		assertEquals(80, SetLockActivity.getFontSize(screen));
		assertEquals("dd.MM.yyyy", SetLockActivity.getDateFormat(screen));
		assertEquals(600, SetLockActivity.getWaterSpeed(screen));
		assertFalse(SetLockActivity.getWater(screen));
		assertTrue(SetLockActivity.getMusic(screen));
		assertTrue(SetLockActivity.getVib(screen));
	}

	@Test
	public void gettersDefaultsAndTextColours() {
		// Nothing has been stored for this context, so each getter falls back to its default.
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(0, SettingActivity.getBigImg(context));
		assertEquals(30, SettingActivity.getSnowSize(context));
		assertEquals(100, SettingActivity.getSnowCount(context));
		assertEquals(0, SettingActivity.getSetEffect(context));
		assertTrue(SettingActivity.getOpenSnow(context));
		assertFalse(SettingActivity.getStartMode(context));
		assertEquals(1, SetLockActivity.getLockStyle(context));
		assertEquals(60, SetLockActivity.getFontSize(context));
		assertEquals("yyyy-MM-dd", SetLockActivity.getDateFormat(context));
		assertEquals(0, SetLockActivity.getBall(context));
		assertEquals(300, SetLockActivity.getWaterSpeed(context));
		assertTrue(SetLockActivity.getWater(context));
		assertFalse(SetLockActivity.getMusic(context));
		assertFalse(SetLockActivity.getVib(context));

		// The array index is the stored text_color value from 0 to 8, so 0, 3 and 8 all give
		// white.
		int[] colours = { 0xffffffff, 0xff000000, 0xff888888, 0xffffffff, 0xffff0000, 0xff00ff00,
				0xff0000ff, 0xffffff00, 0xffffffff };
		for (int value = 0; value <= 8; value++) {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString("text_color", String.valueOf(value)).commit();
			assertEquals(colours[value], SetLockActivity.getTextColor(context));
		}
	}

	/** Clicks the preference as a user would, in the screen's list. */
	static void click(PreferenceActivity screen, String key) {
		// Only the root's own preferences are searched, and a row is clicked at the same position
		// it has in the root. A key inside a nested group is never clicked.
		PreferenceScreen root = screen.getPreferenceScreen();
		for (int i = 0; i < root.getPreferenceCount(); i++) {
			if (key.equals(root.getPreference(i).getKey())) {
				screen.getListView().performItemClick(null, i, i);
			}
		}
	}

	static String pointsDialogAfterClick(PreferenceActivity screen, String key) {
		// Comparing the count of shown dialogs before and after the click tells whether the click
		// opened one. If it did not, null is returned: the preference cost nothing this time.
		int dialogs = ShadowAlertDialog.getShownDialogs().size();
		click(screen, key);
		if (ShadowAlertDialog.getShownDialogs().size() == dialogs) {
			return null;
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Accepts the points offer and returns the message of the dialog shown after it.
		MainScreenTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aPaidSettingCostsOnePointWhileAdsAreOn() {
		AppConnect.setConfig(AdsView.ADS_KEY, "on");
		SetLockActivity lock = open(R.id.exitBtn, SetLockActivity.class);
		// With 0 points the music click ends in the failure message, and isFull stays false.
		assertEquals("积分不足，请先赚取积分。", pointsDialogAfterClick(lock, "music"));
		assertFalse(AdsView.isFull(lock));

		// One point pays for one paid click. The balance drops to 0, isFull turns true, and music
		// then opens no dialog at all.
		AppConnect.setPoints(1);
		pointsDialogAfterClick(lock, "open_lock_mode");
		assertTrue(AdsView.isFull(lock));
		assertEquals(0, MainScreenTest.balance(lock));
		assertEquals(null, pointsDialogAfterClick(lock, "music"));
		assertTrue(((CheckBoxPreference) lock.findPreference("open_lock_mode")).isChecked());

		// The paid state carries over to the wallpaper screen: openSnow opens no dialog, and
		// setmode reads checked there.
		SettingActivity settings = open(R.id.saveScreenBtn, SettingActivity.class);
		assertEquals(null, pointsDialogAfterClick(settings, "openSnow"));
		assertTrue(((CheckBoxPreference) settings.findPreference("setmode")).isChecked());
		// Opens the lock screen once more after the purchase; any exception while building it
		// fails the test.
		open(R.id.exitBtn, SetLockActivity.class);
	}
}
