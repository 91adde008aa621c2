/*
 * Combines an AppSetClient with the process-wide AppSetManager and exposes the client's app set ID
 * request with a continuation chained onto it on the main thread.
 */
package app.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.callbacks.ResultCallback;

public final class AppSetIdProvider implements AppSetIdClient {

    public final AppSetClient client;
    public final AppSetManager manager;

    public AppSetIdProvider(final Context context) {
        this.client = new AppSetClient(context, GoogleApiAvailabilityLight.getInstance());
        AppSetManager appSetManager;
        // The class lock ensures concurrent constructors create at most one AppSetManager. It is
        // built from the application context, so it does not keep the caller's context alive.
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
        // The returned task is the chained one, not idTask. The continuation runs on the
        // main-thread executor once idTask completes.
        return idTask.continueWithTask(TaskExecutors.MAIN_THREAD, new ResultCallback(this, 24));
    }
}
