// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
package measurement;

import android.util.Log;

public class MeasurementLogger {
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void logWithValue(Object value, String message) {
            Log.println(priority, "Measurement", message + ": " + value);
        }
    }
}
