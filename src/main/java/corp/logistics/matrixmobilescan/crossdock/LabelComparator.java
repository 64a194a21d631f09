package corp.logistics.matrixmobilescan.crossdock;

import java.util.Comparator;

// Compares menu entries by their label, the second value of each pair.
public final class LabelComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Both arguments must be pairs whose second value is a String; anything else throws
      // ClassCastException.
      return J6.a_2.d((String) ((G6.n_2) first).b(), (String) ((G6.n_2) second).b());
   }
}
