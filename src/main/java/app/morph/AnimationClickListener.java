/*
 * Handles clicks on MainActivity buttons, with action choosing which shared bounce animation to
 * play and on which view. Each case attaches an AnimationEndListener carrying the same action
 * number. Actions 0 to 2 animate fixed image views of the activity. Actions 3 and up animate the
 * clicked view and first store pendingAction: 1 for action 3, 2 otherwise.
 */
package app.morph;

import android.view.View;

import com.velradex.newyear2022.activity.MainActivity;

public final class AnimationClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public AnimationClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.moreImageView.startAnimation(activity.bounceAnimation3);
                // The animations are activity fields, so this replaces any listener an earlier
                // click left on the same animation.
                activity.bounceAnimation3.setAnimationListener(new AnimationEndListener(this.activity, 0));
                return;
            case 1:
                this.activity.rateImageView.startAnimation(activity.bounceAnimation4);
                activity.bounceAnimation4.setAnimationListener(new AnimationEndListener(this.activity, 1));
                return;
            case 2:
                this.activity.shareImageView.startAnimation(activity.bounceAnimation5);
                activity.bounceAnimation5.setAnimationListener(new AnimationEndListener(this.activity, 2));
                return;
            case 3:
                // pendingAction is stored before the animation starts, so it is already set by the
                // time the end listener runs.
                this.activity.pendingAction = 1;
                view.startAnimation(activity.bounceAnimation1);
                activity.bounceAnimation1.setAnimationListener(new AnimationEndListener(this.activity, 3));
                return;
            default:
                this.activity.pendingAction = 2;
                view.startAnimation(activity.bounceAnimation2);
                activity.bounceAnimation2.setAnimationListener(new AnimationEndListener(this.activity, 4));
                return;
        }
    }
}
