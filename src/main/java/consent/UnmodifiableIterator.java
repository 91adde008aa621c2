package consent;

import java.util.Iterator;

/**
 * An iterator that does not support {@link #remove()}.
 */
public abstract class UnmodifiableIterator implements Iterator {
    /**
     * Always throws. These iterators never remove elements.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
