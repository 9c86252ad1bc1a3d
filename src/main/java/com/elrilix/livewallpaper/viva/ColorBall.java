package com.elrilix.livewallpaper.viva;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * A ball that can be dragged on the water lock screen. Each ball gets its own id, from 1 up.
 */
public class ColorBall {
	private static int count = 1;
	private Bitmap img;
	private int coordX;
	private int coordY;
	private final int id;

	public ColorBall(Context context, int drawable, Point point) {
		img = BitmapFactory.decodeResource(context.getResources(), drawable);
		id = count++;
		coordX = point.x;
		coordY = point.y;
	}

	public int getX() {
		return coordX;
	}

	public void setX(int newValue) {
		coordX = newValue;
	}

	public int getY() {
		return coordY;
	}

	public void setY(int newValue) {
		coordY = newValue;
	}

	public int getID() {
		return id;
	}

	public Bitmap getBitmap() {
		return img;
	}

	public void onDestoryBitmap() {
		if (img != null && !img.isRecycled()) {
			img.recycle();
			img = null;
		}
	}
}
