/*
 * Handles AdMob banner callbacks, with the integer mode fixing both the type of target and the
 * reaction. In mode 0 the target is a BannerAdLoader whose task target is a CreationsActivity. In
 * mode 1 it is an AdBannerLoader holding a MorphVideoActivity. In mode 2 it is an AdsManager. When
 * a load succeeds in mode 0 or 1, the banner is placed in the activity's container and slid into
 * view. Every other case falls back to the superclass.
 */
package com.velradex.newyear2022;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velradex.newyear2022.activity.MorphVideoActivity;
import com.velradex.newyear2022.ads.AdsManager;

import app.morph.AdBannerLoader;

public final class BannerAdListener extends AdListener {
    /**
     * Each mode must be paired with a target of the matching type, or the cast in the callback
     * throws ClassCastException.
     */
    public final int mode;
    final public Object target;

    public BannerAdListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /**
     * Called when an ad request failed.
     *
     * @param error The error describing why the request failed.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        switch (mode){
            // Only mode 2 reacts to a failed load, by clearing isLoadingNativeAd.
            case 2:
                ((AdsManager) target).isLoadingNativeAd = false;
                break;
            default:
                super.onAdFailedToLoad(error);
                break;
        }
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded() {
        switch (mode){
            case 0: {
                super.onAdLoaded();
                // BannerAdLoader.run builds this listener with itself and mode 0, so the casts
                // resolve through its task to the CreationsActivity.
                CreationsActivity activity = (CreationsActivity) ((BannerAdLoader) this.target).task.target;
                // When the activity is finishing, being recreated or destroyed, the callback
                // returns without touching its views.
                if (activity.isFinishing() || activity.isChangingConfigurations() || activity.isDestroyed()) {
                    return;
                }
                // The container is emptied first so the ad view is its only child and is not added
                // on top of earlier content.
                activity.bannerContainer.removeAllViews();
                // The view is hidden, then the slide is started and it is made visible, so it
                // appears by sliding in.
                activity.adView.setVisibility(View.GONE);
                activity.bannerContainer.addView(activity.adView);
                Animation slide_down = AnimationUtils.loadAnimation(activity.getBaseContext(),
                        R.anim.banner_slide_down
                );
                // A zero offset makes the slide begin at once, whatever the animation resource
                // sets.
                slide_down.setStartOffset(0);
                activity.adView.startAnimation(slide_down);
                activity.adView.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                super.onAdLoaded();
                AdBannerLoader loader = (AdBannerLoader) this.target;
                MorphVideoActivity activity = loader.activity;
                // This is the same lifecycle guard as mode 0, applied to the MorphVideoActivity
                // held by the loader.
                if (activity.isFinishing() || activity.isChangingConfigurations() || activity.isDestroyed())
                    return;
                activity.bannerContainer.removeAllViews();
                activity.bannerAdView.setVisibility(View.GONE);
                activity.bannerContainer.addView(activity.bannerAdView);
                Animation anim = AnimationUtils.loadAnimation(activity.getBaseContext(),
                        R.anim.banner_slide_down);
                anim.setStartOffset(0);
                activity.bannerAdView.startAnimation(anim);
                activity.bannerAdView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                super.onAdLoaded();
                break;

        }
    }
}
