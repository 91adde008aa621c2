package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stands in for play-services-appset's call holder: the completion source its callback settles. */
public final class TaskSourceHolder {
    public final TaskCompletionSource task = new TaskCompletionSource();
}
