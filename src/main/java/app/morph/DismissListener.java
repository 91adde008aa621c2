/*
 * Handles dialog dismissal for two screens, chosen by step. Step 0 casts the target to
 * MorphVideoActivity and any other value casts it to ExitActivity, so the caller must pass the
 * matching type. For the video screen it stops face detection and saving, deletes the partly
 * written output file, and returns the layout to edit mode. It then posts PostedJobRunnable job 24
 * on the main looper after 200 ms. For the exit screen it drops the rating callbacks queued on
 * rateHandler and stops the hand hint.
 */
package app.morph;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import tasks.PostedJobRunnable;

import com.velradex.newyear2022.MediaScannerClient;
import com.velradex.newyear2022.activity.MorphVideoActivity;
import com.velradex.newyear2022.exitpage_new.ExitActivity;

import java.io.File;

import base.BaseActivity;
import detection.DetectionJob;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int step;
    public final BaseActivity target;

    public DismissListener(BaseActivity target, int step) {
        this.step = step;
        this.target = target;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.step) {
            case 0:
                MorphVideoActivity videoActivity = (MorphVideoActivity) this.target;
                DetectionJob detection = videoActivity.firstDetection;
                AsyncTask<?, ?, ?> task;
                if (detection != null) {
                    // Each detection job is marked inactive and its task cancelled with
                    // interruption. The task field is read without a null check, so it must be set
                    // whenever its job is.
                    detection.active = false;
                    task = videoActivity.firstDetectionTask;
                    task.cancel(true);
                }

                detection = videoActivity.secondDetection;
                if (detection != null) {
                    detection.active = false;
                    task = videoActivity.secondDetectionTask;
                    task.cancel(true);
                }

                task = videoActivity.saveTask;
                if (task != null) {
                    task.cancel(true);
                    // Clearing saveTask after the cancel means a later null check finds no save to
                    // stop.
                    videoActivity.saveTask = null;
                }

                File file = videoActivity.outputFile;
                // outputFile is null once RecordCallback has finished a video, so a completed file
                // is never deleted here.
                if (file != null) {
                    file.delete();
                    new MediaScannerClient(videoActivity.getApplicationContext(), file.getAbsolutePath());
                }

                // Edit controls are shown again and the share and done bars hidden, which undoes
                // the share-mode layout.
                videoActivity.editLayout.setVisibility(View.VISIBLE);
                videoActivity.shareLayout.setVisibility(View.GONE);
                videoActivity.shareBar.setVisibility(View.GONE);
                videoActivity.doneBar.setVisibility(View.GONE);
                Dialog renderDialog = videoActivity.renderDialog;
                if (renderDialog != null && renderDialog.isShowing()) {
                    videoActivity.renderDialog.dismiss();
                }

                new Handler(Looper.getMainLooper()).postDelayed(new PostedJobRunnable(this.target, 24), 200L);
                return;
            default:
                ExitActivity exitActivity = (ExitActivity) this.target;
                // Any exception from these view calls is printed and ignored, so the dismiss still
                // completes.
                try {

                    // Passing null removes every pending callback and message on rateHandler,
                    // including the 800 ms follow-up that MultiAnimationListener posts.
                    exitActivity.rateHandler.removeCallbacksAndMessages(null);
                    exitActivity.handImageView.clearAnimation();
                    exitActivity.handImageView.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }


    }
}
