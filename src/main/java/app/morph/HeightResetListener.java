/*
 * Returns a LinearLayout to wrap_content height when an animation ends, undoing fixed pixel
 * heights such as the ones HeightUpdateListener writes each frame. Start, repeat and cancel do
 * nothing, so a cancelled animation leaves the last fixed height in place.
 */
package app.morph;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class HeightResetListener implements Animator.AnimatorListener {

    public final View view;

    public HeightResetListener(LinearLayout linearLayout) {
        this.view = linearLayout;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // No requestLayout is called, so the change takes effect on the next layout pass.
        this.view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
