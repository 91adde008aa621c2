package threading;

import android.os.Handler;
import android.os.Looper;

/** Stands in for play-services-tasks' handler on a given looper. */
public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
