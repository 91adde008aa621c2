package app.api;

/** Stands in for play-services-base's Api.ClientKey, the key an API's client is filed under. */
public final class ClientBuilder {
}
