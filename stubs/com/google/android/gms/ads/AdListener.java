// Stand-in for Google Mobile Ads' AdListener (not served): banner and native load events.
package com.google.android.gms.ads;

/**
 * Has only the load callbacks, while the SDK's AdListener also has onAdOpened, onAdClosed,
 * onAdClicked and onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
