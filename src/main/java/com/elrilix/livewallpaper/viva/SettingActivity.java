/*
 * Settings screen for the snow live wallpaper, built from the set preference XML. Its static
 * getters turn default-SharedPreferences strings into ints and flags for other code. init() keeps
 * the "setmode" checkbox in step with the "offers" preferences on create, on every change and on
 * every click. The points callbacks hand a text update to the UI thread through a Handler and a
 * Runnable that share update_text and displayText.
 */
package com.elrilix.livewallpaper.viva;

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

public class SettingActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	TextView SDKVersionView;
	TextView pointsTextView;
	String displayText;
	final Handler mHandler = new Handler();
	boolean update_text = false;
	SharedPreferences sp;
	AdsView adsView;
	String switcher;
	


    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		init(sharedPreferences);
	}

    /**
     * The checkbox is always enabled. It is checked or cleared from the offers "name" flag only
     * once switcher is "on". switcher is still null during the first call from onCreate.
     */
    private void init(SharedPreferences sharedPreferences) {
    	CheckBoxPreference setmode = (CheckBoxPreference) findPreference("setmode");
    	SharedPreferences sharedP = getSharedPreferences("offers", 0);
    	String flag = sharedP.getString("name", "");
    	if("on".equals(switcher)){
	    	if("true".equals(flag)){
	    		setmode.setEnabled(true);
	    		setmode.setChecked(true);
	    	}else{
	    		setmode.setEnabled(true);
	    		setmode.setChecked(false);
	    	}
       }else{
    		setmode.setEnabled(true);
       }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.set);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.registerOnSharedPreferenceChangeListener(this);
		init(sp);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("start", false);
		editor.commit();
		adsView = new AdsView(this);
		showBannerAds();
	}
	
    /**
     * Ads are allowed for the "hiapk" key, a true getDate(), or a switcher of "on", unless
     * isRemoveAds() is true. Unlike the lock settings screen, no Waps banner is requested here.
     * Exceptions are swallowed.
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
	    			KuguoPush.showSprite(this, 0);
	    		}
	    	}
    	}catch(Exception e){
    		
    	}
    }
	
	public static int getBigImg(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("bg_img", "0");		
		return Integer.valueOf(value);
	}
	
	public static int getSnowSize(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Integer.valueOf throws NumberFormatException on a non-numeric stored value. Each int
		// getter here behaves this way.
		String value = prefs.getString("snow_size", "30");		
		return Integer.valueOf(value);
	}
	
	public static int getSnowCount(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("snow_count", "100");		
		return Integer.valueOf(value);
	}
	public static int getSetEffect(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString("set_effect", "0");		
		return Integer.valueOf(value);
	}
	
	public static boolean getOpenSnow(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value = prefs.getBoolean("openSnow", true);		
		return value;
	}
	
	public static boolean getStartMode(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value = prefs.getBoolean("startmode", false);		
		return value;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Any preference with a key, with no exceptions, can bring up the Waps ads under the same
		// offers, switcher and isAnzhi() conditions as the lock screen.
		if(preference.getKey()!=null){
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
    	init(sp);
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
	
	@Override
	protected void onDestroy() {
		sp.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		try{
	        // Removes sprite 0, which showBannerAds() may have shown. Any failure is ignored so
	        // that super.onStop() still runs.
	        AdsView.removeSprite(getApplicationContext(), 0);
		}catch(Exception e){
    	}
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	private int count = 0;

	/**
	 * This may be called off the UI thread. It only stores the text and posts mUpdateResults, so
	 * the TextView is touched on the Handler's thread.
	 */
	public void getUpdatePoints(String pointsName, int pointsTotal) {
		update_text = true;
		count = pointsTotal;
		displayText = pointsName + ": " + pointsTotal;
		// For example, ("points", 20) stores count 20 and the text "points: 20".
		mHandler.post(mUpdateResults);
	}
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// update_text is cleared after the text is applied, so extra posts queued before this
			// run change nothing. A null view leaves the flag set.
			if (pointsTextView != null && update_text) {
				pointsTextView.setText(displayText);
				update_text = false;
			}
		}
	};


	/**
	 * Uses the same path as a success, but the error string replaces the text and count is left
	 * unchanged.
	 */
	public void getUpdatePointsFailed(String error) {
		update_text = true;
		displayText = error;
		mHandler.post(mUpdateResults);
	}
}
