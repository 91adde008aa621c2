/**
 * Stands in for play-services-base's per-client connection inside GoogleApiManager: its client,
 * how many invocations it logged, and the calls waiting for it.
 */
package app.connection;

import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.ArrayDeque;

public final class ClientConnection {
    public final BaseGmsClient client;
    public int loggedInvocations;
    public final ArrayDeque<Runnable> pendingCalls = new ArrayDeque<>();

    public ClientConnection(BaseGmsClient client) {
        this.client = client;
    }

    /** Runs the calls queued while the client was not ready, oldest first. */
    public void processPending() {
        Runnable call;
        while ((call = pendingCalls.poll()) != null) {
            call.run();
        }
    }
}
