/*
 * Drives the three lock styles of MyLockActivity with touch events and native drawing on a 480 by
 * 800 screen: the slide bar, the page turn, and the water with its ball. Before each test, every
 * MediaPlayer that gets created is recorded with a 300 ms length, so a played sound shows as one
 * player that is playing. Unlocking runs on a background thread that hands finish to the main
 * looper, so unlocked polls and idles until the activity finishes or time runs out.
 */
package com.elrilix.livewallpaper.viva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class UnlockTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();

	@Before
	public void listenForSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
	}

	private MyLockActivity lockScreen(String style, boolean musicAndVibration) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lock_style", style)
				.putBoolean("music", musicAndVibration).putBoolean("vibration", musicAndVibration).commit();
		// Adds the same flag the screen-off receiver adds, so the activity starts as the service
		// would start it.
		Intent intent = new Intent(app, MyLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return Robolectric.buildActivity(MyLockActivity.class, intent).setup().get();
	}

	static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Goes through dispatchTouchEvent, so the view's own touch handling receives the event as
		// from a finger.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Sends a single move between down and up, so the view sees the whole jump in one event.
	 */
	static void drag(View view, int fromX, int fromY, int toX, int toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	/** Waits for the unlock thread, running what it hands to the main thread; true once finished. */
	static boolean unlocked(MyLockActivity activity) throws InterruptedException {
		// At most 20 rounds of 50 ms, about one second. DrawPageLockScreen's run sleeps 300 ms
		// before it asks for finish, which fits well within that.
		for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity.isFinishing();
	}

	static Bitmap draw(View view) {
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		return picture;
	}

	private boolean vibrated() {
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// Only a last vibration of exactly 50 ms counts; any other length, or none, reads false.
		return shadowOf(vibrator).getMilliseconds() == 50;
	}

	@Test
	public void slideToTheRightStopUnlocksWithSoundAndVibration() throws Exception {
		MyLockActivity lock = lockScreen("1", true);
		DrawIphoneLockScreen view = lock.iphoneLock;
		assertEquals(view, ((android.view.ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0));
		// The bar (480 x 120) lies at the bottom, its button (110 x 80) starts 25 px in.
		drag(view, 60, 720, 400, 720);
		assertEquals(260, view.movex);
		assertTrue(unlocked(lock));
		assertEquals(1, sounds.size());
		assertTrue(sounds.get(0).isPlaying());
		assertTrue(vibrated());
	}

	@Test
	public void slideStopsAtTheRightAndNeedsToComeWithin15Px() throws Exception {
		MyLockActivity lock = lockScreen("1", false);
		DrawIphoneLockScreen view = lock.iphoneLock;
		// movex 244 is 16 px short of the 260 stop and does not unlock. A further 1 px drag brings
		// it to 245, within 15, and then it unlocks.
		drag(view, 60, 720, 279, 720);
		assertEquals(244, view.movex);
		assertFalse(unlocked(lock));
		drag(view, 250, 720, 251, 720);
		assertEquals(245, view.movex);
		assertTrue(unlocked(lock));
		assertTrue(sounds.isEmpty());
		assertFalse(vibrated());
	}

	@Test
	@Config(qualifiers = "w600dp-h800dp")
	public void slideBackgroundFillsAScreenOfAnotherSizeThanItsImage() {
		Bitmap screen = draw(lockScreen("1", false).iphoneLock);
		// The pixel at x 550 lies past the 480 width of the other tests. Its matching the pixel at
		// x 200 shows the background reaches across the wider screen.
		assertEquals(screen.getPixel(200, 400), screen.getPixel(550, 400));
	}

	@Test
	public void pageTurnsWithTheFingerAndUnlocksPastHalfTheWidth() throws Exception {
		MyLockActivity lock = lockScreen("2", false);
		DrawPageLockScreen view = lock.pageLock;
		int page = draw(view).getPixel(240, 400);
		// From 470 to 270 makes turned 200. The page's edge is then 480 - 200 = 280 and the fold
		// is 480 - 100 = 380.
		touch(view, MotionEvent.ACTION_DOWN, 470, 400);
		touch(view, MotionEvent.ACTION_MOVE, 270, 400);
		Bitmap turning = draw(view);
		// x 200 is left of the edge and unchanged. x 300 lies between edge and fold, on the
		// mirrored and paled back. x 450 is past the fold, where only black is drawn.
		assertEquals(page, turning.getPixel(200, 400));
		assertNotEquals(page, turning.getPixel(300, 400));
		assertEquals(0xff000000, turning.getPixel(450, 400));
		// Releasing after 200 px is not more than half of 480, so turned returns to 0 and the page
		// is whole again. The second drag covers 270 px, which is past half, and unlocks.
		touch(view, MotionEvent.ACTION_UP, 270, 400);
		assertFalse(unlocked(lock));
		assertEquals(page, draw(view).getPixel(450, 400));

		drag(view, 470, 400, 200, 400);
		assertTrue(unlocked(lock));
	}

	/** How many pixels within 20 px of (x, y) differ from those of the still picture. */
	static int changedAround(Bitmap picture, int x, int y, Bitmap still) {
		// Compares a 41 by 41 square, 1681 pixels. The point must be at least 20 px from every
		// edge, or getPixel throws.
		int changed = 0;
		for (int dy = -20; dy <= 20; dy++) {
			for (int dx = -20; dx <= 20; dx++) {
				changed += picture.getPixel(x + dx, y + dy) == still.getPixel(x + dx, y + dy) ? 0 : 1;
			}
		}
		return changed;
	}

	@Test
	public void waterRipplesWhereTouchedAndTheBallDroppedOutsideTheRingUnlocks() throws Exception {
		MyLockActivity lock = lockScreen("3", false);
		DrawWaterLockScreen view = lock.waterLock;
		Bitmap water = draw(view);
		touch(view, MotionEvent.ACTION_DOWN, 100, 300);
		int rippled = 0;
		// Ripples from the touch change pixels near it within five frames. After 300 more frames
		// the area matches the first picture again.
		for (int frame = 0; frame < 5; frame++) {
			rippled += changedAround(draw(view), 100, 300, water);
		}
		assertTrue(rippled > 0);
		for (int frame = 0; frame < 300; frame++) {
			draw(view);
		}
		assertEquals(0, changedAround(draw(view), 100, 300, water));

		// The setting changes on a view that is already built, so for this to pass it must be read
		// again after creation: later touches make no ripples.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("water_lines", false).commit();
		touch(view, MotionEvent.ACTION_DOWN, 380, 300);
		for (int frame = 0; frame < 5; frame++) {
			assertEquals(0, changedAround(draw(view), 380, 300, water));
		}

		// The ball starts at (200, 560), inside the ring around (240, 600).
		drag(view, 250, 610, 260, 620);
		assertFalse(unlocked(lock));
		// The first 10 px drag leaves the ball inside the ring and does not unlock. Dragging it on
		// to (400, 200), far outside the ring, unlocks.
		drag(view, 260, 620, 400, 200);
		assertTrue(unlocked(lock));
	}
}
