/*
 * Runs the rate-us prompt's animation and the wait for ad data on ExitActivity. Action 0 reveals
 * rateUsText or rateUsLayout, picking by rateUsText's visibility and leaving
 * HideOnAnimationEndListener to hide the other, so successive runs alternate between them. It then
 * queues the activity's hint runnable again after 1.5 s. Any other action polls
 * MainActivity.exitAppsReady and, once it is set, starts LoadDataRunnable on the UI thread.
 */
package ads.loader;

import android.view.View;
import android.view.ViewAnimationUtils;

import com.velradex.newyear2022.activity.MainActivity;
import com.velradex.newyear2022.exitpage_new.ExitActivity;

public final class RevealRunnable implements Runnable {

    public final ExitActivity activity;
    /**
     * 0 runs the reveal animation, and any other value waits for the exit apps and then loads the
     * ads.
     */
    public final int action;

    public RevealRunnable(ExitActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                try {
                    if (activity.rateUsText.getVisibility() == View.VISIBLE) {
                        // This return still passes through finally, so the hint is queued again
                        // even when there is no layout to show.
                        if (activity.rateUsLayout == null) {
                            return;
                        }
                        activity.rateUsLayout.bringToFront();
                        // INVISIBLE keeps the view laid out, so getWidth and getHeight below still
                        // give its size, but it is not seen before the reveal starts.
                        activity.rateUsLayout.setVisibility(View.INVISIBLE);
                        try {
                            int x = 0;
                            // The reveal grows from the middle of the left edge. For a 300 x 80
                            // view the centre is (0, 40), and the end radius of 600 goes past the
                            // farthest corner, about 303 px away, so the whole view is covered.
                            int y = activity.rateUsLayout.getHeight() / 2;
                            float startRadius = 0;
                            float endRadius = activity.rateUsLayout.getWidth() * 2;

                            activity.handAnimator = ViewAnimationUtils.createCircularReveal(activity.rateUsLayout, x, y, startRadius, endRadius);
                            activity.handAnimator.setDuration(1000L);
                            activity.rateUsLayout.setVisibility(View.VISIBLE);
                            //Start animation
                            activity.handAnimator.start();
                            activity.handAnimator.addListener(new HideOnAnimationEndListener(this, 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.rateUsText.bringToFront();
                        activity.rateUsText.setVisibility(View.INVISIBLE);
                        try {
                            int x = 0;
                            int y = activity.rateUsText.getHeight() / 2;
                            float startRadius = 0;
                            float endRadius = activity.rateUsText.getWidth() * 2;
                            activity.ratingAnimator = ViewAnimationUtils.createCircularReveal(activity.rateUsText, x, y, startRadius, endRadius);
                            activity.ratingAnimator.setDuration(1000L);
                            activity.rateUsText.setVisibility(View.VISIBLE);
                            //Start animation
                            activity.ratingAnimator.start();
                            activity.ratingAnimator.addListener(new HideOnAnimationEndListener(this, 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // Runs on every path, including the caught failures above, so the hint cycle
                    // keeps going on dismissHandler until something removes the callback.
                    activity.dismissHandler.postDelayed(activity.hintRunnable, 1500L);
                }
                break;
            default:
                try {
                    // Retry until the exit apps are ready
                    if (MainActivity.exitAppsReady) {
                        activity.runOnUiThread(new LoadDataRunnable(this, 0));
                    } else {
                        // Reposts itself every 2 s, with no retry limit, until
                        // MainActivity.exitAppsReady is true.
                        activity.mainHandler.postDelayed(this, 2000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
