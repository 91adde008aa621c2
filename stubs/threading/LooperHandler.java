/** Stands in for play-services-tasks' handler on a given looper. */
package threading;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
