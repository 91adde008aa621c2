/** Stands in for play-services-base's ApiKey, under which GoogleApiManager files a client connection. */
package app.connection;

/**
 * Declares no fields and no equals, so two keys match only when they are the same object, unlike
 * play-services-base's ApiKey, which compares its API and options.
 */
public final class ApiKey {
}
