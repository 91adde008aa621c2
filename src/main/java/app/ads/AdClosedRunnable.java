/*
 * Wraps an AdClosedListener so that its close callback can run as a Runnable, for example on a new
 * Thread. Every kind value gives the same result. This includes values outside 0 to 5, such as the
 * 4, 5 and 6 that MultiFullScreenCallback passes.
 */
package app.ads;

public final class AdClosedRunnable implements Runnable {
    public final AdClosedListener listener;
    public final int kind;

    public AdClosedRunnable(AdClosedListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Every branch, default included, calls onAdClosed exactly once, so kind does not change
        // what run does.
        switch (this.kind) {
            case 0:
                listener.onAdClosed();
                break;
            case 1:
                listener.onAdClosed();
                break;
            case 2:
                listener.onAdClosed();
                break;
            case 3:
                listener.onAdClosed();
                break;
            case 4:
                listener.onAdClosed();
                break;
            case 5:
                listener.onAdClosed();
                break;
            default:
                listener.onAdClosed();
                break;
        }
    }
}
