// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which is not
// served. This stand-in has no consent form to show: a consent update finds consent "not
// required", and loadAndShowConsentFormIfRequired closes at once without an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Unlike UMP, this never loads or shows a form; it only posts a null error.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
