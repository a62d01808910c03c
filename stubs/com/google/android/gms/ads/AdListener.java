// Stand-in for the Google Mobile Ads service: what an ad reports; each event does nothing unless
// overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
