/*
 * Declares the Play services Feature named CLIENT_TELEMETRY at version 1, plus an array holding
 * just that feature, filled in the static initializer.
 */
package remoting;

import com.google.android.gms.common.Feature;

public abstract class TelemetryFeatures {
   public static final Feature[] allFeatures;
   public static final Feature telemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);

   static {
      Feature[] featureList = new Feature[]{telemetryFeature};
      allFeatures = featureList;
   }
}
