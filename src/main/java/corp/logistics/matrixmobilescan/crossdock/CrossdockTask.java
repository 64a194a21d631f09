/*
 * Declares four crossdock task constants; entries holds them as an EnumEntries list in declaration
 * order.
 */
package corp.logistics.matrixmobilescan.crossdock;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum CrossdockTask {
   GetPackages,
   GetPackagesVAS,
   ValueAddedService,
   UpdateLocation;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
