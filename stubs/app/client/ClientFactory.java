/** Stands in for play-services-appset's client builder (an Api.AbstractClientBuilder); kind picks the API. */
package app.client;

public final class ClientFactory {
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }
}
