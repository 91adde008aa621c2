// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
package measurement;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String name, Bundle params);
}
