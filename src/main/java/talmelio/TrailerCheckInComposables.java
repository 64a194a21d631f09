/*
 * Holds in a static field the p_2 that c_2.b returns for TrailerCheckInFabLambda.instance. The
 * field is set once at class load, and getFabContent returns it.
 */
package talmelio;

import G0.c_2;

import S6.p_2;

public final class TrailerCheckInComposables {
   public static final TrailerCheckInComposables INSTANCE = new TrailerCheckInComposables();
   private static p_2 fabContent;

   public final p_2 getFabContent() {
      return fabContent;
   }

   static {
      fabContent = c_2.b(425776378, false, TrailerCheckInFabLambda.instance);
   }
}
