/*
 * Builds AdMob banner views and manages one interstitial ad held in a field. getBanner returns a
 * view that starts at zero height and takes its wrap-content height once an ad loads.
 * loadInterstitial replaces the interstitial, and requestNewInterstitial loads it. After each
 * close, requestNewInterstitial loads a fresh one without showing it, and getInterstitial shows it
 * only once loaded.
 */
package admob.classes;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Admob {
    private static Admob admob = new Admob();
    InterstitialAd mInterstitial;

    private Admob() {
    }

    public static Admob getInstance() {
        return admob;
    }

    public AdView getBanner(Context context, String adId) {
        final AdView adView = new AdView(context);

        // Zero height until an ad has loaded
        RelativeLayout.LayoutParams mopubLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
        mopubLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(mopubLP);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The new params replace the old ones entirely, so horizontal centering is added
                // again along with the real height.
                RelativeLayout.LayoutParams mopubLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mopubLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(mopubLP);
            }
        });
        return adView;
    }

    /**
     * This must run before getInterstitial, which reads mInterstitial and finds it null until
     * then.
     */
    public void loadInterstitial(Context context, String adId, boolean showAfterLoad) {
        mInterstitial = new InterstitialAd(context);
        mInterstitial.setAdUnitId(adId);
        requestNewInterstitial(showAfterLoad);
    }

    public void getInterstitial() {
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }
    }

    private void requestNewInterstitial(final boolean showAfterLoad) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The reload passes false, so the next ad waits for a getInterstitial call instead
                // of appearing right after the user closes one.
                requestNewInterstitial(false);
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                // The showAfterLoad value comes from loadInterstitial, so only the first load can
                // show itself; reloads after a close always see false.
                if (showAfterLoad)
                    getInterstitial();
                super.onAdLoaded();
            }
        });
    }
}
