/*
 * Keeps one process-wide AdManager tied to the application context, which initializes the Mobile
 * Ads SDK on first use. Every ad request goes through request(), so banners and the interstitial
 * follow the consent stored at the moment of each request. load must run before resume for
 * anything to show. resume shows the loaded interstitial and drops it, so the next one needs
 * another load.
 */
package utility;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * The app's one ad manager: banners and an interstitial, non-personalised until the user agrees.
 */
public class AdManager {

    // Google's public test unit id for interstitials
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

    private static AdManager instance;

    private Context context;
    private InterstitialAd interstitial;

    private AdManager(Context context) {
        this.context = context;
        MobileAds.initialize(context);
    }

    public static AdManager instance(Context context) {
        // Holding the application context rather than the caller's activity lets the singleton
        // outlive any single screen.
        if (instance == null) instance = new AdManager(context.getApplicationContext());
        return instance;
    }

    private AdRequest request() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!ConsentHelper.isPersonalized(context)) {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalised ads. It is added whenever
            // consent is false or has not been given yet.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    public void attachBanner(AdView adView) {
        adView.loadAd(request());
    }

    public void load() {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(INTERSTITIAL_ID);
        interstitial.loadAd(request());
    }

    /** Shows the prepared interstitial once, if it has loaded. */
    public void resume(Activity activity) {
        // Showing is skipped while the ad is still loading or the activity is finishing; in both
        // cases the interstitial is kept for a later call.
        if (interstitial != null && interstitial.isLoaded() && !activity.isFinishing()) {
            interstitial.show();
            interstitial = null;
        }
    }
}
