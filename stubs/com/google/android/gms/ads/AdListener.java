// Stand-in for the Google Mobile Ads listener: the callbacks an ad view or interstitial makes.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
