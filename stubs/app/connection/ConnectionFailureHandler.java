package app.connection;

import com.google.android.gms.common.internal.BaseGmsClient;

/** Stands in for play-services-base's holder of a connection-failed listener. */
public final class ConnectionFailureHandler {
    public final BaseGmsClient.BaseOnConnectionFailedListener listener;

    public ConnectionFailureHandler(BaseGmsClient.BaseOnConnectionFailedListener listener) {
        this.listener = listener;
    }
}
