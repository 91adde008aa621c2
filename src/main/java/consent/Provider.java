package consent;

/**
 * Generic provider interface.
 */
public interface Provider {
    /** Returns an object. */
    Object get();
}
