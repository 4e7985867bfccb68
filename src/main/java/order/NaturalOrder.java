/*
 * Singleton comparator that orders Comparable values by their own compareTo; the untyped compare
 * casts both arguments, and reversed() returns the ReverseOrder singleton.
 */
package order;

import java.util.Comparator;

final class NaturalOrder implements Comparator {
   public static final NaturalOrder INSTANCE = new NaturalOrder();

   private NaturalOrder() {
   }

   public int compare(Comparable<Object> a, Comparable<Object> b) {
      return a.compareTo(b);
   }

   @Override
   public int compare(Object a, Object b) {
      return compare((Comparable) a, (Comparable) b);
   }

   @Override
   public final Comparator<Comparable<Object>> reversed() {
      return (Comparator<Comparable<Object>>) (Comparator) ReverseOrder.INSTANCE;
   }
}
