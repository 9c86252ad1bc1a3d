package com.example.plasma;

import android.graphics.Bitmap;

/**
 * Water ripples over a still picture. The water is a height field kept in two buffers (now and one
 * step before); each render moves the waves on one step, damps them, and draws the picture bent
 * and shaded by the slope of the water. Still water gives the picture back unchanged.
 */
public class AnimRender {
	private static final int DROP_RADIUS = 3;
	private static int width;
	private static int height;
	private static int[] picture;
	private static int[] pixels;
	private static int[] heights;
	private static int[] lastHeights;

	/**
	 * Keeps the bitmap's pixels as the still water and calms the water.
	 */
	public static void setBitmap(Bitmap bitmap) {
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		picture = new int[width * height];
		bitmap.getPixels(picture, 0, width, 0, 0, width, height);
		pixels = new int[width * height];
		heights = new int[width * height];
		lastHeights = new int[width * height];
	}

	/**
	 * Raises the water by strength in a small disc around (x, y); points off the picture are left.
	 */
	public static void drop(int x, int y, int strength) {
		for (int dy = -DROP_RADIUS; dy <= DROP_RADIUS; dy++) {
			for (int dx = -DROP_RADIUS; dx <= DROP_RADIUS; dx++) {
				int px = x + dx;
				int py = y + dy;
				if (dx * dx + dy * dy <= DROP_RADIUS * DROP_RADIUS && px > 0 && px < width - 1
						&& py > 0 && py < height - 1) {
					heights[py * width + px] += strength;
				}
			}
		}
	}

	/**
	 * Moves the waves on one step and writes the rippled picture into bitmap, which must have the
	 * size of the one given to setBitmap.
	 */
	public static void render(Bitmap bitmap) {
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				int i = y * width + x;
				int wave = ((heights[i - 1] + heights[i + 1] + heights[i - width] + heights[i + width]) >> 1)
						- lastHeights[i];
				lastHeights[i] = wave - (wave >> 5);
			}
		}
		int[] swap = heights;
		heights = lastHeights;
		lastHeights = swap;

		System.arraycopy(picture, 0, pixels, 0, pixels.length);
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				int i = y * width + x;
				int slopeX = heights[i - 1] - heights[i + 1];
				int slopeY = heights[i - width] - heights[i + width];
				if (slopeX != 0 || slopeY != 0) {
					int sx = Math.min(width - 1, Math.max(0, x + (slopeX >> 3)));
					int sy = Math.min(height - 1, Math.max(0, y + (slopeY >> 3)));
					pixels[i] = shade(picture[sy * width + sx], slopeX >> 2);
				}
			}
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	private static int shade(int color, int light) {
		int r = Math.min(255, Math.max(0, ((color >> 16) & 0xff) + light));
		int g = Math.min(255, Math.max(0, ((color >> 8) & 0xff) + light));
		int b = Math.min(255, Math.max(0, (color & 0xff) + light));
		return (color & 0xff000000) | (r << 16) | (g << 8) | b;
	}
}
