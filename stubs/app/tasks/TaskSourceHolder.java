/** Stands in for play-services-appset's call holder: the completion source its callback settles. */
package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskSourceHolder {
    public final TaskCompletionSource task = new TaskCompletionSource();
}
