/**
 * Stands in for Guava's ImmutableCollection as shaded into the consent SDK (Guava's own can't be
 * extended outside its package): a read-only collection that can copy itself into an array.
 */
package consent;

import java.util.AbstractCollection;

public abstract class ImmutableCollection extends AbstractCollection {

    /** Copies the elements into dst from index 0 and returns how many were copied. */
    public int copyInto(Object[] dst) {
        int i = 0;
        for (Object element : this) {
            dst[i++] = element;
        }
        return i;
    }

    /** The backing array, or null when there is none. */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }
}
