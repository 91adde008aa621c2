/*
 * Set holding exactly one element, which fromArray checks with requireNonNull. Its hashCode is the
 * element's own, matching the sum rule of the other sets, and contains delegates to the element's
 * equals.
 */
package consent;

import java.util.Iterator;

/**
 * Implementation of {@link ImmutableSet} with exactly one element.
 */
public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(Object target) {
        return element.equals(target);
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(element);
    }

    /**
     * dst must have at least one slot.
     */
    @Override
    public final int copyInto(Object[] dst) {
        dst[0] = element;
        return 1;
    }

    @Override
    public final int hashCode() {
        return element.hashCode();
    }

    @Override
    public final String toString() {
        return "[" + element.toString() + "]";
    }
}
