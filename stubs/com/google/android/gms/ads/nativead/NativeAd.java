// Stand-in for Google Mobile Ads' NativeAd (not served): a loaded native ad with no assets.
package com.google.android.gms.ads.nativead;

/**
 * Concrete and without assets, while the SDK's NativeAd is abstract and has getters for the
 * headline, body, icon and other assets.
 */
public class NativeAd {
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
