/*
 * Passed where an interstitial is shown; once the ad closes, it starts CreationsActivity from the
 * launcher's MainActivity, building the intent with the application context.
 */
package app.callback;

import android.content.Intent;

import com.velradex.newyear2022.CreationsActivity;
import com.velradex.newyear2022.activity.MainActivity;

import app.ads.AdClosedListener;
import app.morph.CreationsLauncher;

/**
 * Continues after an interstitial closes. Mode 3 opens the creations screen from the launcher's
 * home screen.
 */
public final class AdCallback implements AdClosedListener {
    public final CreationsLauncher launcher;
    public final int mode;

    public AdCallback(CreationsLauncher launcher, int mode) {
        this.launcher = launcher;
        this.mode = mode;
    }

    @Override
    public void onAdClosed() {
        // Any other mode does nothing after the close.
        if (mode == 3) {
            MainActivity activity = launcher.activity;
            activity.startActivity(new Intent(activity.getApplicationContext(), CreationsActivity.class));
        }
    }
}
