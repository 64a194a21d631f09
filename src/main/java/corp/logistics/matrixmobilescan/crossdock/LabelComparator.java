package corp.logistics.matrixmobilescan.crossdock;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

// Compares menu entries by their label, the second value of each pair.
public final class LabelComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Both arguments must be pairs whose second value is a String; anything else throws
      // ClassCastException.
      return ComparisonsKt.compareValues((String) ((Pair) first).getSecond(), (String) ((Pair) second).getSecond());
   }
}
