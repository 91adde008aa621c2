package app.context;

import android.content.Context;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
    public PackageManagerWrapper instance = null;

    /**
     * Creates one shared PackageManagerWrapper on first call. It prefers the application context over the
     * caller's. Contexts passed on later calls are ignored.
     */
    public static PackageManagerWrapper getInstance(Context context) {
        PackageManagerWrapper result;
        synchronized (INSTANCE) {
            if (INSTANCE.instance == null) {
                final Context applicationContext =
                        (context.getApplicationContext() != null)
                                ? context.getApplicationContext()
                                : context;
                INSTANCE.instance = new PackageManagerWrapper(applicationContext);
            }
            result = INSTANCE.instance;
        }
        return result;
    }
}
