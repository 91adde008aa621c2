/** Stands in for play-services-base's holder of a connection-failed listener. */
package app.connection;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionFailureHandler {
    public final BaseGmsClient.BaseOnConnectionFailedListener listener;

    public ConnectionFailureHandler(BaseGmsClient.BaseOnConnectionFailedListener listener) {
        this.listener = listener;
    }
}
