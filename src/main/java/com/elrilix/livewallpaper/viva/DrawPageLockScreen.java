package com.elrilix.livewallpaper.viva;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Full-screen page-turn lock view. The chosen background is the page, with the time and date on
 * it. Dragging the finger from the right towards the left turns the page; released past half the
 * width it plays a sound, optionally vibrates and finishes the parent Activity, else the page
 * falls back.
 */
public class DrawPageLockScreen extends View implements Runnable {
	private static final int[] WEEKDAYS = new int[] { R.string.Sunday, R.string.monday,
			R.string.Tuesday, R.string.Wednesday, R.string.Thursday, R.string.Friday,
			R.string.Saturday };
	private Bitmap page;
	private final Paint mPaint = new Paint();
	private final Context context;
	private final Activity mParentActivity;
	private int downX;
	// How far the page's right edge has been drawn towards the left.
	private int turned = 0;
	private boolean unlocking = false;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mParentActivity.finish();
		}
	};

	public DrawPageLockScreen(Context context) {
		super(context);
		this.context = context;
		mParentActivity = (Activity) context;
		setFocusable(true);
		int[] bgIds = new int[] { R.drawable.a_01, R.drawable.a_02, R.drawable.a_03,
				R.drawable.a_04, R.drawable.a_05 };
		page = BitmapFactory.decodeResource(getResources(), bgIds[SetLockActivity.getBigImg(context)]);
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		Rect screen = new Rect(0, 0, w, h);
		// The turned part folds over halfway between the page's edge and the right side.
		int edge = w - turned;
		int fold = w - turned / 2;
		canvas.drawColor(Color.BLACK);

		canvas.save();
		canvas.clipRect(0, 0, fold, h);
		canvas.drawBitmap(page, null, screen, null);
		drawClock(canvas, w);
		canvas.restore();

		if (turned > 0) {
			// The back of the turned part: the page mirrored about the fold, paled.
			canvas.save();
			canvas.clipRect(edge, 0, fold, h);
			canvas.scale(-1, 1, fold, 0);
			canvas.drawBitmap(page, null, screen, null);
			canvas.restore();
			mPaint.setColor(0x99ffffff);
			canvas.drawRect(edge, 0, fold, h, mPaint);
		}
	}

	private void drawClock(Canvas canvas, int w) {
		Date now = new Date();
		int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		String date = new SimpleDateFormat(SetLockActivity.getDateFormat(context)).format(now);
		int textSize = SetLockActivity.getFontSize(context);
		mPaint.setColor(SetLockActivity.getTextColor(context));
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setTextSize(textSize);
		canvas.drawText(new SimpleDateFormat("HH:mm").format(now), w >> 1, 100, mPaint);
		mPaint.setTextSize(textSize / 3);
		canvas.drawText(date + " " + context.getString(WEEKDAYS[week - 1]), w >> 1, 130, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			turned = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			turned = Math.max(0, Math.min(getWidth(), downX - x));
			break;
		case MotionEvent.ACTION_UP:
			if (downX - x > getWidth() / 2) {
				turned = getWidth();
				// Only the first turn past half the width starts the unlock.
				if (!unlocking) {
					unlocking = true;
					new Thread(this).start();
				}
			} else {
				turned = 0;
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Runs on its own thread; sound and vibration failures are ignored so the unlock completes.
	 */
	public void run() {
		try {
			Music.play(context, R.raw.music);
		} catch (Exception e) {
		}
		try {
			if (SetLockActivity.getVib(context)) {
				TipHelper.Vibrate(mParentActivity, 50);
			}
		} catch (Exception e) {
		}
		try {
			Thread.sleep(300);
		} catch (Exception e) {
		}
		handler.sendEmptyMessage(0);
	}

	public void onDestoryBitmap() {
		if (page != null && !page.isRecycled()) {
			page.recycle();
			page = null;
		}
	}
}
