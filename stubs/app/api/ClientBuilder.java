/** Stands in for play-services-base's Api.ClientKey, the key an API's client is filed under. */
package app.api;

public final class ClientBuilder {
}
