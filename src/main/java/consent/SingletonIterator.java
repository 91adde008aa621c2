/*
 * Iterator over one element: next returns it once, then throws NoSuchElementException. The done
 * flag is its only state.
 */
package consent;

import java.util.NoSuchElementException;

/**
 * An iterator containing a single element.
 */
public final class SingletonIterator extends UnmodifiableIterator {
    public final Object element;
    public boolean done;

    public SingletonIterator(Object element) {
        this.element = element;
    }

    @Override
    public final boolean hasNext() {
        return !done;
    }

    @Override
    public final Object next() {
        if (done) {
            throw new NoSuchElementException();
        }

        done = true;
        return element;
    }
}
