/** Stands in for play-services-base's telemetry message: one invocation and the root configuration's batching values. */
package app.connection;

import com.google.android.gms.common.internal.MethodInvocation;

public final class TelemetryMessage {
    public final MethodInvocation invocation;
    public final int version;
    public final long batchPeriodMillis;
    public final int maxInBatch;

    public TelemetryMessage(MethodInvocation invocation, int version, long batchPeriodMillis, int maxInBatch) {
        this.invocation = invocation;
        this.version = version;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInBatch = maxInBatch;
    }
}
