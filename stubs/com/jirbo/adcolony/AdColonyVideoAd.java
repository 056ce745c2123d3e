// Stand-in for the AdColony SDK's video ad: no video ever arrives, so it is never ready.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyVideoAd {

	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * Only logs; plays nothing.
	 */
	public void show() {
		Log.i("AdColonyVideoAd", "show zone " + zoneId);
	}
}
