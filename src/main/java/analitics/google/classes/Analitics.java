/*
 * Holds one Google Analytics tracker in a single instance. loadAnalitics must run before
 * sendEvent, because it creates the tracker that sendEvent uses. It turns on exception reporting,
 * advertising-id collection and automatic activity tracking.
 */
package analitics.google.classes;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Analitics {
	private static Analitics analitics = new Analitics();
	GoogleAnalytics analytics;
	Tracker tracker;

	private Analitics() {
	}

	public static Analitics getInstance() {
		return analitics;
	}

	public void loadAnalitics(Context context, String trackId) {
		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker(trackId);
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}

	public void sendEvent(String screenName, String category) {
		// The screen name stays set on the tracker, so later hits carry it too.
		tracker.setScreenName(screenName);
		// Only the category varies between events.
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction("click")
				.setLabel("submit")
				.build());
	}
}
