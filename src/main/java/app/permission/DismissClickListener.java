/*
 * Click handler for the dialog's "Not Now" button: it closes the dialog and shows the stored
 * message as a short toast on the activity.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.velradex.newyear2022.activity.MainActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final String message;

    public DismissClickListener(final Dialog dialog, final MainActivity activity, final String message) {
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(final View view) {
        // The dialog is dismissed before the toast is shown. An empty message still shows a blank
        // toast.
        this.dialog.dismiss();
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
