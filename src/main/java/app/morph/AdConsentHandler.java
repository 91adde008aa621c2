package app.morph;

import android.content.SharedPreferences;
import android.view.View;

import app.context.AndroidVersionChecker;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.activity.MainActivity;

public final class AdConsentHandler implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public AdConsentHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /** A finished consent update loads and shows the form if one is required. */
    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, this);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        onConsentFormDismissed(error);
    }

    /** The consent step ends here, with or without a form. */
    @Override
    public void onConsentFormDismissed(FormError error) {
        FaceMorphingApplication.instance.consentManager.ready = true;
        hideProgressAndRequestAds();
    }

    /**
     * Hides the blocker. Ads are initialized at most once, because the flag is
     * stored before initialize and later calls skip it.
     */
    public final void hideProgressAndRequestAds() {
        this.activity.blockerLayout.setVisibility(View.GONE);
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
