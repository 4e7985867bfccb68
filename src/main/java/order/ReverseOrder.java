/*
 * Singleton comparator that orders Comparable values in descending order by swapping the compareTo
 * operands; reversed() returns the NaturalOrder singleton, so each reverses to the other.
 */
package order;

import java.util.Comparator;

final class ReverseOrder implements Comparator {
   public static final ReverseOrder INSTANCE = new ReverseOrder();

   private ReverseOrder() {
   }

   public int compare(Comparable<Object> a, Comparable<Object> b) {
      return b.compareTo(a);
   }

   @Override
   public int compare(Object a, Object b) {
      return compare((Comparable) a, (Comparable) b);
   }

   @Override
   public final Comparator<Comparable<Object>> reversed() {
      return (Comparator<Comparable<Object>>) (Comparator) NaturalOrder.INSTANCE;
   }
}
