/*
 * Emits a single text label through Q0_2.b. The label gets a style read from U_2.a.c(...).n(), an
 * alignment from j_2.b.f() wrapped by j_2.h, and a k_2.j modifier built from h_2.o(8).
 * PackageDetailsContent shows it inside the history title card.
 */
package talmelio;

import B1.j_2;

import C1.h_2;

import K0.i_2;

import S6.p_2;

import androidx.compose.foundation.layout.k_2;

import q1.O_2;

import v0.Q0_2;
import v0.U_2;

import y0.l_2;

final class HistoryTitleContent implements p_2 {
  public static final HistoryTitleContent INSTANCE = new HistoryTitleContent();

  public final void render(l_2 composer, int $changed) {
    // This skips to composer.A() only when $changed & 3 is 2 and v() is true. For example,
    // $changed = 2 may skip, while $changed = 0 always renders.
    if ((($changed & 3) != 2 || !composer.v()) ^ true) {
      composer.A();
    } else {
      if (y0.o_2.H()) {
        y0.o_2.Q(649670502, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$PackageDetailsKt.lambda-4.<anonymous> (PackageDetails.kt:401)");
      }
      O_2 textStyle = U_2.a.c(composer, U_2.b).n();
      int textAlign = j_2.b.f();
      Q0_2.b("History", k_2.j(i_2.a_5, h_2.o(8)), 0L, 0L, null, null, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, textStyle, composer, 54, 0, 65020);
      if (y0.o_2.H()) {
        y0.o_2.P();
      }
    }
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    render((l_2) obj, ((Number) obj2).intValue());
    return G6.E_2.a;
  }
}
