/*
 * Caches the first value a factory returns and hands it back on later calls, using UNINITIALIZED
 * as the not-yet-set marker. get uses double-checked locking on volatile fields, so concurrent
 * callers share one value, and then drops the factory reference.
 */
package consent;

/**
 * Provider which caches the value returned by a delegate provider.
 */
public final class ScopedProvider implements Provider {
    /**
     * A private sentinel, so any factory result, even null, can be cached and recognised as set.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider factory;
    public volatile Object value = UNINITIALIZED;

    public ScopedProvider(ProviderFactory factory) {
        this.factory = factory;
    }

    public static Provider of(ProviderFactory delegate) {
        return (Object) delegate instanceof ScopedProvider ? delegate : new ScopedProvider(delegate);
    }

    @Override
    public final Object get() {
        Object result = value;

        // Double-checked locking.
        if (result == UNINITIALIZED) {
            // The second read under the lock catches a value stored by another thread between the
            // first check and taking the lock.
            synchronized (this) {
                result = value;

                if (result == UNINITIALIZED) {
                    // The factory may call this same get on this thread, since the lock is
                    // reentrant.
                    result = factory.get();

                    Object invalidAccess = value;
                    // If a recursive call stored a different value, this is reported as a circular
                    // dependency; the same value is accepted.
                    if (invalidAccess != UNINITIALIZED && invalidAccess != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: "
                                        + invalidAccess
                                        + " & "
                                        + result
                                        + ". "
                                        + "This is likely due to a circular dependency.");
                    }

                    value = result;
                    // value is written first, then the factory is released; it is never read again
                    // once value is set.
                    factory = null;
                }
            }
        }

        return result;
    }
}
