/** Stands in for play-services-base's GoogleApi.Settings (its default settings). */
package app.api;

public final class ApiSettings {
    public static final ApiSettings DEFAULT_OPTIONS = new ApiSettings();
}
