/*
 * Stores elements in an append-only chain of fixed-size arrays, each one slot longer than capacity
 * so that its last slot can hold the next array. add fills the tail chunk and links a fresh one
 * when it is full, and forEachWhile walks from head through those links. Unused slots stay null,
 * which is how iteration finds the end of the last chunk.
 */
package app.collect;

import io.reactivex.functions.Predicate;

public class ChunkedList<T> {

    final Object[] head;

    Object[] tail;

    int size;

    final int capacity;

    public ChunkedList(int capacity) {
        this.capacity = capacity;
        head = new Object[capacity + 1];
        tail = this.head;
    }

    public void add(T element) {
        int s = size;
        int cap = capacity;
        // size counts only the slots used in the tail chunk. With capacity 2, the third add stores
        // the new chunk in head[2], writes at index 0 and leaves size at 1.
        if (s == cap) {
            // The extra last slot of a full chunk links to the next chunk.
            Object[] next = new Object[cap + 1];
            tail[cap] = next;
            tail = next;
            s = 0;
        }
        tail[s] = element;
        size = s + 1;
    }

    /**
     * Visits the elements in insertion order until the predicate returns true.
     */
    public void forEachWhile(Predicate<? super T> consumer) {
        Object[] node = head;
        int cap = capacity;

        while (node != null) {
            for (int i = 0; i < cap; i++) {
                @SuppressWarnings("unchecked")
                T obj = (T) node[i];

                if (obj == null) {
                    break;
                }

                if (consumer.test(obj)) {
                    return;
                }
            }
            node = (Object[]) node[cap];
        }
    }

    public interface Predicate<T> extends io.reactivex.functions.Predicate<T> {
        boolean test(T value);
    }
}
