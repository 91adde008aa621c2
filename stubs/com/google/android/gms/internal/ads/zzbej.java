// Stand-in for a Google Mobile Ads internal (not served): a setting; zzd is the search-ad path.
package com.google.android.gms.internal.ads;

public final class zzbej {
    public static final zzbej zzd = new zzbej("127.0.0.1/search");

    private final Object value;

    public zzbej(Object value) {
        this.value = value;
    }

    public Object zze() {
        return value;
    }
}
