// Small replacement for the Google Analytics tracker: logs (android.util.Log, tag "Tracker") each
// hit it would send, with the tracking id and the current screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;
	private String screenName;
	private boolean exceptionReporting;
	private boolean advertisingIdCollection;
	private boolean autoActivityTracking;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * Only stored here; the real tracker acts on this.
	 */
	public void enableExceptionReporting(boolean enable) {
		exceptionReporting = enable;
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		advertisingIdCollection = enable;
	}

	public void enableAutoActivityTracking(boolean enable) {
		autoActivityTracking = enable;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", "tid=" + trackingId + " cd=" + screenName + " " + hit);
	}
}
