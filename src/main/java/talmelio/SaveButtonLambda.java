/*
 * Stateless q_2 with a shared instance. Its e(...) casts the three untyped arguments and calls
 * renderSaveButton, which passes "Save" to Q0_2.b. UtilsComposables hands the instance to c_2.b
 * under key -1026499186, the same key renderSaveButton gives to Q.
 */
package talmelio;

import S6.q_2;

import T6.t_2;

import v0.Q0_2;

import y0.l_2;

final class SaveButtonLambda implements q_2 {
   public static final SaveButtonLambda instance = new SaveButtonLambda();

   SaveButtonLambda() {
   }

   public final void renderSaveButton(e0.E_2 $this$Button, l_2 $composer, int $changed) {
      t_2.g($this$Button, "$this$Button");
      // Only bits 1 and 16 are tested. For $changed = 16, 16 & 17 is 16, so A() runs when v() is
      // true. For $changed = 0 the result is 0 and the body always runs.
      if ((($changed & 17) != 16 || !$composer.v())) {
         if (y0.o_2.H()) {
            y0.o_2.Q(-1026499186, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$UtilsKt.lambda-1.<anonymous> (Utils.kt:210)");
         }

         Q0_2.b("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
         if (y0.o_2.H()) {
            y0.o_2.P();
         }
      } else {
         $composer.A();
      }

   }

   @Override
   public Object e(Object p1, Object p2, Object p3) {
      this.renderSaveButton((e0.E_2)p1, (l_2)p2, ((Number)p3).intValue());
      return G6.E_2.a;
   }
}
