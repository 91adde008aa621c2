/*
 * Builds a new ConsentClient on each get() call. It pulls the application, consent context,
 * executor holder, the ApiHolder from handlerProvider, the form controller and the dependencies
 * from the injected providers. It combines them with the main-thread handler and background
 * executor held statically in ConsentThreads. Nothing is cached here, so each call asks every
 * provider again. ConsentWebViewProvider calls get() to hand a client to each new ConsentWebView.
 */
package consent;

import android.app.Application;
import android.os.Handler;

import com.velradex.newyear2022.NetworkChecker;

import consentclient.ConsentClient;

/**
 * Access to dependencies of WebView client.
 */
public final class ConsentComponentProvider implements ProviderFactory {
    public final Provider applicationProvider;
    public final Provider contextProvider;
    public final Provider executorHolderProvider;
    public final Provider handlerProvider;
    public final Provider controllerProvider;
    public final Provider optionsProvider;

    /**
     * Only stores the six providers; none of them is called until get().
     */
    public ConsentComponentProvider(SessionCallbacks applicationProvider, Provider contextProvider,
                                    Provider executorHolderProvider, HandlerProvider handlerProvider, Provider controllerProvider,
                                    Provider optionsProvider) {
        this.applicationProvider = applicationProvider;
        this.contextProvider = contextProvider;
        this.executorHolderProvider = executorHolderProvider;
        this.handlerProvider = handlerProvider;
        this.controllerProvider = controllerProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public final ConsentClient get() {
        Application application = (Application) applicationProvider.get();
        ConsentContext context = (ConsentContext) contextProvider.get();
        // The handler and executor come from static fields of ConsentThreads rather than from
        // providers, and each is passed to checkNotNull before use.
        Handler handler = ConsentThreads.mainHandler;
        NetworkChecker.checkNotNull(handler);
        BackgroundExecutor executor = ConsentThreads.backgroundExecutor;
        NetworkChecker.checkNotNull(executor);
        ExecutorHolder executorHolder = (ExecutorHolder) executorHolderProvider.get();
        // The cast requires this field to hold a HandlerProvider, as the constructor's parameter
        // type ensures; its get() yields the ApiHolder passed as the client's sixth argument.
        app.api.ApiHolder handler2 = ((HandlerProvider) handlerProvider).get();
        ConsentFormController formController = (ConsentFormController) controllerProvider.get();
        ConsentDependencies options = (ConsentDependencies) optionsProvider.get();

        // Argument order must match the ConsentClient constructor; handler is the main-thread
        // Handler, while handler2 is the ApiHolder.
        return new ConsentClient(application, context, handler, executor,
                executorHolder, handler2, formController, options);
    }
}
