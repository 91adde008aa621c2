package app.connection;

/** Stands in for play-services-base's API key holder that ClientRequest is built from. */
public class ApiKeyHolderBase extends ApiKeyHolder {
}
