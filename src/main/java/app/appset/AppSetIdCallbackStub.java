package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;


/**
 * Binder stub that receives the App Set ID result. The descriptor attached here must equal the one
 * the caller writes, or enforceInterface rejects the call.
 */
public abstract class AppSetIdCallbackStub extends Binder implements IInterface {
    public AppSetIdCallbackStub() {
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user code go to Binder's own handling first; user codes must carry
        // the interface token.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        }
        else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        switch (code) {
            case 1: {
                final Parcelable.Creator<Status> statusCreator = Status.CREATOR;
                // touches the parcel helper class before unparcelling
                final int parcelMarker = ParcelHelper.marker;
                // Each optional parcelable is preceded by an int flag, where 0 means absent. The
                // reads must stay in the writer's order.
                final Status status = data.readInt() == 0 ? null : statusCreator.createFromParcel(data);
                final zzc appSetIdData = data.readInt() == 0 ? null : zzc.CREATOR.createFromParcel(data);
                AppSetIdInfo appSetIdInfo = null;
                if (appSetIdData != null) {
                    appSetIdInfo = new AppSetIdInfo(appSetIdData.zzb(), appSetIdData.zza());
                }
                // When the status code is 0 or less, the task gets the info, which is null when no
                // payload was parcelled. Otherwise the task fails with the status.
                final boolean success = status.getStatusCode() <= 0;
                // This cast needs every instance to be an AppSetIdCallbackImpl.
                final TaskCompletionSource callback = ((AppSetIdCallbackImpl)this).callback;
                if (success) {
                    callback.setResult(appSetIdInfo);
                }
                else {
                    callback.setException(new ApiException(status));
                }
                return true;
            }
            default: {
                // Returning false tells Binder the code was not handled.
                return false;
            }
        }
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        return this.dispatchTransact(n, parcel, parcel2, n2);
    }
}
