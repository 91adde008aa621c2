// Stand-in for a measurement SDK internal (not served): the flag holder read after a session
// starts. n is the shared holder and m its flag source; zza reads the flag.
package com.google.android.gms.internal.measurement;

public final class n7_2 {
    public static final n7_2 n = new n7_2();

    public final n7_2 m = this;
    public volatile boolean enabled;

    public boolean zza() {
        return enabled;
    }
}
