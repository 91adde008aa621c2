// Stand-in for Google Mobile Ads' AdRequest (not served): the stand-in answers without extras.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        /**
         * Ignores both arguments, while the SDK keeps the bundle as network extras for that
         * adapter class.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
