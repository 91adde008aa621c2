package com.velradex.newyear2022.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.morph.AdConsentHandler;

/**
 * Gathers the user's ad consent through the consent SDK. Every path of requestConsent, success or
 * error, ends in the handler's hideProgressAndRequestAds on the main thread.
 */
public final class ConsentManager {
    public final ConsentInformation consentInformation;
    public boolean ready;

    public ConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /** True once the consent step has finished in this process. */
    public boolean isReady() {
        return ready;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void requestConsent(Activity activity, AdConsentHandler handler) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params, handler, handler);
    }
}
