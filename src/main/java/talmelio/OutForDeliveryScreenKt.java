/*
 * Declares OutForDeliveryScreen, whose body holds only the y0.o_2.H()-guarded Q and P calls under
 * key -214427626. Its scope lambda calls redrawOutForDelivery, which calls the screen again with
 * the outer changed value ORed with 1 and passed through L0_2.a.
 */
package talmelio;

import y0.L0_2;
import y0.X0_2;
import y0.l_2;

public abstract class OutForDeliveryScreenKt {
  public static final void OutForDeliveryScreen(l_2 composer, final int changed) {
    l_2 $composer = composer.r(-214427626);
    // For changed = 0 the else branch, with A(), runs only when v() is true; any nonzero changed
    // takes the first branch.
    if (changed != 0 || !$composer.v()) {
      if (y0.o_2.H()) {
        y0.o_2.Q(-214427626, changed, -1, "corp.logistics.matrixmobilescan.talmelio.OutForDeliveryScreen (OutforDelivery.kt:6)");
      }

      if (y0.o_2.H()) {
        y0.o_2.P();
      }
    } else {
      $composer.A();
    }

    // Lets the runtime re-run this composable when its scope is invalidated
    X0_2 scope = $composer.y();
    if (scope != null) {
      scope.a((nextComposer, nextChanged) -> redrawOutForDelivery(changed, (l_2) nextComposer, (Integer) nextChanged));
    }

  }

  private static final G6.E_2 redrawOutForDelivery(int $outerChanged, l_2 $composer, int $changed) {
    OutForDeliveryScreen($composer, L0_2.a($outerChanged | 1));
    return G6.E_2.a;
  }
}
