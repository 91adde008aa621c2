/*
 * Drives a LinearLayout's height from a ValueAnimator, one frame at a time.
 */
package app.morph;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public HeightUpdateListener(LinearLayout linearLayout) {
        this.view = linearLayout;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an Integer-valued animator, for example one from ValueAnimator.ofInt.
        this.view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
        // requestLayout makes each new height show on that frame.
        this.view.requestLayout();
    }
}
