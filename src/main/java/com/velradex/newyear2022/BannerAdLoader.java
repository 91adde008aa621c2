/*
 * Prepares a banner for the CreationsActivity held as task.target. It does this only when the
 * network is up and the app's ads manager has a banner size. It sizes the container, builds an
 * AdView and sends a request; the BannerAdListener in mode 0 then shows the result. In every other
 * case the banner container is hidden.
 */
package com.velradex.newyear2022;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.media.MediaLoadTask;

/**
 * Builds and loads a banner for the CreationsActivity held as task.target, which must be that
 * type.
 */
public final class BannerAdLoader implements Runnable {
    public final MediaLoadTask task;

    @Override
    public final void run() {
        CreationsActivity activity = (CreationsActivity) task.target;

        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            AdSize size = FaceMorphingApplication.instance.adsManager.bannerAdSize;
            if (size != null) {

                // The container height is set to the banner's pixel height before loading, so the
                // space is reserved while the ad arrives.
                activity.bannerContainer.getLayoutParams().height = size.getHeightInPixels(activity.getApplicationContext());
                activity.adView = new AdView(activity);
                activity.adView.setAdUnitId(activity.getString(R.string.banner_id));

                activity.adView.setAdSize(size);
                activity.adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // Passing this lets the listener reach the activity through task.target.
                activity.adView.setAdListener(new BannerAdListener(this, 0));
                Bundle extras = new Bundle();
                // This network extra asks AdMob for a collapsible banner anchored at the bottom.
                extras.putString("collapsible", "bottom");
                AdRequest adRequest =
                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                activity.adView.loadAd(adRequest);
                // Returning here skips the hiding below once a request has been sent.
                return;
            }
        }

        // This is reached when the device is offline or the ads manager has no banner size yet.
        activity.bannerContainer.setVisibility(View.GONE);

    }

    public BannerAdLoader(MediaLoadTask task) {
        this.task = task;
    }

}
