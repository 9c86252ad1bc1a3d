/*
 * Settings screen for the lock-screen mode, built from the set_lock preference XML. Its static
 * getters read the default SharedPreferences and turn stored strings into ints, colours or flags
 * for other code. The instance side keeps the "open_lock_mode" checkbox in step with the "offers"
 * preferences through init(), which runs on create, on every preference change and on every
 * preference click. While the screen is visible the lock-screen service is started. When the
 * screen stops, the "open_lock" checkbox decides whether the system keyguard stays disabled and
 * the service keeps running.
 */
package com.elrilix.livewallpaper.viva;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.TextView;

public class SetLockActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	TextView SDKVersionView;
	TextView pointsTextView;
	String displayText;
	final Handler mHandler = new Handler();
	boolean update_text = false;
	SharedPreferences sp;
	AdsView adsView;
	/**
	 * Stays null until showBannerAds() assigns it. init() and onPreferenceTreeClick() compare it
	 * with "on", so any call made before that assignment takes the not-"on" path.
	 */
	String switcher;


    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		init(sharedPreferences);
	}

    CheckBoxPreference open_lock;
    boolean is_open = false;

    /**
     * The checkbox is enabled on every path. Its checked state is forced only when switcher is
     * "on": it is checked exactly when the "offers" preference "name" equals "true". Otherwise the
     * user's own checked state is left alone.
     */
    private void init(SharedPreferences sharedPreferences) {
        open_lock = (CheckBoxPreference) findPreference("open_lock");
    	CheckBoxPreference open_lock_mode = (CheckBoxPreference) findPreference("open_lock_mode");
    	SharedPreferences sharedP = getSharedPreferences("offers", 0);
    	String flag = sharedP.getString("name", "");
    	if("on".equals(switcher)){
	    	if("true".equals(flag)){
	    		open_lock_mode.setEnabled(true);
	    		open_lock_mode.setChecked(true);
	    	}else{
	    		open_lock_mode.setEnabled(true);
	    		open_lock_mode.setChecked(false);
	    	}
       }else{
        	open_lock_mode.setEnabled(true);
       }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.set_lock);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.registerOnSharedPreferenceChangeListener(this);
		// This first init() runs before showBannerAds() sets switcher, so here it can only enable
		// the checkbox.
		init(sp);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("start", false);
		editor.commit();
		adsView = new AdsView(this);
		showBannerAds();
	}
	
    /**
     * Ads are allowed when ADS_KEY is "hiapk", when getDate() is true, or when switcher is "on",
     * checked in that order. They are then shown only if isRemoveAds() is false. Any exception is
     * swallowed, so a failure here never stops onCreate.
     */
    private void showBannerAds() {
    	try{
    		String ads_key = AdsView.ADS_KEY;    	
	    	switcher = AdsView.getAdsConfig(this);
	    	boolean flag = false;
	    	if("hiapk".equals(ads_key)){
	    		flag = true;
	    	}else{
	    		 boolean dated = AdsView.getDate();
	    		if(dated){
	    			flag = true;
	    		}else if("on".equals(switcher)){
	    			flag = true;
	    		}
	    	}
	    	if(flag){
	    		if(!AdsView.isRemoveAds(this)){
			    	KuguoPush.receivePush(this);
	    			// The sprite id 0 is the one onStop() removes.
	    			KuguoPush.showSprite(this, 0);
			    	AdsView.showWapsBannerAds(this, false);
	    		}
	    	}
    	}catch(Exception e){
    		
    	}
    }
	
	public static int getBigImg(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Integer.valueOf throws NumberFormatException if the stored string is not a decimal
		// integer. This holds for every int getter here.
		String value = prefs.getString("bg_img", "0");		
		return Integer.valueOf(value);
	}
	
	public static boolean getMusic(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value = prefs.getBoolean("music", false);		
		return value;
	}
	
	public static boolean getVib(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value = prefs.getBoolean("vibration", false);		
		return value;
	}
	
	public static int getFontSize(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Reads the same "font_size" key as getTextSize(), but with a default of 60 instead of 0.
		String value = prefs.getString("font_size", "60");		
		return Integer.valueOf(value);
	}
	public static String getDateFormat(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("date_format", "yyyy-MM-dd");		
		return value;
	}
	public static int getLockStyle(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("lock_style", "1");		
		return Integer.valueOf(value);
	}
	public static int getTextColor(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("text_color", "");
		// Colours are ARGB with full alpha. "1" through "7" pick black, grey, white, red, green,
		// blue and yellow. Any other value, including the "" default, falls through to white. For
		// example, "4" gives 0xffff0000, opaque red.
		int color = 0xffffffff;
		if("1".equals(value)){
			color = 0xff000000;
		}else if("2".equals(value)){
			color = 0xff888888;
		}else if("3".equals(value)){
			color = 0xffffffff;
		}else if("4".equals(value)){
			color = 0xffff0000;
		}else if("5".equals(value)){
			color = 0xff00ff00;
		}else if("6".equals(value)){
			color = 0xff0000ff;
		}else if("7".equals(value)){
			color = 0xffffff00;
		}
		return color;
	}
	
	public static int getTextSize(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("font_size", "0");
			
		return Integer.valueOf(value);
	}
	
	public static int getBall(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("move_ball", "0");	
		return Integer.valueOf(value);
	}
	
	public static int getWaterSpeed(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("water_lines_speed", "300");	
		return Integer.valueOf(value);
	}
	
	public static boolean getWater(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value = prefs.getBoolean("water_lines", true);		
		return value;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		System.out.println("preference.getKey()===="+preference.getKey());
		// Every keyed preference except the "open_lock" checkbox can bring up the Waps ads. This
		// requires that the offers flag is not "true", that switcher is "on" and that isAnzhi() is
		// false. The "500" default, like init()'s "", is simply a value that is not "true".
		if(preference.getKey()!=null&&!"open_lock".equals(preference.getKey())){
    		SharedPreferences sharedP = getSharedPreferences("offers", 0);
        	String flag = sharedP.getString("name", "500");
    		try{
    			if (!"true".equals(flag)) {
    				if("on".equals(switcher)&&!AdsView.isAnzhi(this))
     				adsView.showWapsAds(this);
    			}
    		}catch(Exception e){
    			e.printStackTrace();
    		}
		}
    	// The click may have changed state that init() depends on, so the checkbox is refreshed
    	// before the default click handling runs.
    	init(sp);
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground. Whether the service survives is decided later,
		// in onStop().
		startService(new Intent(this, MyLockScreenService.class));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The cast assumes set_lock defines a CheckBoxPreference keyed "open_lock".
		open_lock = (CheckBoxPreference) findPreference("open_lock");
		// When checked, the keyguard is disabled and the service stays running after the screen
		// leaves. When unchecked, both the keyguard and the service are undone.
		if(open_lock.isChecked()){
			EnableSystemKeyguard(false);
		}else{
			EnableSystemKeyguard(true);
			stopService(new Intent(this, MyLockScreenService.class));
		}
		try{
	        AdsView.removeSprite(getApplicationContext(), 0);
		}catch(Exception e){
    	}
	}
	
	/**
	 * This is static, so every instance of the activity shares one lock object.
	 */
	static KeyguardManager.KeyguardLock keyguardLock;

	// Turns the system lock screen on or off
	void EnableSystemKeyguard(boolean bEnable)
	   {
	       KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	       // One lock object serves every call, so re-enabling undoes what an earlier call disabled.
	       if (keyguardLock == null)
	           keyguardLock = keyguardManager.newKeyguardLock("");
	       if (bEnable)
	       {
	           keyguardLock.reenableKeyguard();
	           return;
	       }
	       keyguardLock.disableKeyguard();
	   }
	
	private void showAds() {
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the destroyed activity gets no further
		// change callbacks.
		sp.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
