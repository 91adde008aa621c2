package com.velradex.newyear2022;

import android.animation.Animator;
import android.view.View;

import com.velradex.newyear2022.activity.MorphVideoActivity;

import app.media.MediaLoadTask;

/**
 * With mode 0 the target is a SimpleRatingBar. Any other mode expects a MediaLoadTask whose target
 * is a MorphVideoActivity, and its overlay is hidden while the animation runs.
 */
public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    final public Object target;

    /**
     * <p>Notifies the start of the animation.</p>
     *
     * @param animator The started animation.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        // INVISIBLE at the start keeps the overlay's space during the animation, and GONE at the
        // end releases it.
        switch (mode){
            case 0:
                break;
            default:
                ((MorphVideoActivity)((MediaLoadTask) target).target).overlayView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * <p>Notifies the end of the animation.</p>
     *
     * @param animator The ended animation.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode){
            case 0:
                break;
            default:
                ((MorphVideoActivity)((MediaLoadTask) target).target).overlayView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * <p>Notifies the cancellation of the animation. This callback is not invoked
     * for animations having <code>START_DELAY</code> set on them.</p>
     *
     * @param animator The animation which was canceled.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled animation still reaches onAnimationEnd, so the overlay ends GONE either way.
        switch (mode){
            case 0:
                break;
            default:
                break;
        }
    }

    /**
     * <p>Notifies the repetition of the animation.</p>
     *
     * @param animator The animation which was repeated.
     */
    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (mode){
            case 0:
                break;
            default:
                break;
        }
    }

    public VisibilityAnimatorListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
