/*
 * Handles the full-screen lifecycle of the app open ad held by an AdsManager. On dismissal it
 * notifies the manager, drops the shown ad and clears the static showing flag. It then starts
 * loading a replacement and records the dismissal time in preferences. If the ad fails to show, it
 * only clears the flag and notifies the manager.
 */
package app.ads;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velradex.newyear2022.ads.AdsManager;

import java.util.Date;

public final class AdsFullScreenCallback extends FullScreenContentCallback {
    public final AdsManager manager;

    public AdsFullScreenCallback(AdsManager manager) {
        this.manager = manager;
    }

    /**
     * When the ad is dismissed after showing.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        try {
            this.manager.onAppOpenAdClosed();
            this.manager.appOpenAd = null;
            AdsManager.isShowingAppOpenAd = false;
            this.manager.loadAppOpenAd();
            SharedPreferences.Editor editor = this.manager.preferences.edit();
            // Stored as epoch milliseconds under the same key the interstitial callbacks write, so
            // any full-screen ad updates this one timestamp.
            editor.putLong("fullScreenAdsShownTime", new Date().getTime());
            editor.apply();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * When the ad fails to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        try {
            // Unlike on dismissal, appOpenAd is left in place and no reload starts.
            AdsManager.isShowingAppOpenAd = false;
            this.manager.onAppOpenAdClosed();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * When the ad is shown full screen.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
