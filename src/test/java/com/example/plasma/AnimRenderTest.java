/*
 * Checks the static AnimRender water effect on one 100 by 100 bitmap, with each step relying on
 * the state the earlier calls left. After setBitmap, render must give the picture back exactly. A
 * drop then disturbs it, and enough further frames must settle it again.
 */
package com.example.plasma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimRenderTest {
	private static final int SIZE = 100;

	private static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[SIZE * SIZE];
		bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
		return pixels;
	}

	@Test
	public void stillWaterGivesThePictureBackAndADropRipplesThenDiesDown() {
		int[] picture = new int[SIZE * SIZE];
		for (int i = 0; i < picture.length; i++) {
			// Red is twice the column, green twice the row and blue fixed, so each pixel is
			// distinct and any sampling shift shows. For example, i = 205 gives column 5 and row
			// 2, so red 10 and green 4.
			picture[i] = 0xff000000 | (i % SIZE) * 2 << 16 | (i / SIZE) * 2 << 8 | 0x40;
		}
		Bitmap water = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		water.setPixels(picture, 0, SIZE, 0, 0, SIZE, SIZE);
		AnimRender.setBitmap(water);
		AnimRender.render(water);
		assertArrayEquals(picture, pixels(water));

		// Both coordinates lie outside the grid, so this drop must leave the picture untouched.
		AnimRender.drop(-5, 500, 300);
		AnimRender.render(water);
		assertArrayEquals(picture, pixels(water));

		AnimRender.drop(30, 30, 300);
		AnimRender.render(water);
		AnimRender.render(water);
		int[] rippled = pixels(water);
		// Row 30, column 28 is two pixels from the drop and must change; row 80, column 80 is too
		// far to be reached in two frames.
		assertFalse(rippled[30 * SIZE + 28] == picture[30 * SIZE + 28]);
		assertEquals(picture[80 * SIZE + 80], rippled[80 * SIZE + 80]);

		// After 300 more frames the ripple must have died out completely, matching every pixel
		// again.
		for (int frame = 0; frame < 300; frame++) {
			AnimRender.render(water);
		}
		assertArrayEquals(picture, pixels(water));
	}
}
