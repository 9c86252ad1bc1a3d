/*
 * Draws a full-screen lock screen over an animated background image and finishes the host activity
 * when the user drags a ball out of a central ring. The constructor turns the chosen background
 * into a bitmap for AnimRender, places the ball in the ring and starts a 500 ms task that keeps
 * the window type set to a system alert while the view is shown. onDraw renders the animation
 * frame, the ball, the time and the date, then requests another frame, so drawing never stops.
 * onTouch drags the ball, drops ripples at the finger and calls lock() on a release outside the
 * ring. lock() starts a worker thread for sound and vibration, which then signals a handler that
 * finishes the activity.
 */
package com.elrilix.livewallpaper.viva;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.example.plasma.AnimRender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DrawWaterLockScreen extends View implements View.OnTouchListener,
		Runnable {
	private Bitmap bmp = null;
	Bitmap bitmap = null;
	private int width = 480;
	private int height = 800;
	/**
	 * Holds a single ball, and the touch code always moves index 0.
	 */
	private ColorBall[] colorballs = new ColorBall[1];
	private int balID = 0;// 当前被拖动的球的ID，0表示没有
	/**
	 * Set by lock() so that the unlock thread starts only once for each view.
	 */
	private boolean unlocking = false;
	private int text_size = 40;
	private int text_color;
	/**
	 * Index into the bgIds table built in the constructor, read from the settings.
	 */
	private int bg_img=0;
	/**
	 * Value passed to AnimRender.drop, reloaded from the settings on each touch event.
	 */
	private int water_speed=300;
	private int move_ball=0;
	private Context mContext;
	Activity parentActivity;

	/**
	 * 为了确保应用程序处于前台时，防止用户点击Home键进入其他应用程序，因此需无限循环
	 */
	Runnable mDisableHomeKeyRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposts itself every 500 ms while the view is shown. Once isShown() returns false,
			// it stops rescheduling.
			disableHomeKey();
			if (isShown())// 当HomeKey被禁用后开始循环执行以确保不能点击HomeKey
			{
				Sys.print("---------------show()--------");
				mHandler.postDelayed(mDisableHomeKeyRunnable, 500);
			}
		}
	};

	Handler mHandler = new Handler();

	/**
	 * 将窗口类型设为系统提示窗口，以禁用HomeKey
	 */
	public void disableHomeKey() {
		// parentActivity comes from the constructor's cast of the context, so this needs the view
		// to be hosted by an Activity.
		parentActivity.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	public DrawWaterLockScreen(Context context,int w,int h) {
		
		super(context);
		mContext = context;
		// Throws ClassCastException unless the view is built with an Activity context.
		parentActivity = (Activity) context;
		this.setFocusable(true);
		width=w;
		height=h;
		// The stored value must be 0 to 4 to index bgIds below.
		bg_img=SetLockActivity.getBigImg(mContext);
		
		int bgIds[] = new int[]{
				R.drawable.a_01,
				R.drawable.a_02,
				R.drawable.a_03,
				R.drawable.a_04,
				R.drawable.a_05
			};
		
		Resources res = getResources();
		Drawable drawable = res.getDrawable(bgIds[bg_img]);
		
        // After this call, bmp and the bitmap field refer to the same Bitmap, which is handed to
        // AnimRender and drawn each frame.
        bmp = drawableToBitmap(drawable);
		
		AnimRender.setBitmap(bmp);

		this.setOnTouchListener(this);
		// For a 480x800 screen the ball's top-left is (200, 560), inside the ring drawn around
		// (width/2, height*3/4), here (240, 600).
		Point point1 = new Point();// A point to start drawing the ball at
		point1.x = width/2-40;
		point1.y = height*3/4-40;

		move_ball=SetLockActivity.getBall(mContext);

		// Any stored ball value other than 1-4 gives purple.
		int ballDrawable=R.drawable.bol_purple;
		if(move_ball==1)
		{
			ballDrawable=R.drawable.bol_red;
		}
		else if(move_ball==2)
		{
			ballDrawable=R.drawable.bol_blue;
		}
		else if(move_ball==3)
		{
			ballDrawable=R.drawable.bol_green;
		}
		else if(move_ball==4)
		{
			ballDrawable=R.drawable.bol_yellow;
		}
		colorballs[0] = new ColorBall(context,ballDrawable, point1);// Insert the first ball
		// 循环执行mDisableHomeKeyRunnable，确保不能点击HomeKey
		mHandler.postDelayed(mDisableHomeKeyRunnable, 500);
	}

	// Drawable转为Bitmap
	public Bitmap drawableToBitmap(Drawable drawable) {
	        // 取得drawable的长宽
	        int width = drawable.getIntrinsicWidth();
	        // Uses the drawable's intrinsic size, not the view's width and height. Non-opaque
	        // images get ARGB_8888 and opaque ones the smaller RGB_565.
	        int height = drawable.getIntrinsicHeight();
	 
	        // 取得drawable的颜色格式
	        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
	                        : Bitmap.Config.RGB_565;
	        // 建立对应的bitmap
	        bitmap = Bitmap.createBitmap(width, height, config);
	        // 建立对应的bitmap的画布
	        Canvas canvas = new Canvas(bitmap);
	        drawable.setBounds(0, 0, width, height);
	        // 把drawable的内容(image)画到canvas(bitmap)中
	        drawable.draw(canvas);
	        // The result is also kept in the bitmap field so that onDestoryBitmap can recycle it.
	        return bitmap;
	}

	// Here we draw anything we want to appear on the screen
	long fps;
	/**
	 * time marks the start of the current one-second window, and fps counts the frames drawn in
	 * it.
	 */
	long time;

	@Override
	protected void onDraw(Canvas canvas) {
		
		canvas.drawColor(Color.WHITE);
		long ct = System.currentTimeMillis();
		// Once more than 1000 ms have passed, a new window starts and the count resets before this
		// frame is counted.
		if (ct - time > 1000) {
			time = ct;
			fps = 0;
		}
		fps++;

		Paint mPaint = new Paint();
		// Advances the animation into bmp before bmp is drawn.
		AnimRender.render(bmp);
		mPaint.setAlpha((int) (0.25 * 256));

		canvas.drawBitmap(bmp, 0, 0, null);

		for (ColorBall ball : colorballs) {
			canvas.drawBitmap(ball.getBitmap(), ball.getX(), ball.getY(), null);
		}
		// Settings are read again on every frame, so changes to the format, colour or size appear
		// without recreating the view.
		String date_format=SetLockActivity.getDateFormat(mContext);
		SimpleDateFormat sdf = new SimpleDateFormat(date_format);
		Calendar calendar = Calendar.getInstance();// 获取当前时间
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		String date_week = "";
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		switch (week) {
		case 1:
			date_week = mContext.getString(R.string.Sunday);
			break;
		case 2:
			date_week = mContext.getString(R.string.monday);
			break;
		case 3:
			date_week = mContext.getString(R.string.Tuesday);
			break;
		case 4:
			date_week = mContext.getString(R.string.Wednesday);
			break;
		case 5:
			date_week = mContext.getString(R.string.Thursday);
			break;
		case 6:
			date_week = mContext.getString(R.string.Friday);
			break;
		case 7:
			date_week = mContext.getString(R.string.Saturday);
			break;
		}
		Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
		mPaint.setTypeface(font);
		text_color=SetLockActivity.getTextColor(mContext);
		text_size=SetLockActivity.getFontSize(mContext);
		// 画日期
		Date now = new Date();
		String mDate = sdf.format(now);
		mPaint.setColor(text_color);
		mPaint.setAntiAlias(true);
		// The date line is a third of the clock's size, with integer division: a size of 40 gives
		// 13.
		mPaint.setTextSize(text_size/3);
		mPaint.setTextAlign(Align.CENTER);
		// The date at y=150 sits below the clock at y=100. Both are centred on half the width.
		canvas.drawText(mDate + " " + date_week, (width >> 1), 150, mPaint);

		// 画当前时间
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
		mPaint.setColor(text_color);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(text_size);
		mPaint.setTextAlign(Align.CENTER);
		canvas.drawText(sdf1.format(now), (width >> 1), 100, mPaint);

		// 画圆
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeWidth(3);
		// A ring of radius 80 marks the ball's start area. onTouch's unlock test uses a box around
		// the same centre.
		canvas.drawCircle(width / 2, height * 3 / 4, 80, mPaint);

		// Asking for another draw from inside onDraw keeps the animation running continuously.
		postInvalidate();

	}

	// Handles the screen being touched
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventaction = event.getAction();

		int X = (int) event.getX();
		int Y = (int) event.getY();
		switch (eventaction) {

		case MotionEvent.ACTION_DOWN: // touch down so check if the finger is on
										// a ball
			balID = 0;
			for (ColorBall ball : colorballs) {
				// check if inside the bounds of the ball (circle)
				// get the center for the ball
				int centerX = ball.getX() + 50;
				int centerY = ball.getY() + 50;
				// With the ball at (200, 560), its centre is (250, 610). A touch at (260, 620) is
				// about 14 px away, so it grabs the ball.
				double radCircle = Math.sqrt(((centerX - X) * (centerX - X)) + (centerY - Y)
						* (centerY - Y));

				if (radCircle < 50) {

					balID = ball.getID();
					break;
				}
			}

			break;

		case MotionEvent.ACTION_MOVE: // touch drag with the ball

			if (balID > 0) {

				// Subtracting 50 keeps the finger at the ball's centre while dragging.
				colorballs[0].setX(X - 50);
				colorballs[0].setY(Y - 50);
			}

			break;

		// The ball counts as back in place when its top-left lies within width/2-100..width/2+50
		// and height*3/4-100..height*3/4+50, which is x 140..290 and y 500..650 on a 480x800
		// screen. A release with the ball at (200, 250) is outside that box, so lock() runs. An
		// untouched ball stays at its start point inside the box.
		case MotionEvent.ACTION_UP:
			// touch drop - just do things here after dropping
			if (!((colorballs[0].getX()>=width/2-100&&colorballs[0].getX()<=width/2+50)&&(colorballs[0].getY()>=height*3/4-100&&colorballs[0].getY()<=height*3/4+50))) {
			
				lock();
			}
			
			break;

		}

		Sys.print("water_speed==========" + water_speed);
		// Every touch action, not only a drag, drops a ripple at the touch point when the water
		// setting is on.
		water_speed=SetLockActivity.getWaterSpeed(mContext);
		if (SetLockActivity.getWater(mContext)) {

			AnimRender.drop(X, Y, water_speed);
		}
		postInvalidate();
		return true; // indicate event was handled
	}

	/**
	 * Exceptions from the ball are swallowed so that the bitmaps are still freed. bmp and bitmap
	 * hold one object, and the isRecycled check stops a second recycle.
	 */
	public void onDestoryBitmap() {
		
		try{
			colorballs[0].onDestoryBitmap();

		} catch (Exception e) {
		}
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Created with the view on the thread running the constructor, so finish() runs there, not on
	 * the worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			parentActivity.finish();
		}
	};

	private void lock() {
		// Only the first drop outside the ring starts the unlock.
		if (unlocking) return;
		unlocking = true;
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Runs on the thread from lock(). It plays the sound, vibrates if enabled, waits 500 ms, then
	 * messages the handler. Failures in sound or vibration are ignored, so the finish still
	 * happens.
	 */
	public void run() {
		try {
			Music.play(mContext, R.raw.music);
		} catch (Exception e) {
		}
		try {
			if(SetLockActivity.getVib(mContext))
			TipHelper.Vibrate(parentActivity, 50);
		} catch (Exception e) {
		}
		try {

			Thread.sleep(500);

		} catch (InterruptedException e) {
		}
		handler.sendEmptyMessage(0);
	}

}
