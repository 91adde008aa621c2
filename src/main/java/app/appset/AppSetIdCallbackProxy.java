/*
 * Wraps a remote binder as an IInterface, and asBinder hands that same binder back unchanged.
 */
package app.appset;

import android.os.IBinder;
import android.os.IInterface;

public final class AppSetIdCallbackProxy implements IInterface
{
    public final IBinder remote;

    public AppSetIdCallbackProxy(final IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
