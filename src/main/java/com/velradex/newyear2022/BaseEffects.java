/*
 * start centres the pivot from the measured size, lets the subclass fill the shared AnimatorSet in
 * setupAnimation, then starts it. mDuration is left for subclasses to apply, and setDuration
 * returns this for chaining.
 */
package com.velradex.newyear2022;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view entrance effect: a subclass puts its animators into the set, start plays them.
 */
public abstract class BaseEffects {
    public long mDuration = 1000L;
    private final AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setupAnimation(View target);

    public void start(View target) {
        // The measured size is 0 before layout, which would put the pivot at the top-left corner.
        target.setPivotX(target.getMeasuredWidth() / 2.0F);
        target.setPivotY(target.getMeasuredHeight() / 2.0F);
        setupAnimation(target);
        animatorSet.start();
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public BaseEffects setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }
}
