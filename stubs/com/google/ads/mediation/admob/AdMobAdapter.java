// Stand-in for Google Mobile Ads' AdMobAdapter (not served): names the AdMob network's extras.
package com.google.ads.mediation.admob;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdMobAdapter extends AbstractAdViewAdapter {
}
