/*
 * Plays one of two roles, depending on the constructor used. Built with a DependencyProvider, its
 * get() returns new ConsentFormDependencies pairing that provider with the static background
 * executor. Built with an activity and a FormDismissedListener, its show() claims the controller's
 * formShown flag and registers lifecycle callbacks. It then puts the loaded form's web view into a
 * full-screen, translucent, non-cancelable dialog over that activity. Each failure path reports a
 * ConsentError with code 3 and calls the dismissed listener at once; on success the listener is
 * instead stored on the controller.
 */
package consent;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velradex.newyear2022.NetworkChecker;

import consentlistener.FormLoadSuccessListener;
import dismissal.FormDismissedListener;

/**
 * Shows a loaded consent form in the UI and provides the form dependencies.
 */
public final class ConsentFormShower implements ProviderFactory, FormLoadSuccessListener {

    /**
     * An Activity when show() is used, or a Provider when get() is used; the wrong type fails with
     * ClassCastException at the cast.
     */
    public final Object context;
    /**
     * The FormDismissedListener for show(); it stays null when the one-argument constructor is
     * used.
     */
    public Object callback;

    public ConsentFormShower(DependencyProvider context) {
        this.context = context;
    }

    public ConsentFormShower(Object context, Object callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void show(ConsentFormController formController) {
        Activity activity = (Activity) context;
        FormDismissedListener callback = (FormDismissedListener) this.callback;
        // ConsentThreads.checkMainThread is called before any state is changed.
        ConsentThreads.checkMainThread();
        // compareAndSet lets only the first call through: a second show on the same controller
        // sees true, reports an error and calls the listener.
        if (!formController.formShown.compareAndSet(false, true)) {
            new ConsentError(
                    3,
                    formController.privacyOptionsLoading
                            ? "Privacy options form is being loading. Please try again later."
                            : "ConsentForm#show can only be invoked once.")
                    .report();
            callback.onDismissed();
            return;
        }

        // Registered and recorded before the dialog is built; dismissForm later unregisters the
        // callbacks via lifecycleCallbackRef and clears currentActivity.
        ConsentActivityCallbacks lifecycleCallback = new ConsentActivityCallbacks(formController, activity);
        formController.application.registerActivityLifecycleCallbacks(lifecycleCallback);
        formController.lifecycleCallbackRef.set(lifecycleCallback);
        formController.activityProvider.currentActivity = activity;

        // show consent form on top of the app.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // The web view made by loadForm becomes the whole dialog content, so loadForm must have
        // run first.
        dialog.setContentView(formController.webView);
        // The back key cannot cancel the dialog; it closes only through dismissForm.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // getWindow can return null; then the form is not shown, an error is reported and the
        // listener is told.
        if (window == null) {
            new ConsentError(3, "Activity with null windows is passed in.")
                    .report();
            callback.onDismissed();
            return;
        }
        // Full screen with a transparent background, so only what the page itself draws covers the
        // activity.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Enable hardware acceleration.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The listener is kept on the controller rather than called now, because the form is still
        // open.
        formController.optionsCallbackRef.set(callback);
        dialog.show();
        formController.dialog = dialog;
        // Tells the page it is on screen; callJsFunction posts the call UMP_messagePresented(); to
        // the main handler.
        formController.webView.callJsFunction("UMP_messagePresented", "");
    }

    @Override
    public final Object get() {
        // Used with the one-argument constructor, where context holds the DependencyProvider.
        Provider provider = (Provider) context;
        BackgroundExecutor executor = ConsentThreads.backgroundExecutor;
        NetworkChecker.checkNotNull(executor);
        return new ConsentFormDependencies(provider, executor);
    }
}
