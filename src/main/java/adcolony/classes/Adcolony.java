/*
 * Wraps the AdColony video SDK in one eagerly created instance. loadAdcolonyVideo configures the
 * SDK, swaps in the caller's availability listener and builds a video ad for the zone. The other
 * two methods read that ad, so they need a load call first, because ad is null until then.
 */
package adcolony.classes;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class Adcolony {
	private static Adcolony adcolony = new Adcolony();
	AdColonyVideoAd ad;
	AdColonyAdAvailabilityListener availabilityListener;

	private Adcolony(){};

	public static Adcolony getInstance(){		
		return adcolony;
	}

	public void loadAdcolonyVideo(Activity activity, String APP_ID,
                                  String ZONE_ID,
                                  AdColonyAdListener adListener,
                                  AdColonyAdAvailabilityListener availabilityListener){
		AdColony.configure(activity,"version:1.0,store:google",APP_ID,ZONE_ID);
		// Each call replaces the availability listener of the call before.
		AdColony.removeAdAvailabilityListener(this.availabilityListener);
		this.availabilityListener = availabilityListener;
		AdColony.addAdAvailabilityListener(availabilityListener);
		ad = new AdColonyVideoAd (ZONE_ID).withListener (adListener);
	}

	public void getAdcolonyVideo(){
		// When no ad is ready, the call does nothing.
		if ( ad.isReady () )
			ad.show ();
	}

	public boolean checkAdcolonyVideo(){
		return ad.isReady ();
	}
}
