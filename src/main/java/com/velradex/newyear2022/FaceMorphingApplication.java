/*
 * onCreate sets the static instance, builds the consent and ads managers and registers for
 * activity callbacks. It counts started activities so that the first start after all were stopped
 * shows the app open ad on that activity. That first start covers both a launch and a return from
 * the background. currentActivity follows the last started or resumed activity and is cleared when
 * that one is destroyed.
 */
package com.velradex.newyear2022;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velradex.newyear2022.ads.AdsManager;
import com.velradex.newyear2022.ads.ConsentManager;

import app.context.AndroidVersionChecker;

/**
 * The application: holds the ads manager and the consent manager for every screen, and tracks the
 * current activity, which full-screen ads are shown on. When the app comes to the foreground, the
 * app open ad is offered.
 */
public class FaceMorphingApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Static access for code without a Context, such as NetworkChecker.getModelDirectory; it is
     * set at the start of onCreate.
     */
    public static FaceMorphingApplication instance;
    public AdsManager adsManager;
    public ConsentManager consentManager;
    public Activity currentActivity;
    /**
     * Started minus stopped activities; 0 means no activity is visible.
     */
    public int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        consentManager = new ConsentManager(this);
        adsManager = new AdsManager(this);
        registerActivityLifecycleCallbacks(this);
        // The consent step initializes the ads on the first start that allows them; later starts
        // find the stored flag and initialize here.
        if (AndroidVersionChecker.getPreferences(this).getBoolean("can_request_ads", false)
                && consentManager.canRequestAds()) {
            adsManager.initialize();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The post-increment tests the count before this start, so only a change from 0 to 1 shows
        // the ad. Going from one screen to the next starts the new activity before the old one
        // stops, so no ad shows between screens.
        if (startedActivities++ == 0) {
            adsManager.showAppOpenAd(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared first, so that destroying some other activity doesn't clear the one in front.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
