package functions;

import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.activity.MainActivity;

import java.util.concurrent.Callable;

/**
 * The background step before the creations screen. Mode 1 answers whether an interstitial is to
 * be offered first: only once ads may be shown.
 */
public final class ActivityFunction implements Callable<Boolean> {
    public final MainActivity activity;
    public final int mode;

    public ActivityFunction(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Boolean call() {
        return mode == 1 && FaceMorphingApplication.instance.adsManager.canShowAds();
    }
}
