package app.appset;

import android.content.Context;

import app.appsetid.AppSetApi;
import app.callbacks.ResultCallback;
import app.common.GoogleApiAvailability;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.tasks.TaskListenerRunner;

import consent.MainThreadExecutor;

public final class AppSetIdProvider implements AppSetApi {

    public final AppSetClient client;
    public final AppSetManager manager;

    /**
     * Pairs a per-instance client with one shared AppSetManager.
     */
    public AppSetIdProvider(final Context context) {
        this.client = new AppSetClient(context, GoogleApiAvailability.INSTANCE);
        AppSetManager appSetManager;
        // The class lock makes concurrent constructors create only one manager. It is built from
        // the application context, not the passed context.
        synchronized (AppSetManager.class) {
            if (AppSetManager.instance == null) {
                AppSetManager.instance = new AppSetManager(context.getApplicationContext());
            }
            appSetManager = AppSetManager.instance;
        }
        this.manager = appSetManager;
    }

    @Override
    public final Task getAppSetIdInfo() {
        final Task idTask = this.client.getAppSetIdInfo();
        final MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
        final Task task = new Task();
        // The returned task is the chained one, not idTask. The listener is added before
        // flushIfComplete and runs on the main-thread executor.
        idTask.listenerQueue.add(new TaskListenerRunner(executor, new ResultCallback(this, 24), task, 1));
        idTask.flushIfComplete();
        return task;
    }
}
