/*
 * Checks the rules behind ads: the local-hour window seen through AdsView.getDate, the config
 * value and its effect on AdsviewBtn, and the key and offers flags. Both tests change global state
 * (the default time zone, AdsView.ADS_KEY and the AppConnect config), so restore puts back what
 * the test object saved.
 */
package com.elrilix.livewallpaper.viva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elrilix.ads.w.AppConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AdsRulesTest {
	private final TimeZone zone = TimeZone.getDefault();
	private final String key = AdsView.ADS_KEY;

	/**
	 * Runs after each test even when an assertion fails, so later tests never see a shifted zone
	 * or a changed key.
	 */
	@After
	public void restore() {
		TimeZone.setDefault(zone);
		AdsView.ADS_KEY = key;
		AppConnect.setConfig(key, null);
	}

	/** Moves the default time zone so that the local hour is now the given one. */
	static void useLocalHour(int hour) {
		// Worked case: UTC hour 3 and wanted hour 7 give an offset of 4 hours, so local time reads
		// 7. A wanted hour below the UTC hour gives a negative offset.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "test"));
	}

	@Test
	public void adsShowAtNightOrWhenTheConfigIsOn() {
		useLocalHour(7);
		assertTrue(AdsView.getDate());
		useLocalHour(20);
		assertTrue(AdsView.getDate());
		useLocalHour(19);
		assertFalse(AdsView.getDate());
		useLocalHour(8);
		assertFalse(AdsView.getDate());

		// This activity is built while the config is off, so its button is hidden. Once the config
		// is on, only a newly built activity shows it.
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("off", AdsView.getAdsConfig(activity));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.AdsviewBtn).getVisibility());
		AppConnect.setConfig(key, "on");
		assertEquals("on", AdsView.getAdsConfig(activity));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.AdsviewBtn).getVisibility());
	}

	@Test
	public void keyAndPurchaseFlags() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertFalse(AdsView.isAnzhi(activity));
		AdsView.ADS_KEY = "13_anzhi";
		assertTrue(AdsView.isAnzhi(activity));
		AdsView.ADS_KEY = "zhi";
		assertFalse(AdsView.isAnzhi(activity));

		assertFalse(AdsView.isRemoveAds(activity));
		assertFalse(AdsView.isFull(activity));
		activity.getSharedPreferences("offers", Context.MODE_PRIVATE).edit()
				.putBoolean("removeAds", true).putString("name", "true").commit();
		assertTrue(AdsView.isRemoveAds(activity));
		assertTrue(AdsView.isFull(activity));
	}
}
