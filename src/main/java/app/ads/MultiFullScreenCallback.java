/*
 * Full-screen content callback with two uses. Built with an AdsManager and kind 0, 1 or 2, it
 * tracks one of the manager's three interstitial slots. On show it sets isInterstitialShowing. On
 * dismissal it clears that flag, notifies the AdClosedListener on a new thread and records the
 * dismissal time. It then detaches itself from the ad, empties the slot and reloads slots 1 and 2
 * when reloadInterstitials is set. Built from a mediation adapter, it has kind 3 and forwards open
 * and close events to the MediationInterstitialListener.
 */
package app.ads;

import android.content.SharedPreferences;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.velradex.newyear2022.ads.AdsManager;

import java.util.Date;

public final class MultiFullScreenCallback extends FullScreenContentCallback {
    /**
     * Holds an AdClosedListener, which may be null, in the AdsManager use, or the
     * AbstractAdViewAdapter in the mediation use.
     */
    public final Object listener;
    /**
     * Holds the AdsManager or the MediationInterstitialListener. Both fields are Object so the two
     * constructors can share them, and each method casts them according to kind.
     */
    public final Object target;
    public final int kind;

    /**
     * kind must be 0, 1 or 2. Any other value takes the mediation branches, whose casts fail because
     * target is an AdsManager.
     */
    public MultiFullScreenCallback(AdsManager manager, AdClosedListener listener, int kind) {
        this.kind = kind;
        this.target = manager;
        this.listener = listener;
    }

    public MultiFullScreenCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        // Fixed at 3 so that every switch takes its default, mediation branch.
        this.kind = 3;
        this.listener = abstractAdViewAdapter;
        this.target = mediationInterstitialListener;
    }

    /**
     * When the ad is dismissed after showing.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                try {
                    ((AdsManager) this.target).isInterstitialShowing = false;
                    AdClosedListener adClosedListener = (AdClosedListener) this.listener;
                    if (adClosedListener != null) {
                        // The listener runs on a new thread rather than the thread delivering this
                        // callback. Kind 4, like 5 and 6 below, leads AdClosedRunnable to the same
                        // onAdClosed call.
                        new Thread(new AdClosedRunnable(adClosedListener, 4)).start();
                    }
                    SharedPreferences.Editor editor = ((AdsManager) this.target).preferences.edit();
                    // Same preferences key as the app open callback; the value is this dismissal's
                    // epoch milliseconds.
                    editor.putLong("fullScreenAdsShownTime", new Date().getTime());
                    editor.apply();
                    ((AdsManager) this.target).interstitialAd.setFullScreenContentCallback(null);
                    ((AdsManager) this.target).interstitialAd = null;
                } catch (Exception t) {
                    // An exception stops the branch at the failing step, and steps before it, such
                    // as clearing isInterstitialShowing, have already taken effect.
                    t.printStackTrace();
                }
                // Unlike slots 1 and 2, slot 0 is not reloaded after dismissal.
                break;
            case 1:
                try {
                    ((AdsManager) this.target).isInterstitialShowing = false;
                    AdClosedListener adClosedListener = (AdClosedListener) this.listener;
                    if (adClosedListener != null) {
                        new Thread(new AdClosedRunnable(adClosedListener, 5)).start();
                    }
                    SharedPreferences.Editor editor = ((AdsManager) this.target).preferences.edit();
                    editor.putLong("fullScreenAdsShownTime", new Date().getTime());
                    editor.apply();
                    ((AdsManager) this.target).secondInterstitialAd.setFullScreenContentCallback(null);
                    ((AdsManager) this.target).secondInterstitialAd = null;
                    // Reloads only when reloadInterstitials is set; otherwise slot 1 stays null
                    // after dismissal.
                    if (((AdsManager) this.target).reloadInterstitials) {
                        ((AdsManager) this.target).loadSecondInterstitial();
                    }
                } catch (Exception t) {
                    t.printStackTrace();
                }
                break;
            case 2:
                try {
                    ((AdsManager) this.target).isInterstitialShowing = false;
                    AdClosedListener adClosedListener = (AdClosedListener) this.listener;
                    if (adClosedListener != null) {
                        new Thread(new AdClosedRunnable(adClosedListener, 6)).start();
                    }
                    SharedPreferences.Editor editor = ((AdsManager) this.target).preferences.edit();
                    editor.putLong("fullScreenAdsShownTime", new Date().getTime());
                    editor.apply();
                    ((AdsManager) this.target).thirdInterstitialAd.setFullScreenContentCallback(null);
                    ((AdsManager) this.target).thirdInterstitialAd = null;
                    if (((AdsManager) this.target).reloadInterstitials) {
                        ((AdsManager) this.target).loadThirdInterstitial();
                    }
                } catch (Exception t) {
                    t.printStackTrace();
                }
                break;
            // Mediation path: reports the close to the mediation listener with the adapter as
            // source, and no AdsManager state changes.
            default:
                ((MediationInterstitialListener) this.target).onAdClosed((AbstractAdViewAdapter) this.listener);
                break;
        }
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a show failure the slot is emptied, but isInterstitialShowing is untouched, no
        // listener is told and no reload starts.
        switch (this.kind) {
            case 0:
                try {
                    ((AdsManager) this.target).interstitialAd = null;
                } catch (Exception t) {
                    t.printStackTrace();
                }
                break;
            case 1:
                try {
                    ((AdsManager) this.target).secondInterstitialAd = null;
                } catch (Exception t) {
                    t.printStackTrace();
                }
                break;
            case 2:
                try {
                    ((AdsManager) this.target).thirdInterstitialAd = null;
                } catch (Exception t) {
                    t.printStackTrace();
                }
                break;
            default:
                // Mediation path only calls the base implementation, so the mediation listener is
                // not told of the failure.
                super.onAdFailedToShowFullScreenContent(adError);
                break;
        }
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // All three slots share the one isInterstitialShowing flag, which dismissal clears.
        switch (this.kind) {
            case 0:
                ((AdsManager) this.target).isInterstitialShowing = true;
                break;
            case 1:
                ((AdsManager) this.target).isInterstitialShowing = true;
                break;
            case 2:
                ((AdsManager) this.target).isInterstitialShowing = true;
                break;
            // Mediation path reports the open to the mediation listener.
            default:
                ((MediationInterstitialListener) this.target).onAdOpened((AbstractAdViewAdapter) this.listener);
                break;
        }
    }
}
