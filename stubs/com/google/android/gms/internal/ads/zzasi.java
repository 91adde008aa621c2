// Stand-in for a Google Mobile Ads internal (not served): the ad signals that may rewrite a search-ad URL.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

public interface zzasi {
    Uri zzb(Uri uri, Context context) throws zzasj;
}
