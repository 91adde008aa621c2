// Stand-in for Google Mobile Ads' MediationInterstitialListener (not served).
package com.google.android.gms.ads.mediation;

/**
 * Declares only the open and close callbacks, while the SDK's listener also has load, load-failure
 * and click callbacks.
 */
public interface MediationInterstitialListener {
    void onAdOpened(MediationInterstitialAdapter adapter);

    void onAdClosed(MediationInterstitialAdapter adapter);
}
