/*
 * Callback run on a new thread after an interstitial is dismissed.
 */
package app.ads;

public interface AdClosedListener {
    public void onAdClosed();
}
