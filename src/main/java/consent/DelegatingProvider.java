package consent;

/**
 * Provider which pushes all the provider requests to its received provider.
 */
public final class DelegatingProvider implements ProviderFactory {
    /**
     * Must be set before get is called, or get throws IllegalStateException.
     */
    public Provider delegate;

    @Override
    public final Object get() {
        Provider provider = delegate;

        if (provider == null) {
            throw new IllegalStateException();
        } else {
            return provider.get();
        }
    }
}
