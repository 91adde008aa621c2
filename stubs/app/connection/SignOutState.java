/** Stands in for play-services-base's sign-out callback of one client connection. */
package app.connection;

public final class SignOutState {
    public final ClientConnection connection;

    public SignOutState(ClientConnection connection) {
        this.connection = connection;
    }
}
