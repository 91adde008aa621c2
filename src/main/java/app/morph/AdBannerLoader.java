/*
 * Builds and loads the banner ad for MorphVideoActivity when run, and sizes the activity's
 * bannerContainer to the ad height first. It needs a network connection and a banner size already
 * stored on the application's adsManager. If either is missing, the container is hidden instead.
 * The new AdView is stored in the activity's bannerAdView field, and a BannerAdListener built from
 * this loader with selector 1 receives its ad events.
 */
package app.morph;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velradex.newyear2022.BannerAdListener;
import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.NetworkChecker;
import com.velradex.newyear2022.R;
import com.velradex.newyear2022.activity.MorphVideoActivity;

public final class AdBannerLoader implements Runnable {

    public final MorphVideoActivity activity;

    public AdBannerLoader(MorphVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context context = activity.getApplicationContext();
        if (NetworkChecker.isNetworkAvailable(context)) {
            AdSize adSize = FaceMorphingApplication.instance.adsManager.bannerAdSize;
            if (adSize != null) {
                // The container gets the ad's height in pixels before the AdView exists, so its
                // space is reserved while the ad loads.
                activity.bannerContainer.getLayoutParams().height = adSize.getHeightInPixels(activity.getApplicationContext());
                activity.bannerAdView = new AdView(activity);
                activity.bannerAdView.setAdUnitId(activity.getString(R.string.banner_id));
                activity.bannerAdView.setAdSize(adSize);
                // Keeps the ad's child views from taking focus.
                activity.bannerAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                activity.bannerAdView.setAdListener(new BannerAdListener(this, 1));
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                Bundle extras = new Bundle();
                // This network extra asks the ad library for a collapsible banner anchored to the
                // bottom edge.
                extras.putString("collapsible", "bottom");
                AdRequest request = requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                activity.bannerAdView.loadAd(request);
                // The return skips the hide step below, so that step runs only when the network
                // check or the size check fails.
                return;
            }
        }

        this.activity.bannerContainer.setVisibility(View.GONE);
    }
}
