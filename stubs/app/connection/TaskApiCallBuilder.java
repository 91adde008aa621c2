/**
 * Stands in for play-services-base's TaskApiCall and its builder: the remote call, the features
 * it needs, whether it resolves errors itself and its method key.
 */
package app.connection;

import com.google.android.gms.common.Feature;

public final class TaskApiCallBuilder {
    public Object features;
    public Object call;
    public boolean autoResolve;
    public int methodKey;

    public TaskApiCallBuilder() {
    }

    public TaskApiCallBuilder(TaskApiCallBuilder builder, Feature[] features, boolean autoResolve, int methodKey) {
        this.call = builder.call;
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }
}
