/*
 * Switches the recording activity's ButtonProgressBar between two states on the UI thread: step 0
 * sets state 1 and any other step sets state 0. RecordCallback posts step 0 when recording starts
 * and step 1 when it ends.
 */
package app.morph;

import com.velradex.newyear2022.progressbar.ButtonProgressBar;

public final class ProgressRunnable implements Runnable {

    public final int step;
    public final RecordCallback owner;

    public ProgressRunnable(RecordCallback owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0: {
                ButtonProgressBar buttonProgressBar = owner.activity.progressBar;
                buttonProgressBar.state = 1;

                // invalidate is needed because writing the field alone does not trigger a redraw
                // with the new state.
                buttonProgressBar.invalidate();
                return;
            }
            default: {
                ButtonProgressBar buttonProgressBar = owner.activity.progressBar;
                buttonProgressBar.state = 0;
                buttonProgressBar.invalidate();
                return;
            }
        }
    }
}
