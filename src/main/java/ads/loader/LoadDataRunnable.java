/*
 * Loads the ads list into ExitActivity in two steps: action 0 schedules action 1 on the main
 * looper after 500 ms, and action 1 reads the ads file, parses it with ExitActivity.parseAdsJson
 * and passes the result to bindAds.
 */
package ads.loader;

import android.os.Handler;
import android.os.Looper;

import com.velradex.newyear2022.exitpage_new.ExitActivity;

import model.AppEntry;

import java.util.ArrayList;

public final class LoadDataRunnable implements Runnable {
    
    public final RevealRunnable reveal;
    public final int action;

    public LoadDataRunnable(RevealRunnable reveal, int action) {
        this.reveal = reveal;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                new Handler(Looper.getMainLooper()).postDelayed(new LoadDataRunnable(reveal, 1), 500);
                break;
            default:
                // Stays null if readAdsFile throws, so a failed read skips parsing and binding.
                String data = null;

                try {
                    data = reveal.activity.readAdsFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (data != null && data.length() > 0) {
                    final ArrayList<AppEntry> daList = ExitActivity.parseAdsJson(data);

                    // The old list is cleared only when parsing yields entries, so an empty parse
                    // keeps the current ads, though bindAds still runs.
                    if (daList.size() > 0) {
                        reveal.activity.adList.clear();
                    }

                    reveal.activity.adList.addAll(daList);
                    reveal.activity.bindAds(reveal.activity.adList);
                }
                break;
        }
    }
}
