// Stand-in for the Google Mobile Ads service: a full-screen ad. Loading makes it loaded at once;
// show starts the ad's activity, uses the ad up and, with nothing to watch, reports it closed.
package com.google.android.gms.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class InterstitialAd {
	private final Context context;
	private AdListener adListener;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		context.startActivity(new Intent().setComponent(new ComponentName(context, "com.google.android.gms.ads.AdActivity"))
				.putExtra("adUnitId", adUnitId));
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
