// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
package measurement;

public class MeasurementFlags {
    public static final Flag resetOnSessionTimeout = new Flag(true);
    public static final Flag sessionAibEnabled = new Flag(false);
    public static final Flag logSessionReferrer = new Flag(true);

    public boolean isFlagEnabled(String appId, Flag flag) {
        return flag.defaultValue;
    }

    public static final class Flag {
        public final boolean defaultValue;

        public Flag(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
