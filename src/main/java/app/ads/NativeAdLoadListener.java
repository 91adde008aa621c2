/*
 * Receives loaded native ads for one of two holders on an AdsManager. Kind 0 fills firstNativeAd
 * and any other kind fills secondNativeAd. Each holder is a SessionCallbacks whose target carries
 * the current NativeAd. A new ad destroys the previous one, or creates the holder on first load,
 * then replaces the target and clears isLoadingNativeAd.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.velradex.newyear2022.ads.AdsManager;

import consent.SessionCallbacks;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdsManager manager;
    public final int kind;

    public NativeAdLoadListener(AdsManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    /**
     * When a native ad is loaded.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        switch (this.kind) {
            case 0:
                try {
                    SessionCallbacks callbacks = this.manager.firstNativeAd;
                    // When a holder is already present, its previous ad is destroyed before the
                    // new one replaces it.
                    if (callbacks != null) {
                        ((NativeAd) callbacks.target).destroy();
                    } else {
                        this.manager.firstNativeAd = new SessionCallbacks(null);
                    }
                    this.manager.firstNativeAd.target = nativeAd;
                    // Cleared only after the ad is stored, so an exception above leaves the flag
                    // set.
                    this.manager.isLoadingNativeAd = false;
                } catch (Exception t) {
                    t.printStackTrace();
                }
                break;
            // Every kind other than 0 uses the second holder.
            default:
                try {
                    SessionCallbacks callbacks = this.manager.secondNativeAd;
                    if (callbacks != null) {
                        ((NativeAd) callbacks.target).destroy();
                    } else {
                        this.manager.secondNativeAd = new SessionCallbacks(null);
                    }
                    this.manager.secondNativeAd.target = nativeAd;
                    this.manager.isLoadingNativeAd = false;
                } catch (Exception t) {
                    t.printStackTrace();
                }
                break;
        }
    }
}
