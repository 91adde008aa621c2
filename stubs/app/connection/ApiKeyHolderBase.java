/** Stands in for play-services-base's API key holder that ClientRequest is built from. */
package app.connection;

public class ApiKeyHolderBase extends ApiKeyHolder {
}
