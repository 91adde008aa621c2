/*
 * Holds the task completion source that the binder stub completes with the app set ID result or an
 * exception.
 */
package app.appset;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdCallbackImpl extends AppSetIdCallbackStub
{
    public final TaskCompletionSource callback;

    public AppSetIdCallbackImpl(final TaskCompletionSource callback) {
        this.callback = callback;
    }
}
