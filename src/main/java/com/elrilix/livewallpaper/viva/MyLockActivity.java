/*
 * Hosts the full-screen lock screen. onCreate removes the title bar, sets full screen, disables
 * the system keyguard and stores the display size in ApplicationSession. It then shows one of
 * three lock views chosen from the lock style setting. onDestroy frees that view's bitmaps and
 * calls Music.stop, which onPause also calls. dispatchKeyEvent marks key events as handled.
 */
package com.elrilix.livewallpaper.viva;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class MyLockActivity extends Activity {
	DrawPageLockScreen pageLock;
	DrawWaterLockScreen waterLock;
	DrawIphoneLockScreen iphoneLock;

	/**
	 * 禁用Home键
	 */
	Runnable mDisableHomeKeyRunnable = new Runnable() {
		@Override
		public void run() {
			disableHomeKey();
		}
	};

	Handler mHandler = new Handler();

	/**
	 * 将窗口类型设为系统对话框窗口，以禁用HomeKey
	 */
	public void disableHomeKey() {
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
	}

	/**
	 * 拦截所有按键事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true without calling super marks every key event as handled at dispatch.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Home is swallowed and either volume key finishes the activity. Other keys get the
		// default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			Sys.print("==========KEYCODE_VOLUME_DOWN========");
			finish();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			Sys.print("==========KEYCODE_VOLUME_UP========");
			finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Remove notify bar */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Called with false, so the system keyguard is turned off before a lock view is shown.
		EnableSystemKeyguard(false);// 关闭Android系统自带的锁屏
		
		
		WindowManager wm = getWindowManager();  
	    Display display = wm.getDefaultDisplay();  
	    int screenWidth = display.getWidth();   
	    int screenHeight = display.getHeight(); 
	    
	    // Stored under screenWidth and screenHeight in the session singleton. The water view also
	    // receives them as constructor arguments.
	    ApplicationSession session = ApplicationSession.getInstance();
		session.setAttribute("screenWidth", screenWidth);
		session.setAttribute("screenHeight", screenHeight);
	    
		// 1 selects DrawIphoneLockScreen, 2 selects DrawPageLockScreen, and any other value
		// selects DrawWaterLockScreen.
		if(SetLockActivity.getLockStyle(this)==1){
			iphoneLock = new DrawIphoneLockScreen(this);
			setContentView(iphoneLock);
		}else if(SetLockActivity.getLockStyle(this)==2){
			pageLock = new DrawPageLockScreen(this);
			setContentView(pageLock);
		}else{		
			waterLock=new DrawWaterLockScreen(this,screenWidth,screenHeight);
			setContentView(waterLock);
		}

	}

	void EnableSystemKeyguard(boolean bEnable) {
		KeyguardManager.KeyguardLock mKeyguardLock;// 用来关闭系统锁屏
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// Each call creates a new KeyguardLock; true re-enables the keyguard and false disables
		// it.
		mKeyguardLock = mKeyguardManager.newKeyguardLock("");
		if (bEnable) {
			mKeyguardLock.reenableKeyguard();
		} else {
			mKeyguardLock.disableKeyguard();
		}
	}

	@Override
	protected void onDestroy() {
		try{
			// The style is read again here. Each branch checks its view for null, so a style
			// changed since onCreate skips the release instead of throwing.
			if(SetLockActivity.getLockStyle(this)==1&&iphoneLock != null){
					iphoneLock.onDestoryBitmap();
			}else if(SetLockActivity.getLockStyle(this)==2){
				if(pageLock != null){
					pageLock.onDestoryBitmap();
				}
			}else if (waterLock != null) {
					waterLock.onDestoryBitmap();
			}
			
			// Exceptions are swallowed so that System.gc and super.onDestroy still run.
			Music.stop(MyLockActivity.this);
		} catch (Exception e) {
		}

		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music.stop runs on every pause, not only in onDestroy.
		Music.stop(MyLockActivity.this);
	}

	private void showAds() {
		try {
			boolean isShowAdsView = false;
			String ads_key = AdsView.ADS_KEY;
			String lwpSwitchers=AdsView.getAdsConfig(this);
			if ("hiapk".equals(ads_key)) {
				isShowAdsView = true;
			} else {
				if (AdsView.getDate()||"on".equals(lwpSwitchers)) {
					isShowAdsView = true;
				}
			}
			if (isShowAdsView&&!AdsView.isRemoveAds(this)) {
				// 推送数据
				KuguoPush.receivePush(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
