package app.morph;

import android.content.SharedPreferences;

import app.context.AndroidVersionChecker;

import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.activity.MainActivity;

public final class AdConsentHandler {
    public final MainActivity activity;

    public AdConsentHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Hides the blocker (8 is View.GONE). Ads are initialized at most once, because the flag is
     * stored before initialize and later calls skip it.
     */
    public final void hideProgressAndRequestAds() {
        this.activity.blockerLayout.setVisibility(8);
        if (FaceMorphingApplication.instance.consentManager.canRequestAds()) {
            SharedPreferences preferences = AndroidVersionChecker.getPreferences(this.activity.getApplicationContext());
            if (!preferences.getBoolean("can_request_ads", false)) {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("can_request_ads", true);
                edit.apply();
                FaceMorphingApplication.instance.adsManager.initialize();
            }
        }
    }
}
