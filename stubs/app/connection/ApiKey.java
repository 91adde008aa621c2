package app.connection;

/** Stands in for play-services-base's ApiKey, under which GoogleApiManager files a client connection. */
public final class ApiKey {
}
