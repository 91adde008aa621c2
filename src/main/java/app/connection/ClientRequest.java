/*
 * Holds an API key, a client id and the GoogleApiBase to complete, all fixed once in the
 * constructor.
 */
package app.connection;

import app.api.GoogleApiBase;

public final class ClientRequest {

    public final ApiKeyHolder apiKey;

    public final int clientId;

    public final GoogleApiBase completionSource;

    public ClientRequest(ApiKeyHolderBase apiKey, int clientId, GoogleApiBase completionSource) {
        this.apiKey = apiKey;
        this.clientId = clientId;
        this.completionSource = completionSource;
    }
}
