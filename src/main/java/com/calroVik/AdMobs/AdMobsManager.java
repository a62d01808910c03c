/*
 * Shows AdMob banner and interstitial ads over one Activity, using static state shared by every
 * method. initialize must run first. It stores the Activity, preloads an interstitial that
 * replaces itself after each close, and adds a smart banner on top of the content. The other
 * methods animate the banner, show the interstitial on a random roll, and forward the Activity's
 * lifecycle to the banner.
 */
package com.calroVik.AdMobs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdMobsManager {
	private static final String TAG = "EEC - AdMobsManager";
	private static InterstitialAd interstitial;
	private static AdView adView;
	/**
	 * Threshold that showInterstitial compares against a random roll; higher values show the
	 * interstitial less often.
	 */
	private static int percentageInterstitial;
	private static Activity mActivity = null;

	public static void initialize(Activity activity, final String bannerID, final String interstitialID, int percentage) {
		mActivity = activity;
		percentageInterstitial = percentage;

		interstitial = new InterstitialAd(mActivity);
		interstitial.setAdUnitId(interstitialID);
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Each close discards the shown ad and loads a fresh one with the same unit, so a
				// later showInterstitial finds an ad ready; passing this keeps the same listener
				// on the new instance.
				interstitial = new InterstitialAd(mActivity);
				interstitial.setAdUnitId(interstitialID);
				interstitial.loadAd(new AdRequest.Builder().build());
				interstitial.setAdListener(this);
			}
		});

		adView = new AdView(mActivity);
		adView.setId(0);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adView.setLayoutParams(params);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(bannerID);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
			}
		});

		mActivity.addContentView(adView, params);
	}

	public static void hideBanner() {
		Log.i(TAG, "hideBanner Position: " + adView.getTranslationY());
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					// Slides the banner up by 100 dp and fades it out over 500 ms; the view stays
					// attached and showBanner reverses both and requests a new ad.
					adView.animate()
						.translationY(dpToPixels(mActivity, -100))
						.alpha(0.0f)
						.setDuration(500)
						.start();
				}
			}
		});
	}

	public static void showBanner() {
		Log.i(TAG, "showBanner Position: " + adView.getTranslationY());
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.animate()
						.translationY(dpToPixels(mActivity,0))
						.alpha(1.0f)
						.setDuration(500)
						.start();

					adView.loadAd(new AdRequest.Builder().build());
				}
			}
		});
	}

	public static void showInterstitial() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitial != null && interstitial.isLoaded()) {
					// nextInt(100) gives 0 to 99 and the ad shows only when the roll exceeds the
					// threshold: with 30 it shows for 69 of the 100 rolls, with 0 for 99 of them,
					// with 99 or more never.
					int randNumber = new Random().nextInt(100);

					if (percentageInterstitial < randNumber) {
						interstitial.show();
					}
				}
			}
		});
	}

	public static void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public static void onResume() {
		if (adView != null) {
			adView.resume();
		}
	}

	public static void onDestroy() {
		if (adView != null) {
			ViewGroup vg = (ViewGroup)(adView.getParent());
			if (vg != null) {
				vg.removeView(adView);
			}

			adView.destroyDrawingCache();
			adView.destroy();
		}

		// Dropping the interstitial makes later showInterstitial calls do nothing.
		interstitial = null;
	}

	public static int dpToPixels(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 50 dp
		// at density 1.5 gives 75.5, so 75; the cast truncates toward zero, so -100 dp at density
		// 2.0 gives -199.5, so -199.
		return (int)(dp * scale + 0.5f);
	}
}
