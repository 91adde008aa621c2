// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class MeasurementPreferences {
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

    public final AtomicBoolean startNewSession = new AtomicBoolean(false);
    public final AtomicLong lastSessionTime = new AtomicLong(0L);
    public final AtomicReference<String> firstReferrer = new AtomicReference<>();

    public boolean isSessionTimedOut(long timeMillis) {
        return timeMillis - lastSessionTime.get() > SESSION_TIMEOUT_MS;
    }
}
