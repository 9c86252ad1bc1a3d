/*
 * Wraps the AppConnect SDK for ads and a points balance. The constructor registers with the SDK
 * and subscribes this object as the points listener, so getUpdatePoints keeps count current.
 * showWapsAds and removeAds ask for a fresh balance and sleep two seconds before reading count.
 * They then offer to spend 1 or 10 points, and when the balance is high enough they set flags in
 * the "offers" SharedPreferences, which isFull and isRemoveAds read back. Most static helpers
 * discard any SDK exception, so a failing SDK call has no visible effect.
 */
package com.elrilix.livewallpaper.viva;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.elrilix.ads.w.AppConnect;
import com.elrilix.ads.w.UpdatePointsNotifier;

import java.util.Calendar;

 public class AdsView implements UpdatePointsNotifier {
		public static String WAPS_ID="YOUR_WAPS_APP_ID";
		 
 		public static String KUGUO_ID = "YOUR_KUGUO_APP_ID";
 		
 		/**
 		 * Used both as the SDK key and as the remote config key; isAnzhi looks only at its last
 		 * five characters.
 		 */
 		public static String ADS_KEY="13_2_7_91";
		 
	    Activity     context;
	    /**
	     * Last point total delivered by getUpdatePoints; stays 0 until the first callback arrives
	     * and keeps its old value when a request fails.
	     */
	    private int count=0;

		 	public AdsView(Context mContext) {
				// The cast is outside the try, so a non-Activity context throws ClassCastException
				// out of the constructor.
				this.context=(Activity) mContext;
				 try {
					 String className = MyAdView.class.getName();
					 // The call with the ids runs before the context-only lookups that follow.
					 AppConnect.getInstance(WAPS_ID, ADS_KEY, context);
					 AppConnect.getInstance(mContext).setAdViewClassName(className);
					 AppConnect.getInstance(context);
					 // The balance is not returned here; it arrives later through getUpdatePoints.
					 AppConnect.getInstance(context).getPoints(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
		 
/**
 * Shows the pop-up ad whatever isTop says.
 */
public static void showKuguoBannerAds(Context context,boolean isTop){
          try {
        	  showWapsPopAd(context);
				
			} catch (Exception e) {
		 
			}
	}
	
	public static void initWapsPopAd(Context mContext){
		 try {
			 AppConnect.getInstance(mContext).initPopAd(mContext);
		} catch (Exception e) {
	 
		}
	
	}
	
	public static void showWapsPopAd(Context mContext){
	 try {
		 AppConnect.getInstance(mContext).showPopAd(mContext);
	} catch (Exception e) {
		 
	}

}
	public static void showWapsBannerAds(Context mContext,boolean barDown){
		 try {
 
			 showWapsPopAd(mContext);
		} catch (Exception e) {
		 
		}
	    
	     
	}
	/**
	 * Tears down the SDK instance; any exception is dropped.
	 */
	public static void onDestory(Context mContext){
		 try {
			         
			 AppConnect.getInstance(mContext).finalize();
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns true outside 08:00–19:59: hour 19 gives false, hour 20 and hour 7 give true. If
	 * anything throws, the result stays false.
	 */
	public static boolean getDate(){
		boolean date=false;
		try {
			Calendar c = Calendar.getInstance();
			//得到当前小时
	    	int hour=c.get(Calendar.HOUR_OF_DAY);
	    	if(hour>=8 && hour<=19){
	    		date=false;
	    	}else{
	    		date=true;
	    	}
			Sys.print("hour===="+hour);
			Sys.print("date===="+date);
		} catch (Exception e) {
			
		}
	    
		return date;
		
	}
	public static void receivePush(Context mContext){
	}

	public static void showSprite(Context mContext,int viewIndex){
	}
	public static void removeSprite(Context mContext,int viewIndex){
	}
	
	
	public static void pushWapsAds(Activity mContext) {
	}
	/**
	 * Unlike the static helpers, this has no try, so SDK exceptions reach the caller.
	 */
	public void showMore(Activity mContext){
		AppConnect.getInstance(mContext).showMore(mContext);
	}

/**
 * Builds its dialogs on the Activity given to the constructor, not on mContext.
 */
public void showWapsAds(Activity mContext){
     
        try {
        	
        	// Sleeps 2000 ms on the calling thread so the callback can update count first; if the
        	// callback comes later, the dialog shows the older count.
        	AppConnect.getInstance(context).getPoints(this);
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Sys.print("count====="+count);
	
		AlertDialog.Builder b_dlg = new AlertDialog.Builder(context);
		b_dlg.setTitle(context.getString(R.string.openTip))
		.setMessage(context.getString(R.string.openAdsTip)+"："+count)
		.setPositiveButton(context.getString(R.string.openAdsOn), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton) {
        	   // With count 0 the user gets the failure dialog offering offers or more apps; with
        	   // count 3 one point is spent.
        	   if(count<1){
	         		new AlertDialog.Builder(context).setTitle(context.getString(R.string.openTip)).setMessage(context.getString(R.string.removeFailure)).setPositiveButton(context.getString(R.string.earnShells), new DialogInterface.OnClickListener() {
			              public void onClick(DialogInterface dialog, int whichButton) {
			            	  	  
			       			   AppConnect.getInstance(context).showOffers(context);
			              }
			          }).setNegativeButton("精品应用", new DialogInterface.OnClickListener() {
				              public void onClick(DialogInterface dialog, int whichButton) {
				            	  AppConnect.getInstance(context).showMore(context);
				              }
				          }).show();
	         	}else{
	         		// The flag is written right after the spend is requested, without waiting for
	         		// its outcome; "name" = "true" is what isFull checks.
	         		AppConnect.getInstance(context).spendPoints(1, AdsView.this);
					SharedPreferences powers = context.getSharedPreferences("offers", Context.MODE_PRIVATE);
		    	 
					SharedPreferences.Editor editor=powers.edit();
					editor.putString("name","true");
					editor.commit();
	         	}
           }
       }).setNegativeButton(context.getString(R.string.earnShells), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton) {
        		   
        			   AppConnect.getInstance(context).showOffers(context);
        		 
            
           }
       }).show();

}

     
     /**
      * Returns the remote value for ADS_KEY, "off" as the default the SDK is given, or "" if the
      * SDK throws.
      */
     public static String getAdsConfig(Activity context){
    	    String setting="";
    	    try {
    	    	setting=AppConnect.getInstance(context).getConfig(ADS_KEY, "off");
			} catch (Exception e) {
			}
    	    
			Sys.print("config====="+setting);
			return setting;
	}
	public static boolean isAnzhi(Activity context){
		String key=ADS_KEY;
		String ads_key="";
		try {
			// A key shorter than five characters makes substring throw; the catch leaves ads_key
			// empty, so the result is false.
			ads_key=key.substring(key.length()-5, key.length());
		} catch (Exception e) {
		}
		boolean isAnZh=false;
	    if("anzhi".equals(ads_key)){
	    	isAnZh=true;
	    }
		Sys.print("isAnzhi="+isAnZh);
		return isAnZh;
	}
	
	/**
	 * "removeAds" is set only by removeAds, so this turns true only after a 10-point spend.
	 */
	public static boolean isRemoveAds(Activity context){
		SharedPreferences powers = context.getSharedPreferences("offers", Context.MODE_PRIVATE);
	 
		boolean isRemove=powers.getBoolean("removeAds", false);
		Sys.print("isRemoveAds="+isRemove);
		return isRemove;
	}
	
	/**
	 * True after a spend in either showWapsAds or removeAds, since both write "name".
	 */
	public static boolean isFull(Activity context){
		
		SharedPreferences powers = context.getSharedPreferences("offers", Context.MODE_PRIVATE);
	 
		boolean isRemove="true".equals(powers.getString("name", ""));
		Sys.print("isFull="+isRemove);
		return isRemove;
		
	 
	}
	/**
	 * Same flow as showWapsAds but with a 10-point threshold and an extra "removeAds" flag.
	 */
	public void removeAds(Activity mContext) {
		   try {
	        	
	        	AppConnect.getInstance(context).getPoints(this);
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Sys.print("count====="+count);
		
		AlertDialog.Builder b_dlg = new AlertDialog.Builder(context);
		b_dlg.setTitle(context.getString(R.string.openTip))
		.setMessage(context.getString(R.string.removeAdsTip)+"："+count)
		.setPositiveButton(context.getString(R.string.openAdsOn), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton) {
        	   // count 9 shows the failure dialog; count 10 spends 10 points, sets both flags and
        	   // shows a toast.
        	   if(count<10){
           		new AlertDialog.Builder(context).setTitle(context.getString(R.string.openTip)).setMessage(context.getString(R.string.removeFailure)).setPositiveButton(context.getString(R.string.earnShells), new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int whichButton) {
		            	  	  
		       			   AppConnect.getInstance(context).showOffers(context);
		              }
		          }).setNegativeButton("精品应用", new DialogInterface.OnClickListener() {
			              public void onClick(DialogInterface dialog, int whichButton) {
			            	  AppConnect.getInstance(context).showMore(context);
			              }
			          }).show();
           	}else{
           		 
           		AppConnect.getInstance(context).spendPoints(10, AdsView.this);
				SharedPreferences powers = context.getSharedPreferences("offers", Context.MODE_PRIVATE);
	    	 
				SharedPreferences.Editor editor=powers.edit();
				editor.putBoolean("removeAds", true);
				editor.putString("name","true");
				editor.commit();
				
				Toast.makeText(context, "恭喜你，去除广告成功！", Toast.LENGTH_LONG).show();
           	}
           }
       }).setNegativeButton(context.getString(R.string.earnShells), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton) {
        		   
        			   AppConnect.getInstance(context).showOffers(context);
        		 
            
           }
       }).show();
		
	}

	/**
	 * Overwrites count with the total the SDK reports after each getPoints or spendPoints request.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		 this.count=pointTotal;
		 
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		
	}

}
