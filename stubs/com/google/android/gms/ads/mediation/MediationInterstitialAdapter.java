// Stand-in for Google Mobile Ads' MediationInterstitialAdapter (not served).
package com.google.android.gms.ads.mediation;

/**
 * Empty here, while the SDK's interface declares requestInterstitialAd and showInterstitial.
 */
public interface MediationInterstitialAdapter {
}
