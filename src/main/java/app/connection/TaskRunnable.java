/*
 * Runs one of three jobs on target, chosen by kind. Kind 0 reports a SIGN_IN_REQUIRED
 * ConnectionResult to a ConnectionFailureHandler's listener. Kind 1 makes a ClientConnection
 * process its pending work. Any other kind disconnects a SignOutState's client.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ConnectionFailureHandler) obj).listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                return;
            case 1:
                ((ClientConnection) obj).processPending();
                return;
            default:
                BaseGmsClient client = ((SignOutState) obj).connection.client;
                // The reason names the client class, giving for example "SomeClient disconnecting
                // because it was signed out."
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
        }
    }
}
