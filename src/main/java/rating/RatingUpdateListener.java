package rating;

import android.animation.ValueAnimator;

import com.velradex.newyear2022.SimpleRatingBar;

/**
 * Update listener of the rating animators; mode 3 puts the animated value on the rating bar.
 */
public final class RatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int mode;

    public RatingUpdateListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 3:
                ((SimpleRatingBar) target).setRating((Float) animator.getAnimatedValue());
                break;
            default:
                break;
        }
    }
}
