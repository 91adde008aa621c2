// Stand-in for a Google Mobile Ads internal (not served): its logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcbn {
    private zzcbn() {
    }

    public static void zzk(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
