/*
 * Keeps a set of non-null values in one power-of-two array using linear probing. A value starts at
 * its mixed hash masked to the table size, and on a collision it takes the next free slot,
 * wrapping round. add doubles the table once size reaches loadFactor times its length. remove
 * closes the gap it leaves by shifting later entries back, so no deleted markers are needed and a
 * lookup may stop at the first null.
 */
package app.collect;

/**
 * Open addressing with linear probing hash set implementation.
 *
 * @param <T> the value type
 */
public final class OpenHashSet<T> {

    T[] table;

    int mask;

    int size;

    int threshold;

    final float loadFactor;

    public OpenHashSet() {
        this(16, 0.75f);
    }

    public OpenHashSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;

        int c = CapacityUtil.tableSizeFor(capacity);
        mask = c - 1;
        // With the defaults the table has 16 slots, mask 15 and threshold 12, so the 12th distinct
        // add doubles the table to 32.
        threshold = (int) (loadFactor * c);
        table = (T[]) new Object[c];
    }

    static int hash(int x) {
        int h = x * 0x9e3779b9;
        return h ^ (h >>> 16);
    }

    public boolean add(T value) {
        T[] a = table;
        int m = mask;
        int pos = hash(value.hashCode()) & m;
        T curr = a[pos];
        if (curr != null) {
            if (curr.equals(value)) {
                return false;
            }
            for (;;) {
                pos = (pos + 1) & m;
                curr = a[pos];
                if (curr == null) {
                    break;
                }
                if (curr.equals(value)) {
                    return false;
                }
            }
        }
        a[pos] = value;
        if (++size >= threshold) {
            resize();
        }
        return true;
    }

    public Object[] toArray() {
        return table;
    }

    void resize() {
        T[] a = table;
        int length = a.length;
        int newLength = length << 1;
        int m = newLength - 1;
        T[] b = (T[]) new Object[newLength];
        // Counts down the known number of entries while scanning the old array from its end and
        // skipping nulls. The entries are already distinct, so reinsertion needs no equals check.
        for (int j = size; j-- != 0; ) {
            while (a[--length] == null) {
                ;
            }
            int pos = hash(a[length].hashCode()) & m;
            if (b[pos] != null) {
                for (;;) {
                    pos = (pos + 1) & m;
                    if (b[pos] == null) {
                        break;
                    }
                }
            }
            b[pos] = a[length];
        }

        mask = m;
        threshold = (int) (newLength * loadFactor);
        table = b;
    }

    public boolean remove(T value) {
        T[] a = table;
        int m = mask;
        int pos = hash(value.hashCode()) & m;
        T curr = a[pos];
        if (curr == null) {
            return false;
        } else if (curr.equals(value)) {
            return shiftBackKeys(pos, a, m);
        }
        for (;;) {
            pos = (pos + 1) & m;
            curr = a[pos];
            if (curr == null) {
                return false;
            } else if (curr.equals(value)) {
                return shiftBackKeys(pos, a, m);
            }
        }
    }

    boolean shiftBackKeys(int pos, T[] a, int m) {
        --size;
        for (;;) {
            int last = pos;
            pos = (last + 1) & m;
            T curr;
            for (;;) {
                curr = a[pos];
                if (curr == null) {
                    a[last] = null;
                    return true;
                }
                int slot = hash(curr.hashCode()) & m;
                // Moves the entry into the gap only if its home slot lies outside the cyclic range
                // after last up to pos; otherwise it stays. Example with mask 15: A (home 3) sits
                // at 3, B (home 3) at 4 and C (home 5) at 5. Removing A moves B to 3, keeps C at 5
                // and clears 4.
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = (T)curr;
        }
    }
}
