package network;

import android.content.Context;

import com.velradex.newyear2022.NetworkChecker;

/**
 * The home screen's online check; the same check as NetworkChecker.isNetworkAvailable.
 */
public final class ConnectivityCheck {

    private ConnectivityCheck() {
    }

    public static boolean isOnline(Context context) {
        return NetworkChecker.isNetworkAvailable(context);
    }
}
