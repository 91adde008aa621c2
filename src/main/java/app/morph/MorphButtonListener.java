/*
 * One click listener serves many MorphVideoActivity controls, with index choosing the behavior.
 * The cases dismiss the quality dialog, open GalleryActivity for result with code 258 or 259,
 * select one of three options, stop an export and bounce, cancel morph work and close the progress
 * and loading dialogs, or bounce and show the quality dialog. Cancelling morph work always pairs
 * clearing morphWorker.running with morphFuture.cancel(true), so the worker sees the flag and is
 * interrupted if running. Cases wrapped in try print any exception and leave the activity as it
 * stands.
 */
package app.morph;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.activity.MorphVideoActivity;
import com.velradex.newyear2022.custom_galry_multiple.GalleryActivity;

import app.quality.QualityFactory;

public final class MorphButtonListener implements View.OnClickListener {
    public final int index;
    public final MorphVideoActivity activity;

    public MorphButtonListener(MorphVideoActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                MorphVideoActivity activity = this.activity;
                try {
                    Dialog dialog = activity.qualityDialog;
                    // Only a created, showing dialog is dismissed; otherwise the click does
                    // nothing.
                    if (dialog != null && dialog.isShowing()) {
                        activity.qualityDialog.dismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                MorphVideoActivity activity = this.activity;
                // Cases 1 and 6 use request code 258 and cases 2 and 7 use 259, so each pair of
                // buttons leads to the same result path.
                activity.startActivityForResult(new Intent(activity.getApplicationContext(), GalleryActivity.class), 258);
                return;
            }
            case 2: {
                MorphVideoActivity activity = this.activity;
                activity.startActivityForResult(new Intent(activity.getApplicationContext(), GalleryActivity.class), 259);
                return;
            }
            case 3: {
                MorphVideoActivity activity = this.activity;
                activity.select(activity.firstOption);
                return;
            }
            case 4: {
                MorphVideoActivity activity = this.activity;
                activity.select(activity.secondOption);
                return;
            }
            case 5: {
                MorphVideoActivity activity = this.activity;
                activity.select(activity.thirdOption);
                // break has the same effect as return here, since nothing follows the switch.
                break;
            }
            case 6: {
                MorphVideoActivity activity = this.activity;
                activity.startActivityForResult(new Intent(activity.getApplicationContext(), GalleryActivity.class), 258);
                return;
            }
            case 7: {
                MorphVideoActivity activity = this.activity;
                activity.startActivityForResult(new Intent(activity.getApplicationContext(), GalleryActivity.class), 259);
                return;
            }
            case 8: {
                MorphVideoActivity activity = this.activity;
                try {
                    // While isCleaning is set, the click only shows a toast.
                    if (!activity.isCleaning) {
                        if (activity.exportStarted) {
                            try {
                                // Stopping an active export sets quality from "0", posts step 4 to
                                // the main thread after 100 ms, and submits step 5 to
                                // backgroundExecutor. resetState then runs right away on this
                                // thread, so the delayed step 4 always follows it, while step 5
                                // may run before or after it.
                                activity.videoQuality = QualityFactory.fromString("0");
                                new Handler(Looper.getMainLooper()).postDelayed(new MorphStepRunnable(activity, 4), 100);
                                activity.backgroundExecutor.submit(new MorphStepRunnable(activity, 5));
                                activity.resetState();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The bounce runs whether or not an export was stopped;
                        // MultiAnimationListener continues after it.
                        Animation loadAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.bounce);
                        view.startAnimation(loadAnimation);
                        loadAnimation.setAnimationListener(new MultiAnimationListener(activity, 0));
                        return;
                    }
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.resource_cleaning), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 9: {
                MorphVideoActivity activity = this.activity;
                try {
                    // The flag is cleared before cancel, so the worker sees it whether or not the
                    // interrupt reaches it; a null morphFuture throws here and is caught.
                    activity.morphWorker.running = false;
                    activity.morphFuture.cancel(true);
                    Dialog progressDialog = activity.progressDialog;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Dialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 10: {
                MorphVideoActivity activity = this.activity;
                view.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.bounce));
                activity.morphWorker.running = false;
                activity.morphFuture.cancel(true);
                // Step 6 runs on the main thread 200 ms after the click, once cancellation has
                // already been requested; this case has no try, so a null morphWorker or
                // morphFuture propagates.
                new Handler(Looper.getMainLooper()).postDelayed(new MorphStepRunnable(activity, 6), 200);
                return;
            }
            default: {
                MorphVideoActivity activity = this.activity;
                try {
                    // Morph work is stopped only while isMorphing is set, then the quality dialog
                    // is shown; a null dialog throws and is caught.
                    if (activity.isMorphing) {
                        activity.morphWorker.running = false;
                        activity.morphFuture.cancel(true);
                    }
                    view.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.bounce));
                    activity.qualityDialog.show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
