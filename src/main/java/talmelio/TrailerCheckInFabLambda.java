/*
 * Stateless p_2 with a shared instance. Its invoke casts both arguments and calls renderFab, which
 * passes "fab" and values from a_2.a and androidx.compose.foundation.a_2.b to S_2.b.
 * TrailerCheckInComposables registers it under key 425776378, which renderFab also gives to Q.
 */
package talmelio;

import K0.i_2;

import R0.v0_2;

import S6.p_2;

import r0.b_2;

import t0.a_2;

import v0.S_2;

import y0.l_2;

final class TrailerCheckInFabLambda implements p_2 {
   public static final TrailerCheckInFabLambda instance = new TrailerCheckInFabLambda();

   TrailerCheckInFabLambda() {
   }

   public final void renderFab(l_2 $composer, int $changed) {
      // $changed = 2 gives 2 & 3 = 2, so A() runs when v() is true. 0, 1 or 3 always run the body.
      if ((($changed & 3) != 2 || !$composer.v())) {
         if (y0.o_2.H()) {
            y0.o_2.Q(425776378, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$TrailerCheckInKt.lambda-1.<anonymous> (TrailerCheckIn.kt:148)");
         }

         S_2.b(a_2.a(b_2.a.a()), "fab", androidx.compose.foundation.a_2.b(i_2.a_5, v0_2.b.c(), null, 2, null), 0L, $composer, 432, 8);
         if (y0.o_2.H()) {
            y0.o_2.P();
         }
      } else {
         $composer.A();
      }

   }

   @Override
   public Object invoke(Object p1, Object p2) {
      this.renderFab((l_2)p1, ((Number)p2).intValue());
      return G6.E_2.a;
   }
}
