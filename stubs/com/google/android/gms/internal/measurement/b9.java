// Stand-in for a measurement SDK internal (not served): the session-timeout hook, which only
// counts how often a session timed out.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class b9 {
    public static final AtomicInteger timeouts = new AtomicInteger();

    public static void a() {
        timeouts.incrementAndGet();
    }
}
