// Stand-in for the outside ad and points SDK (com.elrilix.ads.w): not the real service.
// It keeps the points balance and the online config in memory; the balance starts at 0, the
// config answers the caller's default, and only a test's own call to setPoints or setConfig
// changes either. The ad calls show nothing.
package com.elrilix.ads.w;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppConnect {
	private static final String CURRENCY = "points";
	private static AppConnect instance;
	private static int points = 0;
	private static final Map<String, String> config = new HashMap<String, String>();

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** For tests only: sets the balance. */
	public static void setPoints(int balance) {
		points = balance;
	}

	/** For tests only: sets a config value, or with null goes back to the caller's default. */
	public static void setConfig(String key, String value) {
		if (value == null) {
			config.remove(key);
		} else {
			config.put(key, value);
		}
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("not enough " + CURRENCY);
			return;
		}
		points -= amount;
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public String getConfig(String key, String defaultValue) {
		String value = config.get(key);
		return value == null ? defaultValue : value;
	}

	public void setAdViewClassName(String className) {
	}

	public void initPopAd(Context context) {
	}

	public void showPopAd(Context context) {
	}

	public void showOffers(Context context) {
	}

	public void showMore(Context context) {
	}

	public void finalize() {
	}
}
