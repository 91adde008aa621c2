/*
 * Banner ad listener whose only override clears the manager's native-ad loading flag when a
 * request fails.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velradex.newyear2022.ads.AdsManager;

public final class BannerAdListener extends AdListener {
    public final AdsManager manager;

    public BannerAdListener(AdsManager manager) {
        this.manager = manager;
    }

    /**
     * Called when an ad request failed.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Shares this flag with NativeAdLoadListener, which clears it on success.
        manager.isLoadingNativeAd = false;
    }
}
