// Stand-in for the UMP consent SDK's ConsentRequestParameters (not served).
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        /**
         * The builder has no setters, unlike the SDK's, which takes an under-age tag and debug
         * settings.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
