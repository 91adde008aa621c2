/** Stands in for the consent SDK's context: the application, and the activity a form is shown over. */
package consent;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

public final class ConsentContext extends ContextWrapper {
    public Activity currentActivity;

    public ConsentContext(Application application) {
        super(application);
    }
}
