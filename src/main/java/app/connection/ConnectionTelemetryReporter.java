package app.connection;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfigManager;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Reports connection telemetry by listening to the {@link Task} returned from a connection attempt. This is a
 * simple {@link OnCompleteListener} which takes in the start time of the connection attempt, records the end time in
 * {@link #onComplete(Task)} and hands the resulting {@link MethodInvocation} to the manager's handler.
 */
public final class ConnectionTelemetryReporter implements OnCompleteListener {
    public final ApiManager manager;
    public final int methodKey;
    public final ApiKey apiKey;
    /**
     * Wall-clock start of the attempt; a value of zero or less turns off all timing fields in the
     * report.
     */
    public final long startMillis;
    /**
     * Monotonic start, used only to compute the duration, so wall-clock changes during the attempt
     * don't skew it.
     */
    public final long startElapsedRealtime;

    public ConnectionTelemetryReporter(
            ApiManager manager,
            int methodKey,
            ApiKey apiKey,
            long startMillis,
            long startElapsedRealtime) {
        this.manager = manager;
        this.methodKey = methodKey;
        this.apiKey = apiKey;
        this.startMillis = startMillis;
        this.startElapsedRealtime = startElapsedRealtime;
    }

    /**
     * Returns the {@link ConnectionTelemetryConfiguration} present for the {@link BaseGmsClient} or returns null if
     * the client is not configured to enable telemetry for the given connection.
     *
     * @param clientConnection the connection related to the client
     * @param client           the client to connect to
     * @param methodKey        the key of the method call, checked against the allow and block lists
     */
    public static ConnectionTelemetryConfiguration telemetryConfigFor(
            ClientConnection clientConnection, BaseGmsClient client, int methodKey) {
        ConnectionTelemetryConfiguration config = client.getTelemetryConfiguration();
        // No telemetry if the client has no configuration or it is disabled.
        if (config == null || !config.getMethodInvocationTelemetryEnabled()) {
            return null;
        }
        // An allow list, when present, must contain the methodKey; otherwise a block list, when present, must not.
        int[] allowlist = config.getMethodInvocationMethodKeyAllowlist();
        // An empty allow list excludes every methodKey, and the block list is then ignored.
        if (allowlist != null) {
            boolean isAllowedForTelemetry = false;
            for (int allowed : allowlist) {
                if (allowed == methodKey) {
                    isAllowedForTelemetry = true;
                    break;
                }
            }
            if (!isAllowedForTelemetry) {
                return null;
            }
        } else {
            int[] blocklist = config.getMethodInvocationMethodKeyDisallowlist();
            // With neither list present, every methodKey is eligible.
            if (blocklist != null) {
                boolean isBlockedFromTelemetry = false;
                for (int blocked : blocklist) {
                    if (blocked == methodKey) {
                        isBlockedFromTelemetry = true;
                        break;
                    }
                }
                if (isBlockedFromTelemetry) {
                    return null;
                }
            }
        }
        // The configuration is returned only while fewer than the configured maximum of invocations have been
        // logged. For example, with a maximum of 3 it is returned at 0, 1 and 2 logged, and null from 3 on.
        boolean hasAvailableMeasurement = clientConnection.loggedInvocations < config.getMaxMethodInvocationsLogged();

        return hasAvailableMeasurement ? config : null;
    }

    /**
     * Called when the {@link Task} is complete and the connection attempt has finished.
     *
     * @param task the resulting task in either a success or failure state
     */
    @Override
    public final void onComplete(Task task) {

        if (!manager.shouldReportTelemetry()) {
            return;
        }
        // Root telemetry configuration, if any.
        RootTelemetryConfiguration config = RootTelemetryConfigManager.getInstance().getConfig();
        // Telemetry is collected unless the root configuration disables it.
        if (config == null || config.getMethodInvocationTelemetryEnabled()) {

            ClientConnection clientConnection = (ClientConnection) manager.clientConnections.get(apiKey);
            if (clientConnection != null) {
                BaseGmsClient client = clientConnection.client;
                // The instanceof check also rejects a null client.
                if (client instanceof BaseGmsClient) {
                    ConnectionTelemetryConfiguration telemetryConfig = null;

                    // Timing is reported only for a positive start time.
                    boolean enabled = this.startMillis > 0;
                    int gCoreServiceId = client.getGCoreServiceId();

                    int version = 0;
                    // Defaults used when there is no root configuration.
                    int batchPeriodMillis = 5000;
                    int maxInBatch = 100;
                    if (config != null) {
                        enabled &= config.getMethodTimingTelemetryEnabled();
                        batchPeriodMillis = config.getBatchPeriodMillis();
                        maxInBatch = config.getMaxMethodInvocationsInBatch();
                        version = config.getVersion();

                        // The per-client configuration is consulted only when the client has
                        // connection info and is not connecting. A null result drops the report
                        // entirely.
                        if (client.hasConnectionInfo() && !client.isConnecting()) {
                            telemetryConfig = telemetryConfigFor(clientConnection, client, this.methodKey);
                            if (telemetryConfig == null) {
                                return;
                            }
                            // This replaces the root flag rather than combining with it: only the
                            // per-client flag and a positive start decide timing here.
                            enabled = telemetryConfig.getMethodTimingTelemetryEnabled() && this.startMillis > 0;

                            maxInBatch = telemetryConfig.getMaxMethodInvocationsLogged();
                        }
                    }

                    int errorCode;
                    // Stays -1 for canceled tasks and for failures that are not ApiException.
                    int extensionCode = -1;

                    // errorCode
                    if (task.isSuccessful()) {
                        errorCode = 0;
                        extensionCode = 0;
                    } else if (task.isCanceled()) {
                        errorCode = 100;
                    } else {
                        Exception e = task.getException();
                        if (e instanceof ApiException) {
                            Status status = ((ApiException) e).getStatus();
                            errorCode = status.getStatusCode();

                            ConnectionResult connectionResult = status.getConnectionResult();
                            // A status without a connection result reports -1.
                            extensionCode = connectionResult == null ? -1 : connectionResult.getErrorCode();
                        } else {
                            errorCode = 101;
                        }
                    }

                    // retrieve startTime, endTime, and latencyMillis
                    long startTime = 0;
                    long endTime = 0;
                    int latencyMillis = -1;

                    // When disabled, start and end stay 0 and the duration stays -1.
                    if (enabled) {
                        startTime = this.startMillis;
                        endTime = System.currentTimeMillis();
                        // The int cast wraps for durations above Integer.MAX_VALUE ms, about 24.8
                        // days.
                        latencyMillis =
                                (int) (SystemClock.elapsedRealtime() - this.startElapsedRealtime);
                    }

                    MethodInvocation methodInvocation =
                            new MethodInvocation(
                                    this.methodKey,
                                    errorCode,
                                    extensionCode,
                                    startTime,
                                    endTime,
                                    null,
                                    null,
                                    gCoreServiceId,
                                    latencyMillis);

                    // Hand the invocation to the manager's handler.
                    Handler handler = manager.handler;
                    // The invocation is processed on the handler's thread; message code 18 must
                    // match what that handler treats as telemetry.
                    handler.sendMessage(handler.obtainMessage(18,
                            new TelemetryMessage(
                                    methodInvocation, version, batchPeriodMillis, maxInBatch)));
                }
            }
        }
    }
}
