/** Stands in for the consent SDK's core client: what it is built with, for the web view to reach. */
package consentclient;

import android.app.Application;
import android.os.Handler;

import app.api.ApiHolder;

import consent.BackgroundExecutor;
import consent.ConsentContext;
import consent.ConsentDependencies;
import consent.ConsentFormController;
import consent.ExecutorHolder;

public final class ConsentClient {
    public final Application application;
    public final ConsentContext context;
    public final Handler mainHandler;
    public final BackgroundExecutor backgroundExecutor;
    public final ExecutorHolder executorHolder;
    public final ApiHolder handlerHolder;
    public final ConsentFormController formController;
    public final ConsentDependencies dependencies;

    public ConsentClient(Application application, ConsentContext context, Handler mainHandler,
                         BackgroundExecutor backgroundExecutor, ExecutorHolder executorHolder, ApiHolder handlerHolder,
                         ConsentFormController formController, ConsentDependencies dependencies) {
        this.application = application;
        this.context = context;
        this.mainHandler = mainHandler;
        this.backgroundExecutor = backgroundExecutor;
        this.executorHolder = executorHolder;
        this.handlerHolder = handlerHolder;
        this.formController = formController;
        this.dependencies = dependencies;
    }
}
