package app.api;

/** Stands in for play-services-base's GoogleApi.Settings (its default settings). */
public final class ApiSettings {
    public static final ApiSettings DEFAULT_OPTIONS = new ApiSettings();
}
