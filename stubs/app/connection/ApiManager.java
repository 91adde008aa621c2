/**
 * Stands in for play-services-base's GoogleApiManager as ConnectionTelemetryReporter uses it: the
 * client connections by key and the handler that takes telemetry messages.
 */
package app.connection;

import android.os.Handler;

import com.google.android.gms.common.internal.RootTelemetryConfigManager;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiManager {
    public final Map clientConnections = new ConcurrentHashMap();
    public final Handler handler;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }

    /** Telemetry is reported unless the root configuration turns method invocations off. */
    public boolean shouldReportTelemetry() {
        RootTelemetryConfiguration config = RootTelemetryConfigManager.getInstance().getConfig();
        return config == null || config.getMethodInvocationTelemetryEnabled();
    }
}
