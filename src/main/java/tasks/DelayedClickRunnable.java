package tasks;

import app.morph.RecordCallback;

import com.velradex.newyear2022.CreationsAdapter;
import com.velradex.newyear2022.ShareAdClosedListener;

/**
 * A Runnable posted for later, picked by mode: 1 is a tap on a creation (value is its position,
 * target the CreationsAdapter); 2 is the morph screen's recording progress (value is the percent,
 * target a RecordCallback).
 */
public final class DelayedClickRunnable implements Runnable {
    public final int value;
    public final int mode;
    public final Object target;

    public DelayedClickRunnable(int value, int mode, Object target) {
        this.value = value;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                // A tapped creation opens in the share screen, as its share button does once the
                // interstitial has closed.
                new ShareAdClosedListener((CreationsAdapter) target, value).onAdClosed();
                break;
            case 2:
                ((RecordCallback) target).activity.progressBar.setProgress(value);
                break;
            default:
                break;
        }
    }
}
