/*
 * Executor that runs each command by posting it to a Handler. The no-argument constructor uses a
 * new handler on the main looper. The two-argument form takes a Handler target for kind 0 or 1, or
 * an app.api.ApiHolder for any other kind, whose handler field is used.
 */
package consent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor that posts tasks to a {@link Handler}.
 */
public final class MainThreadExecutor implements Executor {
    public final Object target;
    public final int kind;

    /**
     * Kind 1 with a handler on the main looper, so commands run on the main thread.
     */
    public MainThreadExecutor() {
        kind = 1;
        target = new Handler(Looper.getMainLooper());
    }

    public MainThreadExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0:
                ((Handler) target).post(command);
                break;
            case 1:
                ((Handler) target).post(command);
                break;
            default:
                // The ApiHolder's handler is read on every execute, so a later change to that
                // field applies to later commands.
                Handler handler = (Handler) ((app.api.ApiHolder) target).handler;
                handler.post(command);
        }
    }
}
