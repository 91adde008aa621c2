/*
 * Holds the state of one consent form: the web view it is loaded into, the dialog that shows it, a
 * shown flag and callback references. loadForm creates a web view from the component provider,
 * enables JavaScript, installs a ConsentWebViewClient and stores the listeners. It then loads the
 * form HTML against its base URL and posts a delayed job to the main handler.
 * ConsentFormShower.show later puts the web view in a dialog and registers lifecycle callbacks.
 * dismissForm undoes that by dismissing the dialog, clearing the current activity and
 * unregistering the callbacks.
 */
package consent;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;

import consentlistener.FormLoadFailureListener;
import consentlistener.FormLoadSuccessListener;
import webclient.ConsentWebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Loads and shows the consent form.
 */
public final class ConsentFormController {
    public final Application application;
    public final ConsentContext activityProvider;
    public final ConsentDependencies dependencies;
    public final ConsentFormData formData;
    public final Provider componentProvider;
    /**
     * Flipped to true by the first ConsentFormShower.show; any later show on this controller is
     * rejected with an error.
     */
    public final AtomicBoolean formShown = new AtomicBoolean();
    /**
     * Holds the FormCallbacks pairing the success and failure listeners of the latest loadForm.
     */
    public final AtomicReference showCallbackRef = new AtomicReference<>();
    public final AtomicReference optionsCallbackRef = new AtomicReference<>();
    /**
     * Set by show and taken by dismissForm with getAndSet, so the callbacks are unregistered at
     * most once.
     */
    public final AtomicReference lifecycleCallbackRef = new AtomicReference<>();
    /**
     * Null until loadForm runs; show puts it into the dialog, so loadForm must come first.
     */
    public ConsentWebView webView;
    public Dialog dialog;
    /**
     * Only read by show, to pick the error message when show is called again.
     */
    public boolean privacyOptionsLoading = false;

    public ConsentFormController(
            Application application,
            ConsentContext activityProvider,
            ConsentDependencies dependencies,
            ConsentFormData formData,
            Provider componentProvider) {
        this.application = application;
        this.activityProvider = activityProvider;
        this.dependencies = dependencies;
        this.formData = formData;
        this.componentProvider = componentProvider;
    }

    /**
     * Each call replaces webView with a fresh one from the provider and overwrites the stored
     * callbacks.
     */
    public final void loadForm(FormLoadSuccessListener okCallback, FormLoadFailureListener errorCallback) {
        webView = (ConsentWebView) ((ConsentWebViewProvider) componentProvider).get();
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Enabled before the page is loaded, so the form's script can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConsentWebViewClient(webView));
        showCallbackRef.set(new FormCallbacks(okCallback, errorCallback));
        webView.loadDataWithBaseURL(
                formData.baseUrl, formData.html, "text/html", "UTF-8", null);
        // Schedules a PostedJobRunnable with this controller and code 17 to run on the main thread
        // 10 000 ms (ten seconds) after the load starts.
        ConsentThreads.mainHandler.postDelayed(new tasks.PostedJobRunnable(this, 17), 10_000L);
    }

    /**
     * Can be called repeatedly: the dialog null check and getAndSet make a second call only clear
     * the activity again.
     */
    public final void dismissForm() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        activityProvider.currentActivity = null;
        ConsentActivityCallbacks lifecycleCallback = (ConsentActivityCallbacks) lifecycleCallbackRef.getAndSet(null);
        if (lifecycleCallback != null) {
            // Unregisters through the application of the callbacks' own controller.
            lifecycleCallback.controller.application.unregisterActivityLifecycleCallbacks(lifecycleCallback);
        }
    }
}
