// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
package measurement;

import android.os.Looper;

public class MeasurementComponent {
    public Object runtime;
    public boolean initialized;

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}
