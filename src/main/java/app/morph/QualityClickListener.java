/*
 * Starts a video export at the quality chosen in a RadioGroup. It clears the stop request and
 * cancels the previous export future, or creates the single-thread executor on first use. It then
 * marks the export as started, maps the checked button to a quality string for
 * QualityFactory.fromString, and runs a new MediaLoadTask on the activity. An exception at any
 * step is printed and skips the remaining steps.
 */
package app.morph;

import android.view.View;
import android.widget.RadioGroup;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.activity.MorphVideoActivity;

import java.util.concurrent.Executors;

import app.media.MediaLoadTask;
import app.quality.QualityFactory;

public final class QualityClickListener implements View.OnClickListener {
    public final MorphVideoActivity activity;
    public final RadioGroup qualityGroup;

    public QualityClickListener(MorphVideoActivity morphVideoActivity, RadioGroup radioGroup) {
        this.activity = morphVideoActivity;
        this.qualityGroup = radioGroup;
    }

    @Override
    public final void onClick(View view) {
        RadioGroup radioGroup = this.qualityGroup;
        MorphVideoActivity activity = this.activity;
        try {
            activity.stopRequested = false;
            // A non-null executor means an export ran before, so its future is cancelled with
            // interrupt instead of creating a new executor.
            if (activity.exportExecutor != null) {
                activity.exportFuture.cancel(true);
            } else {
                activity.exportExecutor = Executors.newSingleThreadExecutor();
            }
            activity.exportStarted = true;
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            // Buttons map to "1" (lowest), "3" (low), "5" (medium), "7" (HD) and "9" (full HD).
            // When no listed button is checked, videoQuality keeps its previous value.
            String str = "1";
            if (checkedRadioButtonId == R.id.lowest_quality_button) {
                activity.videoQuality = QualityFactory.fromString(str);
            } else if (checkedRadioButtonId == R.id.low_quality_button) {
                str = "3";
                activity.videoQuality = QualityFactory.fromString(str);
            } else if (checkedRadioButtonId == R.id.medium_quality_button) {
                str = "5";
                activity.videoQuality = QualityFactory.fromString(str);
            } else if (checkedRadioButtonId == R.id.hd_quality_button) {
                str = "7";
                activity.videoQuality = QualityFactory.fromString(str);
            } else if (checkedRadioButtonId == R.id.full_hd_quality_button) {
                str = "9";
                activity.videoQuality = QualityFactory.fromString(str);
            }
            activity.exportTask = new MediaLoadTask(activity);
            // The task is started with an empty argument array; it draws what it needs from the
            // activity passed to its constructor.
            activity.exportTask.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
