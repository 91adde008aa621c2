/*
 * Stores distinct non-null elements twice: in order in elements, and at mixed-hash positions in
 * table. table is a power-of-two array probed linearly with mask = table.length - 1.
 * ImmutableSet.fromArray builds it and supplies hash as the sum of element hashCodes. contains
 * probes table, while iteration and copying use elements through a list view built on first use.
 */
package consent;

import java.util.Iterator;

/**
 * Simple implementation of {@code ImmutableSet} backed by a regular, open-addressed hash table.
 */
public final class RegularImmutableSet extends ImmutableSet {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final RegularImmutableSet EMPTY =
            new RegularImmutableSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    public RegularImmutableSet(Object[] elements, int hash, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final boolean contains(Object target) {
        // Null is never stored, so it is never contained.
        if (target == null) {
            return false;
        } else if (table.length == 0) {
            // Empty table.
            return false;
        } else {
            // Must match the mixing in ImmutableSet.fromArray, or elements would be looked for in
            // the wrong slot.
            int i = (int) (target.hashCode() * -862048943L);
            i = (int) (Integer.rotateLeft(i, 15) * 461845907L); // Mixing the hash.

            while (true) {
                // Masking at each step wraps from the last slot back to 0. The table always has
                // more slots than elements, so a miss ends at an empty slot.
                i &= mask;
                Object candidate = table[i];

                if (candidate == null) {
                    return false;
                } else if (candidate.equals(target)) {
                    return true;
                } else {
                    i++;
                }
            }
        }
    }

    @Override
    public final int copyInto(Object[] dst) {
        System.arraycopy(elements, 0, dst, 0, size);
        return size;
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
        return size;
    }

    @Override
    public final Iterator iterator() {
        // The list view is built on first iteration and kept in asList for later calls.
        ImmutableList result = asList;
        if (result == null) {
            result = buildAsList();
            asList = result;
        }
        return result.listIterator(0);
    }

    public final RegularImmutableList buildAsList() {
        // Shares the elements array, and size leaves out its trailing nulls.
        return size == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(elements, size);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final int size() {
        return size;
    }
}
