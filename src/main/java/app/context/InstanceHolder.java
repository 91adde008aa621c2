package app.context;

import android.content.Context;

import core.ContextHelper;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
    public ContextHelper instance = null;

    /**
     * Creates one shared ContextHelper on first call. It prefers the application context over the
     * caller's. Contexts passed on later calls are ignored.
     */
    public static ContextHelper getInstance(Context context) {
        ContextHelper result;
        synchronized (INSTANCE) {
            if (INSTANCE.instance == null) {
                final Context applicationContext =
                        (context.getApplicationContext() != null)
                                ? context.getApplicationContext()
                                : context;
                INSTANCE.instance = new ContextHelper(applicationContext);
            }
            result = INSTANCE.instance;
        }
        return result;
    }
}
