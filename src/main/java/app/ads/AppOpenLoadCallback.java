/*
 * Load callback for app open ads that stores the loaded ad and its load time on the AdsManager. On
 * both success and failure it clears isLoadingAppOpenAd.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velradex.newyear2022.ads.AdsManager;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdsManager manager;

    public AppOpenLoadCallback(AdsManager manager) {
        this.manager = manager;
    }

    /**
     * Called when an app open ad has failed to load.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Any previously stored appOpenAd is left untouched when a load fails.
        this.manager.isLoadingAppOpenAd = false;
    }

    /**
     * Called when an app open ad has loaded.
     */
    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        try {
            this.manager.appOpenAd = appOpenAd;
            // Epoch milliseconds of this load, kept next to the ad.
            this.manager.appOpenAdLoadTime = new Date().getTime();
            this.manager.isLoadingAppOpenAd = false;
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
