package com.elrilix.livewallpaper.viva;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the unlock sound. It sounds only while the lock settings' "music" is on.
 */
public class Music {
	private static MediaPlayer player = null;

	public static synchronized void play(Context context, int resource) {
		stop(context);
		if (SetLockActivity.getMusic(context)) {
			player = MediaPlayer.create(context, resource);
			player.start();
		}
	}

	public static synchronized void stop(Context context) {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
