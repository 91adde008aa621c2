/*
 * Runs the same permission, then interstitial, then screen chain, with the owner's target cast to
 * MainActivity. onGranted shows an interstitial whose close handler gets mode 3 when this one has
 * mode 0 and mode 2 otherwise. onAdClosed then starts MorphVideoActivity from that activity. The
 * handler that the ad calls therefore always has mode 2 or 3, never the mode of the one that
 * received the grant.
 */
package app.morph;

import android.content.Intent;

import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.activity.MainActivity;
import com.velradex.newyear2022.activity.MorphVideoActivity;

import app.ads.AdClosedListener;
import app.permission.PermissionCallback;
import consent.SessionCallbacks;

public final class AdNavigator implements PermissionCallback, AdClosedListener {
    public final int mode;
    public final SessionCallbacks owner;

    public AdNavigator(SessionCallbacks owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onGranted() {
        switch (this.mode) {
            case 0:
                FaceMorphingApplication.instance.adsManager.showInterstitialAd(new AdNavigator(this.owner, 3), 1);
                return;
            default:
                FaceMorphingApplication.instance.adsManager.showInterstitialAd(new AdNavigator(this.owner, 2), 1);
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        Intent intent;
        // Mode 2 and every other mode start the same activity in the same way.
        switch (this.mode) {
            case 2:
                intent = new Intent(((MainActivity) this.owner.target).getApplicationContext(), MorphVideoActivity.class);
                ((MainActivity) this.owner.target).startActivity(intent);
                return;
            default:
                intent = new Intent(((MainActivity) this.owner.target).getApplicationContext(), MorphVideoActivity.class);
                ((MainActivity) this.owner.target).startActivity(intent);
        }
    }
}
