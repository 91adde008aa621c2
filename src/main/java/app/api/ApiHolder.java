/*
 * Carries either an API description or a handler: each constructor fills its own fields and leaves
 * the others null, so a reader tells the two kinds apart by which fields are set.
 */
package app.api;

/**
 * Two merged holders of the bundled library pieces: an API description (name, client builder and
 * client key; app/appset) and the consent SDK's main-thread handler holder.
 */
public final class ApiHolder {
    public final String name;
    public final Object clientBuilder;
    public final Object clientKey;
    public final Object handler;

    public ApiHolder(String name, Object clientBuilder, Object clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
        this.handler = null;
    }

    public ApiHolder(android.os.Handler handler) {
        this.name = null;
        this.clientBuilder = null;
        this.clientKey = null;
        this.handler = handler;
    }
}
