// Stand-in for the StartApp ad SDK's StartAppSDK: no ad network is reached; it only logs the call.
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

	/**
	 * Activity and returnAds are ignored.
	 */
	public static void init(Activity activity, String developerId, String applicationId, boolean returnAds) {
		Log.i("StartAppSDK", "init developer " + developerId + " application " + applicationId);
	}
}
