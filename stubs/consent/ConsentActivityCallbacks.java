/**
 * Stands in for the consent SDK's lifecycle watch on the activity a form is shown over: when that
 * activity is destroyed the form is dismissed.
 */
package consent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ConsentActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ConsentFormController controller;
    public final Activity activity;

    public ConsentActivityCallbacks(ConsentFormController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == this.activity) {
            this.controller.dismissForm();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
