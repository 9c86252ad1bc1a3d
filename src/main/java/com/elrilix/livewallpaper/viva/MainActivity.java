/*
 * Shows the app's home screen, with buttons that open the system live wallpaper picker,
 * SettingActivity, SetLockActivity and an ad-removal action. onCreate binds the buttons and
 * broadcasts a launcher shortcut request the first time, remembering this in the default shared
 * preferences. It then decides through AdsView whether ads appear. The back key opens a
 * confirmation dialog that finishes the activity, while onStop and onDestroy pass cleanup to
 * AdsView.
 */
package com.elrilix.livewallpaper.viva;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class MainActivity extends Activity {
	private LinearLayout openScreenBtn = null;
	private LinearLayout saveScreenBtn = null;
	private LinearLayout exitBtn = null;
	private LinearLayout adsviewBtn = null;
	
	
	/**
	 * Assigned only in showAds, on the path where ads are shown.
	 */
	AdsView adsView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		openScreenBtn = findViewById(R.id.openScreenBtn);
		saveScreenBtn = findViewById(R.id.saveScreenBtn);
		exitBtn = findViewById(R.id.exitBtn);
		adsviewBtn = findViewById(R.id.AdsviewBtn);

		openScreenBtn.setOnClickListener(new OpenScreenBtnClick());
		saveScreenBtn.setOnClickListener(new SaveScreenBtnClick());
		exitBtn.setOnClickListener(new ExitBtnClick());
		adsviewBtn.setOnClickListener(new AdsViewBtnClick());

		// createShorcut writes this flag as true, so the shortcut broadcast is sent only while it
		// is still unset.
		boolean isCreate = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("shorcut", false);
		if (!isCreate) {
			createShorcut();
		}
		showAds();
	}

	private void showAds() {
		try {
			// Ads show when ADS_KEY equals the constant, or else when AdsView.getDate() is true,
			// or else when the stored config is "on". Any exception in this method is swallowed.
			boolean isShowAdsView = false;
			String ads_key = AdsView.ADS_KEY;
			if ("hiapk".equals(ads_key)) {
				isShowAdsView = true;
			} else {
				if (AdsView.getDate()) {
					isShowAdsView = true;
				} else {
					String switchConfig = AdsView.getAdsConfig(MainActivity.this);
					if ("on".equals(switchConfig)) {
						isShowAdsView = true;
					}
				}
			}
			AdsView.initWapsPopAd(this); // 初始化万普弹出广告
			
			if(isShowAdsView){			
				try{
					adsView = new AdsView(this);
				}catch(Exception e){}
				// With ads on, the remove-ads button is hidden once AdsView reports the ads
				// removed. Otherwise the sprite and banner are shown.
				KuguoPush.receivePush(this);
				// 去广告(AdsView)
				if (adsView.isRemoveAds(MainActivity.this)) {
					adsviewBtn.setVisibility(View.INVISIBLE);
				} else {
					KuguoPush.showSprite(this, 0);

					AdsView.initWapsPopAd(this); // 初始化万普广告
					AdsView.showWapsBannerAds(this,false);
				}
			}else{
				// Without ads there is nothing to remove, so the button is hidden.
				adsviewBtn.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The shortcut relaunches MainActivity with the app icon and name. commit() writes the flag
	 * synchronously, before onCreate checks it again.
	 */
	private void createShorcut() {
		Intent thisIntent = new Intent();
		thisIntent.setClass(this, MainActivity.class);
		String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
		Intent addShortcut = new Intent(ACTION_ADD_SHORTCUT);
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.icon);
		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, thisIntent);
		sendBroadcast(addShortcut);

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("shorcut", true);
		editor.commit();

	}

	/**
	 * 打开动态壁纸选择
	 */
	class OpenScreenBtnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Falls back in turn: first the picker component, then a chooser for
			// ACTION_SET_WALLPAPER, then a dialog with setup instructions if neither can start.
			try {
				goToLivepicker();
			} catch (Exception e1) {

				try {
					Intent pickWallpaper = new Intent(
							Intent.ACTION_SET_WALLPAPER);
					Intent chooser = Intent.createChooser(pickWallpaper,
							getText(R.string.chooser_wallpaper));
					startActivity(chooser);
				} catch (Exception e) {
					new AlertDialog.Builder(MainActivity.this)
							.setTitle(R.string.fast_live_setting)
							.setMessage(R.string.first_setting_tip)
							.setNegativeButton(R.string.ok_btn,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create().show();
				}
			}
		}
	}

	/**
	 * 设置屏保
	 */
	class SaveScreenBtnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent addIntent = new Intent(MainActivity.this,
					SettingActivity.class);
			MainActivity.this.startActivity(addIntent);
		}
	}

	/**
	 * 其他
	 */
	class ExitBtnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Opens the lock-screen settings activity.
			Intent addIntent = new Intent(MainActivity.this,
					SetLockActivity.class);
			MainActivity.this.startActivity(addIntent);
		}
	}

	class AdsViewBtnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Relies on adsView having been built by showAds.
			adsView.removeAds(MainActivity.this);

		}
	}

	private void showTip() {
		try {
			new AlertDialog.Builder(this).setTitle("友情提示")
					.setMessage("动态壁纸现暂时只支持到 android4.1版本，暂不支持 android4.2及以上版本!\n 后期会对应用进行升级，锁屏不受系统版本限制！感谢的你支持！")

					.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} catch (Exception e) {}
	}

	@Override
	protected void onDestroy() {
		try{
			// Exceptions are ignored so that super.onDestroy always runs.
			AdsView.onDestory(this);
			System.gc();
		}catch(Exception e){}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		try{
			// Removes the sprite whenever the activity leaves view.
			AdsView.removeSprite(this, 0);
		}catch(Exception e){}
		super.onStop();
	}

	/**
	 * 直接进入到系统电子壁纸设置
	 */
	public void goToLivepicker() {
		// Tries the picker's list activity first, then its single-wallpaper activity. An exception
		// from the second attempt propagates to OpenScreenBtnClick, which starts the next
		// fallback.
		try {
			ComponentName componentName = new ComponentName(
					"com.android.wallpaper.livepicker",
					"com.android.wallpaper.livepicker.LiveWallpaperListActivity");
			Intent intent = new Intent().setComponent(componentName);
			startActivity(intent);
		} catch (Exception e) {
			ComponentName componentName = new ComponentName(
					"com.android.wallpaper.livepicker",
					"com.android.wallpaper.livepicker.LiveWallpaperActivity");
			Intent intent = new Intent().setComponent(componentName);
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExiting = false;
		try {
			// Back is consumed (true) and only opens the confirmation. Other keys get the default
			// handling, and an exception reports the key as unhandled.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				isExit();
				isExiting = true;
			} else {
				isExiting = super.onKeyDown(keyCode, event);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			isExiting = false;
		}
		return isExiting;
	}

	public void isExit() {
		// Yes finishes the activity. No has an empty listener, so the dialog simply closes.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
				R.string.exit_tip).setPositiveButton(R.string.YES,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				}).setNegativeButton(R.string.NO,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
		dialog.show();
	}

}
