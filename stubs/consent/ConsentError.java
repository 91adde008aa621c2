/** Stands in for the consent SDK's form error: a code and a message, reported to the log. */
package consent;

import android.util.Log;

public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ConsentError report() {
        Log.w("ConsentError", this.code + ": " + this.message);
        return this;
    }
}
