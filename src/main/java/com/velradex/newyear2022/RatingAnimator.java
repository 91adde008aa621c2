package com.velradex.newyear2022;

import android.animation.ValueAnimator;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import rating.RatingUpdateListener;

/**
 * Animator for the rating bar.
 *
 */
public final class RatingAnimator {
    // The rating bar to animate
    public final SimpleRatingBar ratingBar;
    // The target rating value that should be animated to
    public float value;
    // Interpolator for the animation
    public Interpolator interpolator;
    // Repeat count for the animation
    public int repeatCount;

    /**
     * Animates the bar from 0 up to value.
     */
    public final void start() {
        SimpleRatingBar ratingBar = this.ratingBar;
        // The normalised value is written back to the field, so a later start begins from it.
        this.value = ratingBar.normalizeRating(this.value);
        ratingBar.ratingAnimator = ValueAnimator.ofFloat(0.0F, this.value);
        // Each run lasts 50 ms. With the default repeatCount of 1 it plays twice, about 100 ms in
        // all.
        ratingBar.ratingAnimator.setDuration(50L);
        ratingBar.ratingAnimator.setRepeatCount(repeatCount);
        ratingBar.ratingAnimator.addUpdateListener(new RatingUpdateListener(ratingBar, 3));
        Interpolator interpolator = this.interpolator;
        if (interpolator != null) {
            ratingBar.ratingAnimator.setInterpolator(interpolator);
        }
        ratingBar.ratingAnimator.addListener(new VisibilityAnimatorListener(ratingBar, 0));
        ratingBar.ratingAnimator.start();
    }

    public RatingAnimator(SimpleRatingBar ratingBar) {
        this.ratingBar = ratingBar;
        // Defaults are a bounce interpolator, a target equal to the number of stars, and one
        // repeat.
        interpolator = new BounceInterpolator();
        value = ratingBar.getNumberOfStars();
        repeatCount = 1;
    }
}
