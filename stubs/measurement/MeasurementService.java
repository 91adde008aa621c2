// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
package measurement;

import android.os.Handler;
import android.os.HandlerThread;

public class MeasurementService {
    public MeasurementRuntime runtime;
    private Handler scheduler;

    public synchronized Handler getScheduler() {
        if (scheduler == null) {
            HandlerThread thread = new HandlerThread("Measurement Worker");
            thread.start();
            scheduler = new Handler(thread.getLooper());
        }
        return scheduler;
    }
}
