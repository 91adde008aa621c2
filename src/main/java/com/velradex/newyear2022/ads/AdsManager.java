/*
 * Holds the app's ad state and is reached through the application's adsManager. initialize starts
 * the SDK and queues loads for every slot, handing this manager and the slot number to the load
 * callback classes. Every load passes through canShowAds. Full-screen shows also pass through
 * canShowFullScreenAd, which combines two showing flags with the last-shown time kept in
 * preferences. showInterstitialAd always ends in the listener's onAdClosed on a new thread,
 * whether or not an ad appeared.
 */
package com.velradex.newyear2022.ads;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velradex.newyear2022.BannerAdListener;
import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.R;

import java.util.Date;

import app.ads.AdClosedListener;
import app.ads.AdClosedRunnable;
import app.ads.AdsFullScreenCallback;
import app.ads.AppOpenLoadCallback;
import app.ads.InterstitialLoadCallback;
import app.ads.MultiFullScreenCallback;
import app.ads.NativeAdLoadListener;
import app.context.AndroidVersionChecker;
import consent.SessionCallbacks;

/**
 * The app's ads: three interstitial slots (0, 1, 2), the app open ad, two preloaded native ads and
 * the banner size. Nothing loads before initialize, which runs once consent allows ads. Full-screen
 * ads keep a gap of FULL_SCREEN_GAP_MS between them, timed by "fullScreenAdsShownTime".
 */
public final class AdsManager {
    /**
     * 30,000 ms is 30 seconds between full-screen ads.
     */
    public static final long FULL_SCREEN_GAP_MS = 30_000L;
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms, so a loaded app open ad stays usable for four hours.
     */
    public static final long APP_OPEN_AD_MAX_AGE_MS = 4 * 60 * 60 * 1000L;

    /**
     * Static, so one flag covers every instance while an app open ad is on screen.
     */
    public static boolean isShowingAppOpenAd;

    public final FaceMorphingApplication application;
    public final SharedPreferences preferences;
    public boolean initialized;
    public boolean skipFullScreenAd;
    public AdSize bannerAdSize;

    public AppOpenAd appOpenAd;
    public long appOpenAdLoadTime;
    public boolean isLoadingAppOpenAd;

    public InterstitialAd interstitialAd;
    public InterstitialAd secondInterstitialAd;
    public InterstitialAd thirdInterstitialAd;
    public boolean isInterstitialShowing;
    public boolean reloadInterstitials;

    public SessionCallbacks firstNativeAd;
    public SessionCallbacks secondNativeAd;
    public boolean isLoadingNativeAd;

    public AdsManager(FaceMorphingApplication application) {
        this.application = application;
        // Holds "fullScreenAdsShownTime", which canShowFullScreenAd reads.
        this.preferences = AndroidVersionChecker.getPreferences(application);
    }

    /** Starts the ads SDK and preloads every slot. Later calls do nothing. */
    public void initialize() {
        if (initialized) {
            return;
        }
        // Set before the loads because canShowAds needs it; with it still false, every load below
        // would do nothing.
        initialized = true;
        MobileAds.initialize(application);
        reloadInterstitials = true;
        loadInterstitial(0);
        loadSecondInterstitial();
        loadThirdInterstitial();
        loadNativeAds();
        loadAppOpenAd();
    }

    public boolean canShowAds() {
        return initialized && application.consentManager.canRequestAds();
    }

    public void loadSecondInterstitial() {
        loadInterstitial(1);
    }

    public void loadThirdInterstitial() {
        loadInterstitial(2);
    }

    /**
     * The slot number goes to the callback; slots 0 to 2 match getInterstitial.
     */
    public void loadInterstitial(int slot) {
        if (canShowAds()) {
            InterstitialAd.load(application, application.getString(R.string.interstitial_id),
                    new AdRequest.Builder().build(), new InterstitialLoadCallback(this, slot));
        }
    }

