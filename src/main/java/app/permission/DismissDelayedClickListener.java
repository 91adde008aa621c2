/*
 * Click handler for the dialog's "Continue" button: it closes the dialog and then schedules a
 * follow-up job that can read the request code, permission and fallback permission kept in its
 * fields.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.velradex.newyear2022.activity.MainActivity;

public final class DismissDelayedClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String fallbackPermission;
    public final String permission;
    public final Dialog dialog;
    public final int requestCode;

    public DismissDelayedClickListener(final Dialog dialog, final int requestCode, final MainActivity activity, final String permission, final String fallbackPermission) {
        this.dialog = dialog;
        this.requestCode = requestCode;
        this.activity = activity;
        this.permission = permission;
        this.fallbackPermission = fallbackPermission;
    }

    @Override
    public final void onClick(final View view) {
        // The finally block posts the job even if dismiss throws. The delay of 100 ms runs it on a
        // later pass of the current thread's looper, after the dismissal.
        try {
            this.dialog.dismiss();
        }
        finally {
            new Handler().postDelayed(new tasks.PostedJobRunnable(this, 25), 100L);
        }
    }
}
