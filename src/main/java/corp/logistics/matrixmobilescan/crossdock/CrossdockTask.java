package corp.logistics.matrixmobilescan.crossdock;

/**
 * The entries list is built from values(), so it follows declaration order.
 */
enum CrossdockTask {
   GetPackages,
   GetPackagesVAS,
   ValueAddedService,
   UpdateLocation;

   private static final M6.a_2 entries = M6.b_2.a(values());
}
