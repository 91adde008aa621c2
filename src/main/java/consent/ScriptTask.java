/*
 * Runnable whose kind picks the job. Kind 0 calls loadForm on the controller in payload, with a
 * TargetCallback over the dependencies' resultRef for success and ConsentFlow's failure listener.
 * Any other kind runs the script in payload on the web view in target. It prefers
 * evaluateJavascript and falls back to a javascript: URL. ConsentWebView.callJsFunction posts kind
 * 1 to the main handler.
 */
package consent;

import android.webkit.WebView;

import consentflow.ConsentFlow;

import java.util.concurrent.atomic.AtomicReference;

public final class ScriptTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The meaning of both parameters depends on kind: dependencies and controller for 0, web view
     * and script text otherwise.
     */
    public ScriptTask(int kind, Object parameter1, Object parameter2) {
        this.kind = kind;
        target = parameter1;
        payload = parameter2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConsentFormDependencies dependencies = (ConsentFormDependencies) target;
                ConsentFormController controller = (ConsentFormController) payload;
                AtomicReference resultRef = dependencies.resultRef;
                controller.loadForm(new TargetCallback(resultRef, 2), ConsentFlow.loadFailureListener);
                break;
            }
            default: {
                WebView consentWebView = (ConsentWebView) target;
                String script = (String) payload;
                boolean evaluationSupported;
                // Support is probed once per process and cached in JsSupport.evaluateSupported;
                // the class lock stops two tasks from probing at once.
                synchronized (JsSupport.class) {
                    if (JsSupport.evaluateSupported == null) {
                        try {
                            // Evaluates an empty function as a probe; an IllegalStateException
                            // marks evaluateJavascript as unusable and selects the loadUrl
                            // fallback.
                            consentWebView.evaluateJavascript("(function(){})()", null);
                            JsSupport.evaluateSupported = true;
                        } catch (IllegalStateException e) {
                            JsSupport.evaluateSupported = false;
                        }
                    }
                    evaluationSupported = JsSupport.evaluateSupported;
                }

                if (evaluationSupported) {
                    consentWebView.evaluateJavascript(script, null);
                } else {
                    // Fallback: the javascript: prefix makes loadUrl run the script in the current
                    // page.
                    consentWebView.loadUrl("javascript:" + script);
                }
                break;
            }
        }
    }
}
