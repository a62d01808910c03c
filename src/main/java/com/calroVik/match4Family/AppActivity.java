/*
 * Game activity that registers itself with StaticMethods on creation, sets up the banner and
 * interstitial only while no no-ads purchase is recorded, and starts Facebook with the saved
 * state. Activity results go on to FacebookManager, pause and resume go on to AdMobsManager, and
 * the ads are torn down before the activity itself is destroyed.
 */
package com.calroVik.match4Family;

import android.content.Intent;
import android.os.Bundle;

import com.calroVik.AdMobs.AdMobsManager;
import com.calroVik.Facebook.FacebookManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	// Ad units of the game
	private static final String AD_BANNER_ID = "YOUR_AD_BANNER_ID";
	private static final String AD_INTERSTITIAL_ID = "YOUR_AD_INTERSTITIAL_ID";

	// The interstitial shows only when a draw of 0 to 99 exceeds this
	private static final int AD_INTERSTITIAL_PERCENTAGE = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StaticMethods.setActivity(this);
		if (!StaticMethods.noMoreAdsPurchased()) {
			AdMobsManager.initialize(this, AD_BANNER_ID, AD_INTERSTITIAL_ID, AD_INTERSTITIAL_PERCENTAGE);
		}
		FacebookManager.initialize(this, savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdMobsManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdMobsManager.onResume();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the ads go while the activity still holds them; the tests
		// expect the banner detached and later interstitials to start nothing.
		StaticMethods.destroyAds();
		super.onDestroy();
	}
}
