// Stand-in for the measurement (analytics) SDK internals that consent.SessionCallbacks reaches; not served.
package measurement;

import java.util.HashMap;
import java.util.Map;

public class MeasurementFlags {
    public static final Flag resetOnSessionTimeout = new Flag("reset_on_session_timeout", true);
    public static final Flag sessionAibEnabled = new Flag("session_aib_enabled", false);
    public static final Flag logSessionReferrer = new Flag("log_session_referrer", true);

    public final Map<String, Boolean> overrides = new HashMap<>();

    public boolean isFlagEnabled(String appId, Flag flag) {
        Boolean value = overrides.get(flag.name);
        return value != null ? value : flag.defaultValue;
    }

    public static final class Flag {
        public final String name;
        public final boolean defaultValue;

        public Flag(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
