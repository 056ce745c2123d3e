// Stand-in for the Google Mobile Ads interstitial: keeps what it is given; no ad arrives by
// itself, so it is never loaded and its listener is only called by whoever plays the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdRequest request;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/**
	 * Fixed here; real ads report true once loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
		Log.i("InterstitialAd", "show " + adUnitId);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return adListener;
	}
}
