/*
 * Base of an immutable set family built from an array with an open-addressed hash table. fromArray
 * picks an empty, singleton or RegularImmutableSet by counting the distinct elements. While
 * probing a table sized by hashTableSize, it compacts the distinct elements to the front of the
 * caller's array. The set hash is the sum of element hashCodes, as Set.hashCode requires. equals
 * uses this to reject two RegularImmutableSets with different hashes before comparing elements.
 */
package consent;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

/**
 * An immutable {@code Set} backed by a hash table.
 */
public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public transient ImmutableList asList;

    /**
     * Returns the smallest power of two whose 70% load holds expectedSize. For 5: highestOneBit(4)
     * is 4, doubled to 8, and 5.6 is not below 5, so the result is 8. For 2: 1 doubles to 2, 1.4 <
     * 2, so it doubles again to 4.
     */
    public static int hashTableSize(int expectedSize) {
        // Sizes below 2 are raised to 2, so a table always has at least 4 slots.
        int hashTableSize = Math.max(expectedSize, 2);

        if (hashTableSize < 0x2CCCCCCC) { // 0.7 * 2^30
            int highestOneBit = Integer.highestOneBit(hashTableSize - 1);

            do {
                highestOneBit += highestOneBit;
            } while (highestOneBit * 0.7 < hashTableSize);

            return highestOneBit;
        } else if (hashTableSize < 0x40000000) {
            return 0x40000000; // 2^30
        } else {
            throw new IllegalArgumentException("collection too large");
        }
    }

    /**
     * Uses the first size entries of elements and rewrites that array in place; a null among them
     * throws NullPointerException naming its index.
     */
    public static ImmutableSet fromArray(int size, Object... elements) {
        switch(size) {
            case 0:
                return RegularImmutableSet.EMPTY;
            case 1:
                return new SingletonImmutableSet(Objects.requireNonNull(elements[0]));
            default:
                int tableSize = hashTableSize(size);
                Object[] tableKeys = new Object[tableSize];
                int mask = tableSize - 1;
                int hash = 0;
                int uniqueElements = 0;

                for (int element = 0; element < size; element++) {
                    Object element_ = elements[element];

                    if (element_ == null) {
                        throw new NullPointerException("at index " + element);
                    }

                    int hashed = element_.hashCode();
                    // Scrambles hashCode with two multiplications and a rotate so nearby hash
                    // codes spread over the table; RegularImmutableSet.contains repeats exactly
                    // these steps, so the two must stay identical.
                    int tableIndex = (int) (hashed * -862048943L); // Mixing the hash.
                    tableIndex = (int) (Integer.rotateLeft(tableIndex, 15) * 461845907L);

                    int i;
                    while (true) {
                        // Linear probing: the mask wraps the index into the table, and each
                        // collision moves on one slot.
                        i = tableIndex & mask;
                        Object key = tableKeys[i];

                        if (key == null) {
                            // Empty bucket: put it here.
                            elements[uniqueElements] = element_;
                            tableKeys[i] = element_;
                            // Only distinct elements add to the set hash.
                            hash += hashed;
                            uniqueElements++;
                            break;
                        } else if (key.equals(element_)) {
                            break; // Repeated element. It has been stored already.
                        } else {
                            tableIndex++;
                        }
                    }
                }

                // Clears the slots after the distinct elements; e.g. size 5 with 3 distinct nulls
                // out indexes 3 and 4.
                Arrays.fill(elements, uniqueElements, size, null);
                // If every entry equals one value, the result is a singleton.
                if (uniqueElements == 1) {
                    return new SingletonImmutableSet(Objects.requireNonNull(elements[0]));
                }

                int tableSize2 = hashTableSize(uniqueElements);

                // Rebuilds when duplicates halve the needed table. E.g. 8 entries with 2 distinct:
                // hashTableSize(8) is 16 and hashTableSize(2) is 4, and 4 < 8, so it recurses with
                // size 2.
                if (tableSize2 < tableSize / 2) {
                    // Recursion
                    return fromArray(uniqueElements, elements);
                } else { // Already has the hash table.
                    // Here fewer than 3 distinct means exactly 2, which get a trimmed copy; larger
                    // sets keep the whole array, trailing nulls included, bounded by
                    // uniqueElements.
                    Object[] newElements =
                            uniqueElements < 3 ? Arrays.copyOf(elements, uniqueElements) : elements;

                    // Array with all unique elements and hash table.
                    return new RegularImmutableSet(newElements, hash, tableKeys, mask, uniqueElements);
                }
        }
    }

    /**
     * Two RegularImmutableSets with different hashes cannot be equal, because each hash is the
     * element hashCode sum. Otherwise it compares size and containsAll, and a NullPointerException
     * or ClassCastException from that check counts as not equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ImmutableSet && this instanceof RegularImmutableSet) {
            ImmutableSet set = (ImmutableSet) object;

            if (set instanceof RegularImmutableSet && hashCode() != object.hashCode()) {
                return false;
            }
        }

        if (object instanceof Set) {
            Set other = (Set) object;
            try {
                return size() == other.size() && containsAll(other);
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Each subclass here returns the sum of its elements' hashCodes, which equals relies on.
     */
    @Override
    public abstract int hashCode();
}
