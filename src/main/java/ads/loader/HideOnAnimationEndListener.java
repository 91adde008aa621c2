/*
 * Listens for the end of a circular reveal and then hides whichever rate-us view the reveal has
 * just replaced; the other callbacks do nothing.
 */
package ads.loader;

import android.animation.Animator;
import android.view.View;

public final class HideOnAnimationEndListener implements Animator.AnimatorListener {

    public final RevealRunnable reveal;
    /**
     * 0 hides rateUsText after rateUsLayout was revealed, and any other value hides rateUsLayout
     * after rateUsText was revealed.
     */
    public final int action;

    public HideOnAnimationEndListener(RevealRunnable reveal, int action) {
        this.reveal = reveal;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (action) {
            case 0:
                // The visibility check makes a repeated end callback harmless.
                if (reveal.activity.rateUsText.getVisibility() == View.VISIBLE){
                    reveal.activity.rateUsText.setVisibility(View.GONE);
                }
                break;
            default:
                if (reveal.activity.rateUsLayout != null && reveal.activity.rateUsLayout.getVisibility()==View.VISIBLE){
                    reveal.activity.rateUsLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
