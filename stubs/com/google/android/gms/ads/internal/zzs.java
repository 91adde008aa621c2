// Stand-in for a Google Mobile Ads internal (not served): the search-ad web view and what it loads.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.webkit.WebView;

import app.ads.AdRequest2;

import com.google.android.gms.internal.ads.zzasi;
import com.google.android.gms.internal.ads.zzbej;

import java.util.concurrent.Future;

public class zzs {
    public Future<zzasi> o;
    public Context p;
    public AdRequest2 q;
    public WebView r;
    public zzasi t;

    /** The page URL the encoded query is appended to, after a '#'. */
    public String zzq() {
        return "https://" + zzbej.zzd.zze();
    }
}
