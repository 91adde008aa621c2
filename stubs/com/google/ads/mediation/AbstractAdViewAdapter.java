// Stand-in for Google Mobile Ads' mediation AbstractAdViewAdapter (not served).
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/**
 * Implements only the interstitial adapter interface, while the SDK's class also implements the
 * banner and native adapter interfaces.
 */
public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {
}
