// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which is not
// served. This stand-in has no consent form to show: a consent update finds consent "not
// required", and loadAndShowConsentFormIfRequired closes at once without an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null || consentInformation.context != context.getApplicationContext()) {
            consentInformation = new ConsentInformation(context.getApplicationContext());
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION, "Consent information is not up to date."));
            } else {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
