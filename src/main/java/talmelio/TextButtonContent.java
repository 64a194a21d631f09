/*
 * Renders the body of a three-argument q_2 lambda. After passing its receiver and a label to
 * t_2.g, it opens one column node, emits an icon from s0.a_2 and a fixed identifier text with
 * w_2.f(24), and closes the node with composer.O(). The column policy, modifier chain and icon
 * call match those of each history entry in PackageDetailsContent. PackageDetailsComposables wraps
 * INSTANCE using the key also passed to y0.o_2.Q here.
 */
package talmelio;

import C1.h_2;
import C1.w_2;

import K0.c_2;
import K0.i_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.n_2;

import e0.b_2;

import j1.g_2;

import v0.Q0_2;
import v0.S_2;

import y0.D1_2;
import y0.j_2;
import y0.l_2;

final class TextButtonContent implements S6.q_2 {
  public static final TextButtonContent INSTANCE = new TextButtonContent();

  public final void render(e0.E_2 TextButton, l_2 composer, int $changed) {
    t_2.g(TextButton, "$this$TextButton");
    // The mask is 0x11, so the method skips to composer.A() only when $changed & 0x11 equals 16
    // and v() is true. For example, 16 or 48 may skip, while 17 always renders.
    if ((($changed & 0x11) == 16 && composer.v()) ^ true) {
      if (y0.o_2.H()) {
        y0.o_2.Q(-1650534422, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$PackageDetailsKt.lambda-1.<anonymous> (PackageDetails.kt:92)");
      }
      i_2.a_2 companion = i_2.a_5;
      float f2 = 8;
      // f2 = 8 feeds both h_2.o calls, the one in this column's modifier and the one in the icon's
      // k_2.n.
      i_2 modifierPadding = k_2.j(n_2.h(companion, 0.0F, 1, null), h_2.o(f2));
      h1.E_2 columnMeasurePolicy = e0.C_2.b(b_2.a.f(), c_2.a.l(), composer, 6);
      int keyHash = j_2.a(composer, 0);
      y0.x_2 localMap = composer.D();
      i_2 materializedModifier = K0.h_2.e(composer, modifierPadding);
      g_2.a_2 nodeCompanion = g_2.r;
      a_2 constructor = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor);
      } else {
        composer.F();
      }
      l_2 updater = D1_2.a(composer);
      D1_2.b(updater, columnMeasurePolicy, nodeCompanion.c());
      D1_2.b(updater, localMap, nodeCompanion.e());
      p_2 setKeyHash = nodeCompanion.b();
      if (updater.m() || !t_2.b(updater.f(), keyHash)) {
        updater.I(keyHash);
        updater.o(keyHash, setKeyHash);
      }
      D1_2.b(updater, materializedModifier, nodeCompanion.d());
      e0.F_2 columnScope = e0.F_2.a;
      S_2.b(s0.a_2.a(r0.a_2.a), "text", k_2.n(companion, 0.0F, 0.0F, h_2.o(f2), 0.0F, 11, null), 0L, composer, 432, 8);
      // w_2.f(24) is larger than the 10 and 16 given to the history texts. The mask 131062 has bit
      // 3 cleared, as in those calls.
      Q0_2.b("ACME032323163792", null, 0L, w_2.f(24), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      composer.O();
      if (y0.o_2.H()) {
        y0.o_2.P();
      }
    } else {
      composer.A();
    }
  }

  @Override
  public Object e(Object obj, Object obj2, Object obj3) {
    // A null obj3 throws NullPointerException on unboxing.
    render((e0.E_2) obj, (l_2) obj2, ((Number) obj3).intValue());
    return G6.E_2.a;
  }
}
