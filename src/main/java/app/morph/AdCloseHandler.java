/*
 * Chains a granted permission to an interstitial ad and then to the morph video screen. onGranted
 * shows an interstitial whose close callback is a new handler sharing the same
 * AnimationEndListener. When that ad closes, onAdClosed starts MorphVideoActivity from the
 * listener's activity.
 */
package app.morph;

import android.content.Context;
import android.content.Intent;

import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.activity.MorphVideoActivity;

import app.ads.AdClosedListener;
import app.permission.PermissionCallback;

public final class AdCloseHandler implements PermissionCallback, AdClosedListener {
    public final AnimationEndListener endListener;

    public AdCloseHandler(AnimationEndListener animationEndListener) {
        this.endListener = animationEndListener;
    }

    @Override
    public final void onGranted() {
        AnimationEndListener animationEndListener = this.endListener;
        // The new handler wraps the same listener, so its onAdClosed opens the screen from the
        // same activity.
        FaceMorphingApplication.instance.adsManager.showInterstitialAd(new AdCloseHandler(animationEndListener), 1);
    }

    @Override
    public final void onAdClosed() {
        AnimationEndListener animationEndListener = this.endListener;
        Context context = animationEndListener.activity;
        Context applicationContext = context.getApplicationContext();
        // The intent is built with the application context but started from the activity context.
        Intent intent = new Intent(applicationContext, MorphVideoActivity.class);
        context.startActivity(intent);
    }
}
