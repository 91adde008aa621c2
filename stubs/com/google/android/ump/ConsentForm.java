// Stand-in for the UMP consent SDK's ConsentForm (not served): only its dismissal listener.
package com.google.android.ump;

/**
 * Has no show method, unlike the SDK's ConsentForm, whose show presents the form to the user.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
