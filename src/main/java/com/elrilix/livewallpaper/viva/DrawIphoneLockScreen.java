/*
 * Full-screen slide-to-unlock view. It draws a chosen background scaled to the screen, a top
 * image, a slide bar with its button, and the current time and date in colors and sizes read from
 * settings on every draw. Touch drags move the button within the bar's margins, and releasing it
 * near the right end calls lock. lock plays a sound, optionally vibrates and waits 300 ms on a
 * worker thread, then messages handler to finish the parent Activity. The constructor needs an
 * Activity context and screenWidth and screenHeight already stored in ApplicationSession.
 */
package com.elrilix.livewallpaper.viva;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DrawIphoneLockScreen extends View implements Runnable  {

	private final String TAG = "DrawLockScreen";
	/**
	 * Smallest left x the button may take, for both touch and D-pad moves.
	 */
	private final int LEFT_MARGIN = 25;
	/**
	 * Gap kept between the button's right edge and the bar's right end when dragging by touch.
	 */
	private final int RIGHT_MARGIN = 110;
	/**
	 * D-pad step, also used as slack in the touch clamp.
	 */
	private final int MOVE_X_PIXEL = 5;
	private Bitmap mainTopImage;
	private Bitmap mBgImage;
	private Bitmap mSlideBtnImage;
	private Bitmap mSlideBtnUpImage;
	private Bitmap mSlideBtnDnImage;

	private Paint mPaint;
	/**
	 * Reassigned in the constructor so the bar sits flush with the bottom of the screen.
	 */
	private int SLIDEBAR_Y = 160;
	/**
	 * Time text size; the date line uses a third of it.
	 */
	private  int text_size=40;
	/**
	 * movex is the button's left x; fingerInBtn is the finger's offset inside the button at
	 * touch-down, so the button does not jump under the finger.
	 */
	int movex, fingerInBtn;
	/**
	 * True only while a drag that began on the button is in progress.
	 */
	boolean mMoveValid;
	private Bitmap background;
	Context context;
	Activity mParentActivity;
	private Handler handler;
	private boolean unlocking = false;
	/**
	 * Stay 0 if the session lacks the screen sizes, so they must be stored before this view is
	 * built.
	 */
	int mScrWidth , mScrHeight;
	/**
	 * Index into the five background drawables, so it must be 0 to 4.
	 */
	private int bg_img=0;
	private int text_color;
	/**
	 * Reposts itself every 500 ms and stops rescheduling once the view is no longer shown.
	 */
	Runnable mDisableHomeKeyRunnable = new Runnable() {
		public void run() {
			disableHomeKey();
			if (isShown()) {
				mHandler.postDelayed(mDisableHomeKeyRunnable, 500);
			}
		}
    };
	Handler mHandler = new Handler();
	 
	public DrawIphoneLockScreen(Context context) {
		super(context);
		  // Created on the constructing thread so the worker thread in run can finish the Activity
		  // through it.
		  handler = new Handler() {
	            public void handleMessage(Message msg) {
	                
	                        mParentActivity.finish();
	                        
	            }
	        };
	        
		    try {
		        ApplicationSession as = ApplicationSession.getInstance();
		        // ""+ turns a missing value into "null", which fails to parse; the catch then
		        // leaves the size at 0.
		        this.mScrWidth = Integer.parseInt(""+(as.getAttribute("screenWidth")));
		        this.mScrHeight = Integer.parseInt(""+(as.getAttribute("screenHeight")));
		    } catch (Exception e) {
		    }
		    
		    
		    this.context=context;
			mParentActivity=(Activity) context;
			 setFocusable(true);
			
	        bg_img = SettingActivity.getBigImg(context);
			 
			 int[] res=new int[]{R.drawable.a_01,R.drawable.a_02,R.drawable.a_03,R.drawable.a_04,R.drawable.a_05};
			 Drawable myimg = getResources().getDrawable(res[bg_img]);
			 background=drawableToBitmap(myimg);

			mBgImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.slidebg_01)).getBitmap();
			mainTopImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.slidetop)).getBitmap();
			mSlideBtnUpImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.slidebtnup)).getBitmap();
			mSlideBtnDnImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.slidebtndn)).getBitmap();
			mSlideBtnImage = mSlideBtnUpImage;
			movex = LEFT_MARGIN;
			fingerInBtn = 0;
			mMoveValid = false;
			mPaint = new Paint();

			// For example, screen height 800 and bar height 100 put the bar at y 700.
			SLIDEBAR_Y = mScrHeight - mBgImage.getHeight();
			mHandler.postDelayed(mDisableHomeKeyRunnable, 500);
	}
	 
	
	public void disableHomeKey() {
		mParentActivity.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}
	/**
	 * Uses ARGB_8888 when the drawable is not opaque, else the smaller RGB_565.
	 */
	public  Bitmap drawableToBitmap(Drawable drawable){
	       // The image is drawn scaled to the screen, so the bitmap takes the screen's size.
	       int width = mScrWidth;
	       int height = mScrHeight;
	       Bitmap bitmap = Bitmap.createBitmap(
	                      width,
	                      height,
	                      drawable.getOpacity() != PixelFormat.OPAQUE ?
	                                     Bitmap.Config.ARGB_8888
	                                     : Bitmap.Config.RGB_565);
	       Canvas canvas = new Canvas(bitmap);
	       drawable.setBounds(0, 0,mScrWidth, mScrHeight );
	       drawable.draw(canvas);
	       return bitmap;
	}
	/**
	 * Draw order sets the layers: background, top image, bar, then the button, which is centered
	 * in the bar and raised 2 px. With bar at 700, bar height 100 and button height 60, the button
	 * is drawn at y 718.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(background, 0, 0, mPaint);
		canvas.drawBitmap(mainTopImage, 0, 0, mPaint);
		canvas.drawBitmap(mBgImage, 0, SLIDEBAR_Y, mPaint);
		DrawImage(canvas, mSlideBtnImage, 0, 0, mSlideBtnImage.getWidth(), mSlideBtnImage.getHeight(), movex, (SLIDEBAR_Y + (mBgImage.getHeight() - mSlideBtnImage.getHeight()) / 2) - 2);
		
		 String date_format=SetLockActivity.getDateFormat(context);
		 SimpleDateFormat sdf = new SimpleDateFormat(date_format);
		 Calendar calendar=Calendar.getInstance();
		 // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, matching the cases below.
		 int week=calendar.get(Calendar.DAY_OF_WEEK);
		 String date_week="";
			switch(week){
			 
		    case 1:
		        date_week=context.getString(R.string.Sunday);
		        break;
		    case 2:
		    	date_week=context.getString(R.string.monday);
		        break;
		    case 3:
		    	date_week=context.getString(R.string.Tuesday);
		        break;
		    case 4:
		    	date_week=context.getString(R.string.Wednesday);
		        break;
		    case 5:
		    	date_week=context.getString(R.string.Thursday);
		        break;
		    case 6:
		    	date_week=context.getString(R.string.Friday);
		        break;
		    case 7:
		    	date_week=context.getString(R.string.Saturday);
		        break;
		    }
		  
			text_color=SetLockActivity.getTextColor(context);
			text_size=SetLockActivity.getFontSize(context);
			Date curDate = new Date();
			String mDate = sdf.format(curDate);
			mPaint.setColor(text_color);
			mPaint.setAntiAlias(true);
			// Integer division: a size of 40 gives date text of 13.
			mPaint.setTextSize(text_size/3);
			mPaint.setTextAlign(Align.CENTER);
			// Both lines are centered on half the screen width; the date sits at y 130, below the
			// time at y 100.
			canvas.drawText(mDate+" "+date_week,mScrWidth >> 1,130, mPaint);
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			String mDate2 = sdf1.format(curDate);
			mPaint.setColor(text_color);
			mPaint.setAntiAlias(true);
			mPaint.setTextSize(text_size);
			mPaint.setTextAlign(Align.CENTER);
			canvas.drawText(mDate2,mScrWidth >> 1,100, mPaint);
	
	}

	/**
	 * Copies a w×h region from (srcx, srcy) to the same size at (desx, desy), without scaling.
	 */
	public  void DrawImage(Canvas canvas, Bitmap bitmap, int srcx, int srcy,
			int w, int h, int desx, int desy) {

		Rect src = new Rect(srcx, srcy, srcx + w, srcy + h);
		Rect dest = new Rect(desx, desy, desx + w, desy + h);
		canvas.drawBitmap(bitmap, src, dest, mPaint);
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		

		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Left moves stop at LEFT_MARGIN: from movex 29 the button stays put, since 29 is
			// below 30.
			if (movex >= LEFT_MARGIN + MOVE_X_PIXEL) {
				movex -= MOVE_X_PIXEL;
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			// The right limit here keeps LEFT_MARGIN from the bar's end, unlike the RIGHT_MARGIN
			// used for touch.
			if (movex + mSlideBtnImage.getWidth() <= mBgImage.getWidth()
					- LEFT_MARGIN - MOVE_X_PIXEL) {
				movex += MOVE_X_PIXEL;
			}
		}
		Log.i(TAG, "onKeyDown this.movex=" + movex);
		postInvalidate();
		return super.onKeyDown(keyCode, event);

	}
	public boolean onTouchEvent(MotionEvent event) {
		Log.i(TAG, "onTouchEvent MotionEvent=" + event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_MOVE) {

			if (mMoveValid) {
				int x = (int) event.getX();
				Log.i(TAG, "ACTION_MOVE x: " + event.getX() + "y: "
						+ event.getY());
				Log.i(TAG, "ACTION_MOVE movex: " + movex);
				// With bar width 300 and button width 60, temp above 135 snaps to 130, temp below
				// 25 snaps to 25, and anything in between, such as 133, is used as is.
				int temp = x - fingerInBtn;
				if (temp > mBgImage.getWidth() - RIGHT_MARGIN + MOVE_X_PIXEL
						- mSlideBtnImage.getWidth()) {
					movex = mBgImage.getWidth() - RIGHT_MARGIN
							- mSlideBtnImage.getWidth();
				} else if (temp < LEFT_MARGIN) {
					movex = LEFT_MARGIN;
				} else {
					movex = temp;
				}
			}
		} else {
			if (action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				int sub_y = SLIDEBAR_Y
						+ (mBgImage.getHeight() - mSlideBtnImage.getHeight())
						/ 2;
				int sub_y2 = sub_y + mBgImage.getHeight();
				// Hit area: y strictly between sub_y and sub_y plus the bar height, and x strictly
				// inside the button's current span.
				if (y > sub_y && y < sub_y2 && x > movex && x < movex+mSlideBtnImage.getWidth()) {
					mSlideBtnImage = mSlideBtnDnImage;
					fingerInBtn = x - movex;
					mMoveValid = true;
				} else {
					mMoveValid = false;
				}

			} else if (action == MotionEvent.ACTION_UP) {
				mSlideBtnImage = mSlideBtnUpImage;
				mMoveValid = false;
				// With the numbers above, temp is 130, so releasing at movex 115 or more unlocks;
				// movex is not reset otherwise.
				int temp = mBgImage.getWidth() - RIGHT_MARGIN
						- mSlideBtnImage.getWidth();

				//when user move to proper
				if (movex >= temp - 15) {
					lock();
				}
			}
		}
		this.postInvalidate();
		super.onTouchEvent(event);
		//disable default event handle
		return true;
	}
	/**
	 * block system event
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Every key event is reported as handled here and goes no further.
		return true;
	}
/**
 * Called from touch handling; the unlock work moves to a new thread running this view's run().
 */
