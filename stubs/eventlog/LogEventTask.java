// Stand-in for the measurement SDK's event task (not served): records the event on the worker.
package eventlog;

import android.os.Bundle;

import consent.SessionCallbacks;
import measurement.MeasurementService;

public final class LogEventTask implements Runnable {
    public final SessionCallbacks callbacks;
    public final String name;
    public final Bundle params;

    public LogEventTask(SessionCallbacks callbacks, String name, Bundle params) {
        this.callbacks = callbacks;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        MeasurementService service = (MeasurementService) callbacks.target;
        if (service.runtime != null) {
            service.runtime.eventRecorder.logEvent(System.currentTimeMillis(), params, "app", name);
        }
    }
}
