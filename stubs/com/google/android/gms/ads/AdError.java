// Stand-in for Google Mobile Ads' AdError (not served).
package com.google.android.gms.ads;

public class AdError {
    /**
     * Drops all three arguments and has no getters, unlike the SDK's AdError, which keeps and
     * returns the code, message and domain.
     */
    public AdError(int code, String message, String domain) {
    }
}
