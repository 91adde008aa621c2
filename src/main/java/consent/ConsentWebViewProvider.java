/*
 * Makes a new ConsentWebView on each get() call from the consent context, the static main handler
 * and a ConsentClient built by the component provider; ConsentFormController.loadForm calls it
 * once per load.
 */
package consent;

import android.os.Handler;

import com.velradex.newyear2022.NetworkChecker;

import consentclient.ConsentClient;

/**
 * Access to dependencies of WebView.
 */
public final class ConsentWebViewProvider implements ProviderFactory {
    public final Provider contextProvider;
    public final Provider componentProvider;

    public ConsentWebViewProvider(Provider contextProvider, Provider componentProvider) {
        this.contextProvider = contextProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public final Object get() {
        ConsentContext context = (ConsentContext) contextProvider.get();
        Handler handler = ConsentThreads.mainHandler;
        NetworkChecker.checkNotNull(handler);
        // The cast requires componentProvider to be a ConsentComponentProvider; each call builds a
        // new client.
        ConsentClient consentClient = ((ConsentComponentProvider) componentProvider).get();
        return new ConsentWebView(context, handler, consentClient);
    }
}
