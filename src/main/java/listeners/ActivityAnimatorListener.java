package listeners;

import android.animation.Animator;
import android.view.View;

import com.velradex.newyear2022.activity.MorphVideoActivity;

import app.morph.MorphStepRunnable;

/**
 * Animator callbacks picked by code. Code 8 is the morph screen's reveal: the result panel shows
 * as the picker panel shrinks away, then the intro hint plays.
 */
public final class ActivityAnimatorListener implements Animator.AnimatorListener {
    public final Object target;
    public final int code;

    public ActivityAnimatorListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (code == 8) {
            ((MorphVideoActivity) target).resultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (code == 8) {
            MorphVideoActivity activity = (MorphVideoActivity) target;
            activity.revealView.setVisibility(View.GONE);
            new MorphStepRunnable(activity, 8).run();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
