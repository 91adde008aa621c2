package app.api;

/** Stands in for play-services-base's Api.ApiOptions.NoOptions. */
public final class NoOptions {
    public static final NoOptions DEFAULT = new NoOptions();
}
