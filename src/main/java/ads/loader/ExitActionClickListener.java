/*
 * Handles clicks on the exit screen's controls through one shared onClick, with the behaviour
 * picked by the action code fixed at construction. It reads and writes public state of the
 * ExitActivity it holds: the rate dialog, the dismiss handler and its pending hint runnable, the
 * rating and the rate preferences. Submitting a rating either sends the user to the store or opens
 * a feedback email filled in with device details.
 */
package ads.loader;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import app.context.AndroidVersionChecker;

import com.velradex.newyear2022.exitpage_new.ExitActivity;

public final class ExitActionClickListener implements View.OnClickListener {
    
    public final ExitActivity activity;
    /**
     * Chosen once per listener: 0 and 1 open the rate dialog, 2 finishes the activity, 3 closes
     * the dialog, and any other value submits the rating.
     */
    public final int action;

    public ExitActionClickListener(ExitActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                try {
                    activity.showRateDialog();
                    try {
                        // Cancels any pending post of the hint runnable on the dismiss handler, so
                        // it does not run while the dialog is open.
                        activity.dismissHandler.removeCallbacks(activity.hintRunnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    activity.showRateDialog();
                    try {
                        activity.dismissHandler.removeCallbacks(activity.hintRunnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                activity.rateDialog.dismiss();
                break;
            default:
                try {
                    // RateClick is stored before the rating is examined, so it is set whichever
                    // path follows.
                    activity.preferencesEditor = activity.ratePreferences.edit();
                    activity.preferencesEditor.putBoolean("RateClick", true);
                    activity.preferencesEditor.apply();

                    // A rating of 0 and a rating of 4 or more both go to the store; 5 takes the
                    // second branch, while 3 or any other value falls through to the feedback
                    // email.
                    if (activity.rating==0) {
                        activity.openPlayStore();
                        Dialog dialog = activity.rateDialog;
                        // The null and isShowing checks let this run whether or not the dialog is
                        // open.
                        if (dialog != null && dialog.isShowing()) {
                            activity.rateDialog.dismiss();
                        }
                     } else if (activity.rating >= 4) {
                        activity.openPlayStore();
                        Dialog dialog = activity.rateDialog;
                        if (dialog != null && dialog.isShowing()) {
                            activity.rateDialog.dismiss();
                        }
                    } else {
                        try {
                            //Send email with device details
                            DisplayMetrics metrics = new DisplayMetrics();
                            // Android 11 and later read real metrics from the activity's own
                            // display, and older versions use the window manager's default
                            // display.
                            if (AndroidVersionChecker.isAtLeastAndroid11()){
                                Display display = activity.getDisplay();
                                display.getRealMetrics(metrics);
                            } else {
                                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            }
                            int width = metrics.widthPixels;
                            int height = metrics.heightPixels;
                            String bodyData = "\n Model: " + Build.MODEL + " (" + Build.MANUFACTURER + ")";
                            bodyData += "\n OS: " + Build.VERSION.RELEASE;
                            bodyData += "\n Device: " + Build.DEVICE;
                            bodyData += "\n Screen: " + width + " X" + height;

                            Intent Email = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type and the chooser offer the user apps that can
                            // send email.
                            Email.setType("message/rfc822");
                            Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                            Email.putExtra(Intent.EXTRA_TEXT, bodyData);
                            activity.startActivity(Intent.createChooser(Email, "Send feedback..."));

                        } catch (ActivityNotFoundException e) {
                            // Reached when no app can handle the send intent, and the dialog is
                            // left as it is.
                            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
