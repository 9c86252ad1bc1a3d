/*
 * Looks up the system vibrator through the given activity and runs it once for the given time.
 */
package com.elrilix.livewallpaper.viva;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class TipHelper {
	/**
	 * Vibrates for the given number of milliseconds.
	 */
	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
}
