/*
 * A WebView that carries the main handler and a ConsentClient, and runs JavaScript calls on its
 * page by posting them to that handler.
 */
package consent;

import android.os.Handler;
import android.webkit.WebView;

import consentclient.ConsentClient;

/**
 * A {@link WebView} that shows the consent form.
 */
public final class ConsentWebView extends WebView {
    public static final int INITIAL_STATE = 0;
    public final Handler handler;
    public final ConsentClient consentClient;
    public boolean scriptReady = false;

    public ConsentWebView(ConsentContext context, Handler handler, ConsentClient consentClient) {
        super(context);
        this.handler = handler;
        this.consentClient = consentClient;
    }

    /**
     * Builds "name(args);", e.g. ("UMP_messagePresented", "") gives UMP_messagePresented();, and
     * posts a ScriptTask of kind 1 that evaluates it later on the handler's thread.
     */
    public final void callJsFunction(String functionName, String args) {
        String jsStr = functionName + "(" + args + ");";
        handler.post(new ScriptTask(1, this, jsStr));
    }
}
