// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), which is not served.
// Every ad request answers "no fill" unless a test's own call to setFill(true) makes it fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static volatile boolean fill;

    /** Nothing to start in the stand-in; requests are answered with or without it. */
    public static void initialize(Context context) {
    }

    /** Stand-in only: whether requests fill from now on (false: every load fails with no fill). */
    public static void setFill(boolean fills) {
        fill = fills;
    }

    /** Stand-in only: answers a request later on the main thread, as the SDK does. */
    public static void answer(Runnable loaded, Runnable noFill) {
        new Handler(Looper.getMainLooper()).post(fill ? loaded : noFill);
    }

    /** Stand-in only: a shown full-screen ad, which the user closes at once. */
    public static void showFullScreen(FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
