/*
 * Drives the AdMob banner and interstitial helpers, the AdColony video helper and the Analytics
 * helper under Robolectric, playing the ad network's part by calling the captured listeners by
 * hand. Results are read back from layout params, listener identity and ShadowLog entries, so each
 * test checks that a show or event follows only from the calls and callbacks it makes itself.
 */
package admob.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import adcolony.classes.Adcolony;
import analitics.google.classes.Analitics;

/** The ad and analytics helpers, run through the stand-ins in stubs/, which serve no ad by themselves. */
@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void admobBannerGrowsOnLoadAndInterstitialShowsOnlyWhenLoaded() {
		// The banner starts with height 0 so it takes no room; only the onAdLoaded call made here
		// by hand widens it to WRAP_CONTENT.
		AdView banner = Admob.getInstance().getBanner(context, "banner-unit");
		assertEquals(0, banner.getLayoutParams().height);
		banner.getAdListener().onAdLoaded();
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().height);

		Admob.getInstance().loadInterstitial(context, "interstitial-unit", true);
		// The listener is read straight from the interstitial field because the test fires its
		// callbacks in place of the network.
		AdListener first = Admob.getInstance().mInterstitial.getAdListener();
		first.onAdLoaded();
		Admob.getInstance().getInterstitial();
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		first.onAdClosed();
		// Closing the ad must leave a different listener object on the interstitial, so onAdClosed
		// does more than end the shown ad.
		assertNotSame(first, Admob.getInstance().mInterstitial.getAdListener());
	}

	@Test
	public void adcolonyVideoIsConfiguredAndShownOnlyWhenReady() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Adcolony.getInstance().loadAdcolonyVideo(activity, "app-id", "zone-id", new AdColonyAdListener() {
		}, new AdColonyAdAvailabilityListener() {
		});
		// The first AdColony log line records the configure call with the fixed client options,
		// the app id and the single zone id in brackets.
		assertEquals("configure version:1.0,store:google app app-id zones [zone-id]",
				ShadowLog.getLogsForTag("AdColony").get(0).msg);
		// No callback marks the video ready, so checkAdcolonyVideo is false and getAdcolonyVideo
		// must log nothing under AdColonyVideoAd.
		assertFalse(Adcolony.getInstance().checkAdcolonyVideo());
		Adcolony.getInstance().getAdcolonyVideo();
		assertTrue(ShadowLog.getLogsForTag("AdColonyVideoAd").isEmpty());
	}

	@Test
	public void analyticsSendsAClickEventForTheScreen() {
		Analitics.getInstance().loadAnalitics(context, "UA-1");
		Analitics.getInstance().sendEvent("Main", "button");
		// The tracker id and screen name come from the two calls above; the button name becomes
		// the category, with fixed action and label.
		assertEquals("tid=UA-1 cd=Main {t=event, ec=button, ea=click, el=submit}",
				ShadowLog.getLogsForTag("Tracker").get(0).msg);
	}
}
