/*
 * Finds the launcher activity through the package manager's launch intent rather than by name, and
 * builds it with that same intent. It then draws the whole decor view into an ARGB bitmap using
 * native graphics, writes that as a PNG, and walks the view tree depth first for its text.
 */
package com.elrilix.livewallpaper.viva;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (see README), kept out of the default test run: launches the manifest's launcher
 * activity as Android does (created, started, resumed), saves a picture of its screen as
 * target/start-screen.png and prints the words on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elrilix.livewallpaper.viva");
		// asSubclass throws ClassCastException if the launcher class named in the manifest is not
		// an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		// The decor view has its size after setup's layout pass. A width or height of zero would
		// make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// try-with-resources closes the file even if compress throws. The target directory must
		// already exist, or opening the stream fails.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getSimpleName() + "; its screen is in target/start-screen.png. Words on it:");
		printWords(screen);
	}

	private static void printWords(View view) {
		// Returning here skips the whole subtree, so text inside a hidden layout is never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printWords(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