    /** Both native slots share one loading flag, which a load or a failure clears. */
    public void loadNativeAds() {
        // The two requests use the same unit id; their listener classes share a simple name but
        // come from different packages.
        if (!canShowAds() || isLoadingNativeAd) {
            return;
        }
        isLoadingNativeAd = true;
        String id = application.getString(R.string.native_id);
        new AdLoader.Builder(application, id).forNativeAd(new NativeAdLoadListener(this, 0))
                .withAdListener(new app.ads.BannerAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        new AdLoader.Builder(application, id).forNativeAd(new NativeAdLoadListener(this, 1))
                .withAdListener(new BannerAdListener(this, 2)).build().loadAd(new AdRequest.Builder().build());
    }

    public void loadAppOpenAd() {
        // Skips when a load is already in flight or a fresh ad is waiting.
        if (!canShowAds() || isLoadingAppOpenAd || isAppOpenAdAvailable()) {
            return;
        }
        isLoadingAppOpenAd = true;
        AppOpenAd.load(application, application.getString(R.string.app_open_id),
                new AdRequest.Builder().build(), new AppOpenLoadCallback(this));
    }

    public boolean isAppOpenAdAvailable() {
        // Example: an ad loaded five hours ago gives 18,000,000 ms, not below 14,400,000, so it is
        // unavailable.
        return appOpenAd != null && new Date().getTime() - appOpenAdLoadTime < APP_OPEN_AD_MAX_AGE_MS;
    }

    /** True when no full-screen ad is on screen and the gap since the last one has passed. */
    public boolean canShowFullScreenAd() {
        // A missing entry reads as 0, so the first full-screen ad passes the gap check at once.
        long last = preferences.getLong("fullScreenAdsShownTime", 0L);
        return canShowAds() && !isInterstitialShowing && !isShowingAppOpenAd
                && new Date().getTime() - last >= FULL_SCREEN_GAP_MS;
    }

    /** Called when the app comes to the foreground on activity. skipFullScreenAd skips one offer. */
    public void showAppOpenAd(Activity activity) {
        if (skipFullScreenAd) {
            skipFullScreenAd = false;
            return;
        }
        if (!isAppOpenAdAvailable()) {
            // Drops the expired ad so a fresh one is requested.
            appOpenAd = null;
            loadAppOpenAd();
            return;
        }
        // When the gap has not passed, the loaded ad is kept for the next foreground.
        if (canShowFullScreenAd()) {
            isShowingAppOpenAd = true;
            appOpenAd.setFullScreenContentCallback(new AdsFullScreenCallback(this));
            appOpenAd.show(activity);
        }
    }

    /** Nothing waits on the app open ad in this app; its callback clears the slot and reloads. */
    public void onAppOpenAdClosed() {
    }

    public InterstitialAd getInterstitial(int slot) {
        // Any slot other than 0 or 1 returns the third interstitial.
        return slot == 0 ? interstitialAd : slot == 1 ? secondInterstitialAd : thirdInterstitialAd;
    }

    /**
     * Shows the slot's interstitial on the current activity; the listener's onAdClosed runs on a
     * new thread once it is dismissed. When no ad can show, onAdClosed runs at once on a new thread,
     * so the caller's navigation still happens.
     */
    public void showInterstitialAd(AdClosedListener listener, int slot) {
        InterstitialAd ad = getInterstitial(slot);
        Activity activity = application.currentActivity;
        // Showing needs a loaded ad in the slot, a current activity and a free full-screen gap.
        if (ad != null && activity != null && canShowFullScreenAd()) {
            ad.setFullScreenContentCallback(new MultiFullScreenCallback(this, listener, slot));
            ad.show(activity);
            return;
        }
        // Runs on a new thread, never the caller's, so a listener that touches views has to switch
        // to the UI thread.
        new Thread(new AdClosedRunnable(listener, slot)).start();
    }
}
