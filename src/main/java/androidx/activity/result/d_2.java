package androidx.activity.result;

/**
 * Two merged holders of the bundled library pieces: an API description (name, client builder and
 * client key; app/appset) and the consent SDK's main-thread handler holder, whose handler is o
 * (consent/MainThreadExecutor kind 2).
 */
public final class d_2 {
    public final String name;
    public final Object clientBuilder;
    public final Object clientKey;
    public final Object o;

    public d_2(String name, Object clientBuilder, Object clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
        this.o = null;
    }

    public d_2(android.os.Handler handler) {
        this.name = null;
        this.clientBuilder = null;
        this.clientKey = null;
        this.o = handler;
    }
}
