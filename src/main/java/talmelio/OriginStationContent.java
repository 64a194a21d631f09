/*
 * Emits one node, laid out by a d_2.a policy, that holds two fixed text labels drawn by Q0_2.b.
 * This is the first of the two station cards that PackageDetailsContent places in its column.
 * invoke unboxes the changed flags and forwards them to render, and PackageDetailsComposables
 * wraps INSTANCE with the same key passed to y0.o_2.Q.
 */
package talmelio;

import K0.c_2;
import K0.h_2;
import K0.i_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import e0.b_2;
import e0.d_2;

import j1.g_2;

import v0.Q0_2;

import y0.D1_2;
import y0.j_2;
import y0.l_2;

final class OriginStationContent implements p_2 {
  public static final OriginStationContent INSTANCE = new OriginStationContent();

  public final void render(l_2 composer, int $changed) {
    // The body is skipped, leaving only composer.A(), when $changed & 3 == 2 and composer.v() is
    // true. For example, $changed = 2 may skip, but 1 renders.
    if ((($changed & 3) != 2 || !composer.v()) ^ true) {
      composer.A();
    } else {
      if (y0.o_2.H()) {
        y0.o_2.Q(1396349962, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$PackageDetailsKt.lambda-2.<anonymous> (PackageDetails.kt:382)");
      }
      c_2.b_2 centerVertically = c_2.a.k();
      i_2.a_2 companion = i_2.a_5;
      h1.E_2 rowMeasurePolicy = d_2.a(b_2.a.g(), centerVertically, composer, 48);
      int keyHash = j_2.a(composer, 0);
      y0.x_2 localMap = composer.D();
      i_2 materializedModifier = h_2.e(composer, companion);
      g_2.a_2 nodeCompanion = g_2.r;
      a_2 constructor = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      // Everything emitted between composer.u() here and composer.O() below belongs to this node,
      // so new labels go between them.
      composer.u();
      if (composer.m()) {
        composer.Q(constructor);
      } else {
        composer.F();
      }
      l_2 updater = D1_2.a(composer);
      D1_2.b(updater, rowMeasurePolicy, nodeCompanion.c());
      D1_2.b(updater, localMap, nodeCompanion.e());
      p_2 setKeyHash = nodeCompanion.b();
      // The key hash is stored only when m() holds or the stored f() value differs.
      if (updater.m() || !t_2.b(updater.f(), keyHash)) {
        updater.I(keyHash);
        updater.o(keyHash, setKeyHash);
      }
      D1_2.b(updater, materializedModifier, nodeCompanion.d());
      e0.g_2 rowScope = e0.g_2.a;
      Q0_2.b("Origin Station", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
      Q0_2.b("ACME CMH", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
      composer.O();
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
