package com.calroVik.match4Family;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.calroVik.AdMobs.AdMobsManager;
import com.calroVik.utilities.Utilities;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StaticMethods {

	// TAG used to debug Android applications
	private static final String TAG = "EEC - StaticMethods";

	// Activity of the phone
	private static Cocos2dxActivity mActivity = null;

	// App title
	private static String APP_TITLE;

    // Used for the Rate Dialog
    private static int LAUNCHES_UNTIL_PROMPT = 10;
	
	/**
	 * This method needs to be called before use the methods.
	 * @param activity
	 */
	public static void setActivity(Cocos2dxActivity activity)
	{
		mActivity = activity;

		// Init variables used in the class
		APP_TITLE = mActivity.getString(R.string.app_name);
	}

	/**
	 * @return App Version Name
	 */
	public static String appVersion(){
		
		String version = "x.x.x";
		
		try {
			version = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0 ).versionName;
		} catch (Exception e) {
			Log.e(TAG, "No App version found");
		}
		
		return version;
	}

	/**
	 * @return App Version Code
	 */
	public static String appBuild(){

		String build = "yyy";
		
		try {
			build = String.valueOf(mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0 ).versionCode);
		} catch (Exception e) {
			Log.e(TAG, "No App build found");
		}
		
		return build;
	}

	/**
	 * @return True if the app is connected
	 */
	public static boolean isConnected() {
		boolean isConn = false;

		ConnectivityManager administradorConexiones = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if ( administradorConexiones != null ) {
			boolean conn3G = false;
	        boolean connWIFI = false;
			if(administradorConexiones.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ) {
				conn3G = administradorConexiones.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
			}
			
			if (administradorConexiones.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ) {
				connWIFI = administradorConexiones.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			}
			if (conn3G || connWIFI) {
				isConn = true;
			} else {
				isConn = false;
			}
		}

		return isConn;
	}

	/**
	 * Show a message to press two times to exit.
	 */
	public static void showMessageTwiceToClose() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, R.string.backButtonTwiceToExit, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Get the localized string given a tag
	 * @param tag
	 * @param formatArg
	 * @param formatArg2
	 * @return
	 */
	public static String getLocalizedString(String tag, String formatArg, String formatArg2) {
		
		String packageName = mActivity.getBaseContext().getPackageName();
		int stringId = mActivity.getBaseContext().getResources().getIdentifier(tag, "string", packageName);
		
		if (stringId !=0){
			
			String localizedStr;
			
			if(formatArg != null && formatArg2 != null ){
				localizedStr = mActivity.getBaseContext().getResources().getString(stringId,formatArg, formatArg2);
			} else if(formatArg != null ){
				localizedStr = mActivity.getBaseContext().getResources().getString(stringId,formatArg);
			} else {
				localizedStr = mActivity.getBaseContext().getResources().getString(stringId);
			}
			
			tag = (localizedStr != null ? localizedStr : tag);
		}
		
		return tag;
	}

	/**
	 * Hide the advertising banner
	 */
	public static void hideAdBanner(){
		if(noMoreAdsPurchased() == false){
			AdMobsManager.hideBanner();
		}
	}

	/**
	 * Show the advertising banner
	 */
	public static void showAdBanner(){
		if(noMoreAdsPurchased() == false){
			AdMobsManager.showBanner();
		}
	}

	/**
	 * Show the advertising interstitial
	 */
	public static void showAdInterstitial(){
		if(noMoreAdsPurchased() == false){
			AdMobsManager.showInterstitial();
		}
	}

	/**
	 * Destroy ads on exit the app
	 */
	public static void destroyAds(){
		AdMobsManager.onDestroy();
	}

    /* Publicity -> moreAdsPurchased */
    /**
     * Apply the fact that no more ads purchased
     */
    public static void noMoreAdsHasBeenPurchased(){
        mActivity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("adsRemoved", true).commit();
    }

    /**
     * @return True if no more ads have been purchased
     */
    public static boolean noMoreAdsPurchased(){
        return mActivity.getPreferences(Context.MODE_PRIVATE).getBoolean("adsRemoved", false);
    }

	/**
	 * Show the rate dialog every LAUNCHES_UNTIL_PROMPT times
	 */
	public static void showRateDialog(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final SharedPreferences pref = mActivity.getPreferences(Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = pref.edit();

				final boolean ratedEarly = pref.getBoolean("gameRated", false);
				if (!ratedEarly) {
					long launch_count = pref.getLong("counterShowRateDialog", 0) + 1;
					editor.putLong("counterShowRateDialog", launch_count);
					editor.commit();
					if (launch_count % LAUNCHES_UNTIL_PROMPT == 0) {
						if (!ratedEarly) {
							AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
							alertDialog.setTitle(mActivity.getString(R.string.rate_dialog_rate, APP_TITLE));
							alertDialog.setMessage(mActivity.getString(R.string.rate_dialog_text, APP_TITLE));
							alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mActivity.getString(R.string.rate_dialog_rate, APP_TITLE), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									editor.putBoolean("gameRated", true);
									editor.commit();
									try {
										mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
									} catch (ActivityNotFoundException e) {
										// No store on this device: there is nothing to open.
									}
									dialog.dismiss();
								}
							});
							alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.rate_dialog_later), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alertDialog.setIcon(R.drawable.icon);
							alertDialog.show();
						}
					}
				}
			}
		});
	}

	/**
	 * Encode a given string
	 * @param string
	 * @return the given string encoded if can be encoded.
	 */
	public static String encodeString(String string){
		return Utilities.encodeString(string);
	}

	/**
	 * Decode a given string
	 * @param string
	 * @return the given string decoded if can be decoded.
	 */
	public static String decodeString(String string){
		return Utilities.decodeString(string);
	}
}
