/*
 * Builds an entrance animation that turns a view in from 90 degrees about its vertical axis,
 * slides it 300 pixels in from the left and fades it in.
 */
package com.velradex.newyear2022;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotateLeft extends BaseEffects {

    @Override
    public void setupAnimation(View target) {
        // Alpha runs 1.5 times the duration, so with mDuration 1000 the fade takes 1500 ms and
        // ends after the turn and slide.
        this.getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotationY", new float[]{90.0F, 0.0F}).setDuration(this.mDuration),
                ObjectAnimator.ofFloat(target, "translationX", new float[]{-300.0F, 0.0F}).setDuration(this.mDuration),
                ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.mDuration * 3L / 2L));
    }
}
