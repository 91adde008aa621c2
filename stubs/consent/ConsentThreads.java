/** Stands in for the consent SDK's threads: a main-thread handler and one background executor. */
package consent;

import android.os.Handler;
import android.os.Looper;

public final class ConsentThreads {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final BackgroundExecutor backgroundExecutor = new BackgroundExecutor();

    private ConsentThreads() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
