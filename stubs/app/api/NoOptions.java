/** Stands in for play-services-base's Api.ApiOptions.NoOptions. */
package app.api;

public final class NoOptions {
    public static final NoOptions DEFAULT = new NoOptions();
}
