/*
 * Holds two UI tasks for ExitActivity. Action 0 posts the hint runnable onto rateUsLayout's
 * message queue, and any other action resets the rating and starts the hand animation on
 * handImageView.
 */
package ads.loader;

import android.view.View;

import com.velradex.newyear2022.exitpage_new.ExitActivity;

import app.morph.MultiAnimationListener;

public final class ShowViewRunnable implements Runnable {

    public final ExitActivity activity;
    public final int action;

    public ShowViewRunnable(ExitActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // Does nothing when either the layout or the runnable is not yet set.
                if (activity.rateUsLayout != null && activity.hintRunnable != null) {
                    activity.rateUsLayout.post(activity.hintRunnable);
                }
                break;
            default:
                try {
                    // Clears any earlier rating, so a submit with no new choice takes the rating-0
                    // store branch of ExitActionClickListener.
                    activity.rating = 0;
                    activity.handImageView.startAnimation(activity.handAnimation);
                    activity.handImageView.setVisibility(View.VISIBLE);
                    activity.handAnimation.setAnimationListener(new MultiAnimationListener(activity, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