private void lock() {
		
		// One unlock is enough, however often the button is released before the Activity finishes.
		if (unlocking) return;
		unlocking = true;
		Thread t=new Thread(this);
		t.start();
	}

	
	public void run() {
		 
	       try {
	    	   // Each step catches its own exceptions, so the finish message is still sent if
	    	   // sound or vibration fails.
	    	   Music.play(context, R.raw.music);
	       } catch (Exception e) {
	         
	        }
		 
		try {
			if(SetLockActivity.getVib(context)){
				TipHelper.Vibrate(mParentActivity, 50);
		     }
		} catch (Exception e) {
			 
		}
		  
		    try {
				Thread.sleep(300);
			} catch (Exception e) {
				 
			}
		
		// The message content is ignored; handleMessage finishes the parent Activity on the
		// handler's thread.
		handler.sendEmptyMessage(0);
		
	}
	/**
	 * Nulls all six bitmap fields, so onDraw must not run after this. Only the background, drawn
	 * here, is recycled: the other five are shared with the resources' drawable cache.
	 */
	public void onDestoryBitmap(){
		if(background!=null && !background.isRecycled()){
			background.recycle();
			background=null;
		}
		if(mainTopImage!=null && !mainTopImage.isRecycled()){
			mainTopImage.isRecycled();
			mainTopImage=null;
		}
		 if(mBgImage!=null && !mBgImage.isRecycled()){
			 mBgImage.isRecycled();
			 mBgImage=null;
		 }
		 if(mSlideBtnImage!=null && !mSlideBtnImage.isRecycled()){
			 mSlideBtnImage.isRecycled();
			 mSlideBtnImage=null;
		 }
		 if(mSlideBtnUpImage!=null && !mSlideBtnUpImage.isRecycled()){
			 mSlideBtnUpImage.isRecycled();
			 mSlideBtnUpImage=null;
		 }
		 if(mSlideBtnDnImage!=null && !mSlideBtnDnImage.isRecycled()){
			 mSlideBtnDnImage.isRecycled();
			 mSlideBtnDnImage=null;
		 }
		
	}

		
	 
}
