// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
package measurement;

public class MeasurementRuntime {
    public MeasurementPreferences preferences = new MeasurementPreferences();
    public MeasurementLogger logger = new MeasurementLogger();
    public EventRecorder eventRecorder = new EventRecorder();
    public MeasurementFlags config = new MeasurementFlags();
    public boolean active = true;

    public boolean isActive() {
        return active;
    }

    public EventRecorder getLocalData() {
        return eventRecorder;
    }

    public static void checkPreferences(MeasurementPreferences preferences) {
        if (preferences == null) throw new IllegalStateException("Component not created");
    }

    public static void checkLogger(MeasurementLogger logger) {
        if (logger == null) throw new IllegalStateException("Component not created");
    }

    public static void checkRecorder(EventRecorder recorder) {
        if (recorder == null) throw new IllegalStateException("Component not created");
    }
}
