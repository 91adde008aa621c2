/*
 * List over the first count slots of an array; RegularImmutableSet uses it for iteration. The
 * constructor keeps the array itself rather than a copy, and get checks indexes against count
 * rather than the array length.
 */
package consent;

import app.context.AndroidVersionChecker;

import java.util.Objects;

/**
 * Fixed-size immutable list backed by an array.
 */
public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);

    public final transient Object[] elements;
    public final transient int count;

    /**
     * Slots from count onward are ignored, e.g. the trailing nulls of a set's elements array.
     */
    public RegularImmutableList(Object[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return count;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against count, not elements.length, so slots beyond count stay
        // unreachable.
        AndroidVersionChecker.checkIndex(index, count);

        Object element = elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int copyInto(Object[] target) {
        // Copies count elements to the start of target and returns that count, so target needs
        // room for count entries.
        System.arraycopy(elements, 0, target, 0, count);
        return count;
    }

    @Override
    public final int size() {
        return count;
    }
}
