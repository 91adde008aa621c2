/*
 * Load callback for one of three interstitial slots on an AdsManager, chosen by kind. Kind 0 uses
 * interstitialAd, 1 uses secondInterstitialAd and any other value uses thirdInterstitialAd. A
 * successful load stores the ad in that slot. A failed load sets the slot to null, discarding any
 * ad already there.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velradex.newyear2022.ads.AdsManager;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdsManager adsManager;
    /**
     * Slot selector. Every value other than 0 and 1 maps to the third slot; for example, kind 7
     * writes thirdInterstitialAd.
     */
    public final int kind;

    public InterstitialLoadCallback(AdsManager adsManager, int kind) {
        this.kind = kind;
        this.adsManager = adsManager;
    }

    public void setInterstitial(InterstitialAd interstitialAd) {
        switch (this.kind) {
            case 0:
                adsManager.interstitialAd = interstitialAd;
                break;
            case 1:
                adsManager.secondInterstitialAd = interstitialAd;
                break;
            default:
                adsManager.thirdInterstitialAd = interstitialAd;
                break;
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // All branches make the same call, and setInterstitial does the actual slot selection.
        switch (this.kind) {
            case 0:
                setInterstitial(interstitialAd);
                break;
            case 1:
                setInterstitial(interstitialAd);
                break;
            default:
                setInterstitial(interstitialAd);
                break;
        }
    }

    /**
     * Called when an ad request failed.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                adsManager.interstitialAd = null;
                break;
            case 1:
                adsManager.secondInterstitialAd = null;
                break;
            default:
                adsManager.thirdInterstitialAd = null;
                break;
        }
    }
}
