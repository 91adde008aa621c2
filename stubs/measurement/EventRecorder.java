// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
// Keeps the recorded events and user properties in memory; it is also the runtime's local data.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class EventRecorder {
    public final List<String> records = new ArrayList<>();

    public synchronized void setUserProperty(long timeMillis, Object value, String origin, String name) {
        records.add(timeMillis + " " + origin + " property " + name + "=" + value);
    }

    public synchronized void logEvent(long timeMillis, Bundle params, String origin, String name) {
        records.add(timeMillis + " " + origin + " event " + name + " " + params);
    }

    public synchronized void reset() {
        records.clear();
    }
}
