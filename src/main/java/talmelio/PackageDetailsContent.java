/*
 * Builds the details body as one outer node, laid out by a d_2.a policy. Its children, in order,
 * are a column with the origin and destination cards, the history title card, and six history
 * entries. Every node follows one sequence: collect a measure policy, a j_2.a key hash,
 * composer.D() and a materialised modifier; open with composer.u(); call Q(constructor) or F()
 * depending on composer.m(); set four properties through D1_2.b; emit children; and close with
 * composer.O(). Card contents come from the shared wrappers in PackageDetailsComposables, and
 * ModalSheetTitleContent passes this class's wrapper to ComponentsKt.bottomSheetDialog.
 */
package talmelio;

import C1.w_2;

import K0.c_2;
import K0.i_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import androidx.compose.foundation.h_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.n_2;

import e0.b_2;
import e0.d_2;

import j1.g_2;

import v0.Q0_2;
import v0.S_2;

import y0.D1_2;
import y0.j_2;
import y0.l_2;

final class PackageDetailsContent implements p_2 {
  public static final PackageDetailsContent INSTANCE = new PackageDetailsContent();

  public final void render(l_2 composer, int $changed) {
    // This uses the same skip rule as the other two-argument renderers. When $changed & 3 == 2 and
    // composer.v() is true, only composer.A() runs and none of the fourteen nodes below is
    // touched.
    if ((($changed & 3) != 2 || !composer.v()) ^ true) {
      composer.A();
    } else {
      if (y0.o_2.H()) {
        y0.o_2.Q(1285068207, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$PackageDetailsKt.lambda-5.<anonymous> (PackageDetails.kt:365)");
      }
      i_2.a_2 companion = i_2.a_5;
      // This chain of n_2.f, then h_2.d with a value from h_2.a, then k_2.j is used only for the
      // outer node. The nodes inside start again from companion.
      i_2 modifierVerticalScroll = h_2.d(n_2.f(companion, 0.0F, 1, null), h_2.a(0, composer, 0, 1), false, null, false, 14, null);
      // f2 = 8 is the only size in this method. Every C1.h_2.o call below takes it, so changing it
      // changes all of them at once.
      float f2 = 8;
      i_2 modifierPadding = k_2.j(modifierVerticalScroll, C1.h_2.o(f2));
      c_2.a_2 alignment = c_2.a;
      c_2.b_2 centerVertically = alignment.k();
      b_2 arrangement = b_2.a;
      // The outer policy uses arrangement.g() and alignment.k() with flag 48, the same as the
      // station renderers. The history rows later pass the same pair with flag 0.
      h1.E_2 rowMeasurePolicy = d_2.a(arrangement.g(), centerVertically, composer, 48);
      int keyHash = j_2.a(composer, 0);
      y0.x_2 localMap = composer.D();
      i_2 materializedModifier = K0.h_2.e(composer, modifierPadding);
      g_2.a_2 nodeCompanion = g_2.r;
      a_2 constructor = nodeCompanion.a();
      // j_2.c() is called whenever composer.w() is null, just before u(). The same guard comes
      // before each of the fourteen node openings in this method.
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
      D1_2.b(updater, rowMeasurePolicy, nodeCompanion.c());
      D1_2.b(updater, localMap, nodeCompanion.e());
      p_2 setKeyHash = nodeCompanion.b();
      if (updater.m() || !t_2.b(updater.f(), keyHash)) {
        updater.I(keyHash);
        updater.o(keyHash, setKeyHash);
      }
      // The materialised modifier is set last, after the policy, local map and key hash, and every
      // node here keeps that order.
      D1_2.b(updater, materializedModifier, nodeCompanion.d());
      e0.g_2 rowScope = e0.g_2.a;
      // This column takes arrangement.e() and alignment.i() with flag 54. It holds only the two
      // station cards, because composer.O() closes it straight after them.
      h1.E_2 columnMeasurePolicy = e0.C_2.b(arrangement.e(), alignment.i(), composer, 54);
      int keyHash2 = j_2.a(composer, 0);
      y0.x_2 localMap2 = composer.D();
      // The column materialises a bare companion, so the outer node's modifier chain is not
      // applied to it again.
      i_2 materializedModifier2 = K0.h_2.e(composer, companion);
      a_2 constructor2 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor2);
      } else {
        composer.F();
      }
      l_2 updater2 = D1_2.a(composer);
      D1_2.b(updater2, columnMeasurePolicy, nodeCompanion.c());
      D1_2.b(updater2, localMap2, nodeCompanion.e());
      p_2 setKeyHash2 = nodeCompanion.b();
      if (updater2.m() || !t_2.b(updater2.f(), keyHash2)) {
        updater2.I(keyHash2);
        updater2.o(keyHash2, setKeyHash2);
      }
      D1_2.b(updater2, materializedModifier2, nodeCompanion.d());
      e0.F_2 columnScope = e0.F_2.a;
      // The origin card adds n_2.g(companion, 0.5F) before k_2.j, while the destination card gets
      // only k_2.j. Both cards pass flags 54 and 0 to cardComponent.
      i_2 modifierPadding2 = k_2.j(n_2.g(companion, 0.5F), C1.h_2.o(f2));
      PackageDetailsComposables composables = PackageDetailsComposables.INSTANCE;
      // getOriginStationContent returns the wrapper built once in PackageDetailsComposables, so no
      // new lambda is created on each render.
      ComponentsKt.cardComponent(modifierPadding2, composables.getOriginStationContent(), composer, 54, 0);
      ComponentsKt.cardComponent(k_2.j(companion, C1.h_2.o(f2)), composables.getDestinationStationContent(), composer, 54, 0);
      // This closes the station column. The history title card and the entries that follow are
      // emitted as children of the outer node, not of this column.
      composer.O();
      // The history title card starts from n_2.h(companion, 0.0F, 1, null), the same base each
      // history entry uses, unlike the station cards.
      ComponentsKt.cardComponent(k_2.j(n_2.h(companion, 0.0F, 1, null), C1.h_2.o(f2)), composables.getHistoryTitleContent(), composer, 54, 0);
      // History entries: each is a column with an icon and a row of date and place
      i_2 modifierPadding3 = k_2.j(n_2.h(companion, 0.0F, 1, null), C1.h_2.o(f2));
      // Each entry column uses arrangement.f() and alignment.l() with flag 6, the same three
      // arguments TextButtonContent passes for its column.
      h1.E_2 columnMeasurePolicy2 = e0.C_2.b(arrangement.f(), alignment.l(), composer, 6);
      int keyHash3 = j_2.a(composer, 0);
      y0.x_2 localMap3 = composer.D();
      i_2 materializedModifier3 = K0.h_2.e(composer, modifierPadding3);
      a_2 constructor3 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor3);
      } else {
        composer.F();
      }
      l_2 updater3 = D1_2.a(composer);
      D1_2.b(updater3, columnMeasurePolicy2, nodeCompanion.c());
      D1_2.b(updater3, localMap3, nodeCompanion.e());
      p_2 setKeyHash3 = nodeCompanion.b();
      if (updater3.m() || !t_2.b(updater3.f(), keyHash3)) {
        updater3.I(keyHash3);
        updater3.o(keyHash3, setKeyHash3);
      }
      D1_2.b(updater3, materializedModifier3, nodeCompanion.d());
      // icons is read once and shared by all six entries. Entries one, three and five pass it to
      // s0.a_2.a, and entries two, four and six pass it to s0.b_2.a.
      r0.a_2 icons = r0.a_2.a;
      // Only the third of k_2.n's four floats is set, to h_2.o(f2). The mask 11 has bits 0, 1 and
      // 3 set and bit 2 clear, which is the one position given a value. Every icon here passes the
      // literal "text" and the flags 432 and 8.
      S_2.b(s0.a_2.a(icons), "text", k_2.n(companion, 0.0F, 0.0F, C1.h_2.o(f2), 0.0F, 11, null), 0L, composer, 432, 8);
      // Inside each entry column, the date and place texts share one row whose policy passes flag
      // 0 rather than the outer row's 48.
      h1.E_2 rowMeasurePolicy2 = d_2.a(arrangement.g(), alignment.k(), composer, 0);
      int keyHash4 = j_2.a(composer, 0);
      y0.x_2 localMap4 = composer.D();
      i_2 materializedModifier4 = K0.h_2.e(composer, companion);
      a_2 constructor4 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor4);
      } else {
        composer.F();
      }
      l_2 updater4 = D1_2.a(composer);
      D1_2.b(updater4, rowMeasurePolicy2, nodeCompanion.c());
      D1_2.b(updater4, localMap4, nodeCompanion.e());
      p_2 setKeyHash4 = nodeCompanion.b();
      if (updater4.m() || !t_2.b(updater4.f(), keyHash4)) {
        updater4.I(keyHash4);
        updater4.o(keyHash4, setKeyHash4);
      }
      D1_2.b(updater4, materializedModifier4, nodeCompanion.d());
      // The fourth argument is w_2.f(10) for the date text and w_2.f(16) for the place text. Their
      // final mask, 131062, is the 131070 used by the station labels with bit 3 (value 8) cleared.
      Q0_2.b("04/04/2025  12:00", null, 0L, w_2.f(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      Q0_2.b("Jacksonville", null, 0L, w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      // The first O() closes the date-and-place row and the second closes the entry column. The
      // next entry therefore starts again as a child of the outer node, and dropping either call
      // would nest every later entry one level deeper.
      composer.O();
      composer.O();
      // Entry two repeats entry one's structure call for call; only the icon source and the place
      // text differ. A layout change to one entry has to be copied into all six.
      i_2 modifierPadding4 = k_2.j(n_2.h(companion, 0.0F, 1, null), C1.h_2.o(f2));
      h1.E_2 columnMeasurePolicy3 = e0.C_2.b(arrangement.f(), alignment.l(), composer, 6);
      int keyHash5 = j_2.a(composer, 0);
      y0.x_2 localMap5 = composer.D();
      i_2 materializedModifier5 = K0.h_2.e(composer, modifierPadding4);
      a_2 constructor5 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor5);
      } else {
        composer.F();
      }
      l_2 updater5 = D1_2.a(composer);
      D1_2.b(updater5, columnMeasurePolicy3, nodeCompanion.c());
      D1_2.b(updater5, localMap5, nodeCompanion.e());
      p_2 setKeyHash5 = nodeCompanion.b();
      if (updater5.m() || !t_2.b(updater5.f(), keyHash5)) {
        updater5.I(keyHash5);
        updater5.o(keyHash5, setKeyHash5);
      }
      D1_2.b(updater5, materializedModifier5, nodeCompanion.d());
      // Using s0.b_2 here, instead of the s0.a_2 used in entry one, is the only change in this
      // icon call.
      S_2.b(s0.b_2.a(icons), "text", k_2.n(companion, 0.0F, 0.0F, C1.h_2.o(f2), 0.0F, 11, null), 0L, composer, 432, 8);
      h1.E_2 rowMeasurePolicy3 = d_2.a(arrangement.g(), alignment.k(), composer, 0);
      int keyHash6 = j_2.a(composer, 0);
      y0.x_2 localMap6 = composer.D();
      i_2 materializedModifier6 = K0.h_2.e(composer, companion);
      a_2 constructor6 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor6);
      } else {
        composer.F();
      }
      l_2 updater6 = D1_2.a(composer);
      D1_2.b(updater6, rowMeasurePolicy3, nodeCompanion.c());
      D1_2.b(updater6, localMap6, nodeCompanion.e());
      p_2 setKeyHash6 = nodeCompanion.b();
      if (updater6.m() || !t_2.b(updater6.f(), keyHash6)) {
        updater6.I(keyHash6);
        updater6.o(keyHash6, setKeyHash6);
      }
      D1_2.b(updater6, materializedModifier6, nodeCompanion.d());
      // The date string is the same in all six entries. The place text alternates between two
      // fixed values: odd entries take the first value and even entries the second.
      Q0_2.b("04/04/2025  12:00", null, 0L, w_2.f(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      Q0_2.b("St.Augustine", null, 0L, w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      composer.O();
      composer.O();
      // Entry three matches entry one, with the icon from s0.a_2 and the first place text.
      i_2 modifierPadding5 = k_2.j(n_2.h(companion, 0.0F, 1, null), C1.h_2.o(f2));
      h1.E_2 columnMeasurePolicy4 = e0.C_2.b(arrangement.f(), alignment.l(), composer, 6);
      int keyHash7 = j_2.a(composer, 0);
      y0.x_2 localMap7 = composer.D();
      i_2 materializedModifier7 = K0.h_2.e(composer, modifierPadding5);
      a_2 constructor7 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor7);
      } else {
        composer.F();
      }
      l_2 updater7 = D1_2.a(composer);
      D1_2.b(updater7, columnMeasurePolicy4, nodeCompanion.c());
      D1_2.b(updater7, localMap7, nodeCompanion.e());
      p_2 setKeyHash7 = nodeCompanion.b();
      if (updater7.m() || !t_2.b(updater7.f(), keyHash7)) {
        updater7.I(keyHash7);
        updater7.o(keyHash7, setKeyHash7);
      }
      D1_2.b(updater7, materializedModifier7, nodeCompanion.d());
      S_2.b(s0.a_2.a(icons), "text", k_2.n(companion, 0.0F, 0.0F, C1.h_2.o(f2), 0.0F, 11, null), 0L, composer, 432, 8);
      h1.E_2 rowMeasurePolicy4 = d_2.a(arrangement.g(), alignment.k(), composer, 0);
      int keyHash8 = j_2.a(composer, 0);
      y0.x_2 localMap8 = composer.D();
      i_2 materializedModifier8 = K0.h_2.e(composer, companion);
      a_2 constructor8 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor8);
      } else {
        composer.F();
      }
      l_2 updater8 = D1_2.a(composer);
      D1_2.b(updater8, rowMeasurePolicy4, nodeCompanion.c());
      D1_2.b(updater8, localMap8, nodeCompanion.e());
      p_2 setKeyHash8 = nodeCompanion.b();
      if (updater8.m() || !t_2.b(updater8.f(), keyHash8)) {
        updater8.I(keyHash8);
        updater8.o(keyHash8, setKeyHash8);
      }
      D1_2.b(updater8, materializedModifier8, nodeCompanion.d());
      Q0_2.b("04/04/2025  12:00", null, 0L, w_2.f(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      Q0_2.b("Jacksonville", null, 0L, w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      composer.O();
      composer.O();
      // Entry four matches entry two, with the icon from s0.b_2 and the second place text.
      i_2 modifierPadding6 = k_2.j(n_2.h(companion, 0.0F, 1, null), C1.h_2.o(f2));
      h1.E_2 columnMeasurePolicy5 = e0.C_2.b(arrangement.f(), alignment.l(), composer, 6);
      int keyHash9 = j_2.a(composer, 0);
      y0.x_2 localMap9 = composer.D();
      i_2 materializedModifier9 = K0.h_2.e(composer, modifierPadding6);
      a_2 constructor9 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor9);
      } else {
        composer.F();
      }
      l_2 updater9 = D1_2.a(composer);
      D1_2.b(updater9, columnMeasurePolicy5, nodeCompanion.c());
      D1_2.b(updater9, localMap9, nodeCompanion.e());
      p_2 setKeyHash9 = nodeCompanion.b();
      if (updater9.m() || !t_2.b(updater9.f(), keyHash9)) {
        updater9.I(keyHash9);
        updater9.o(keyHash9, setKeyHash9);
      }
      D1_2.b(updater9, materializedModifier9, nodeCompanion.d());
      S_2.b(s0.b_2.a(icons), "text", k_2.n(companion, 0.0F, 0.0F, C1.h_2.o(f2), 0.0F, 11, null), 0L, composer, 432, 8);
      h1.E_2 rowMeasurePolicy5 = d_2.a(arrangement.g(), alignment.k(), composer, 0);
      int keyHash10 = j_2.a(composer, 0);
      y0.x_2 localMap10 = composer.D();
      i_2 materializedModifier10 = K0.h_2.e(composer, companion);
      a_2 constructor10 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor10);
      } else {
        composer.F();
      }
      l_2 updater10 = D1_2.a(composer);
      D1_2.b(updater10, rowMeasurePolicy5, nodeCompanion.c());
      D1_2.b(updater10, localMap10, nodeCompanion.e());
      p_2 setKeyHash10 = nodeCompanion.b();
      if (updater10.m() || !t_2.b(updater10.f(), keyHash10)) {
        updater10.I(keyHash10);
        updater10.o(keyHash10, setKeyHash10);
      }
      D1_2.b(updater10, materializedModifier10, nodeCompanion.d());
      Q0_2.b("04/04/2025  12:00", null, 0L, w_2.f(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      Q0_2.b("St.Augustine", null, 0L, w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      composer.O();
      composer.O();
      // Entry five matches entry one again.
      i_2 modifierPadding7 = k_2.j(n_2.h(companion, 0.0F, 1, null), C1.h_2.o(f2));
      h1.E_2 columnMeasurePolicy6 = e0.C_2.b(arrangement.f(), alignment.l(), composer, 6);
      int keyHash11 = j_2.a(composer, 0);
      y0.x_2 localMap11 = composer.D();
      i_2 materializedModifier11 = K0.h_2.e(composer, modifierPadding7);
      a_2 constructor11 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor11);
      } else {
        composer.F();
      }
      l_2 updater11 = D1_2.a(composer);
      D1_2.b(updater11, columnMeasurePolicy6, nodeCompanion.c());
      D1_2.b(updater11, localMap11, nodeCompanion.e());
      p_2 setKeyHash11 = nodeCompanion.b();
      if (updater11.m() || !t_2.b(updater11.f(), keyHash11)) {
        updater11.I(keyHash11);
        updater11.o(keyHash11, setKeyHash11);
      }
      D1_2.b(updater11, materializedModifier11, nodeCompanion.d());
      S_2.b(s0.a_2.a(icons), "text", k_2.n(companion, 0.0F, 0.0F, C1.h_2.o(f2), 0.0F, 11, null), 0L, composer, 432, 8);
      h1.E_2 rowMeasurePolicy6 = d_2.a(arrangement.g(), alignment.k(), composer, 0);
      int keyHash12 = j_2.a(composer, 0);
      y0.x_2 localMap12 = composer.D();
      i_2 materializedModifier12 = K0.h_2.e(composer, companion);
      a_2 constructor12 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor12);
      } else {
        composer.F();
      }
      l_2 updater12 = D1_2.a(composer);
      D1_2.b(updater12, rowMeasurePolicy6, nodeCompanion.c());
      D1_2.b(updater12, localMap12, nodeCompanion.e());
      p_2 setKeyHash12 = nodeCompanion.b();
      if (updater12.m() || !t_2.b(updater12.f(), keyHash12)) {
        updater12.I(keyHash12);
        updater12.o(keyHash12, setKeyHash12);
      }
      D1_2.b(updater12, materializedModifier12, nodeCompanion.d());
      Q0_2.b("04/04/2025  12:00", null, 0L, w_2.f(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      Q0_2.b("Jacksonville", null, 0L, w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      composer.O();
      composer.O();
      // Entry six, the last, matches entry two.
      i_2 modifierPadding8 = k_2.j(n_2.h(companion, 0.0F, 1, null), C1.h_2.o(f2));
      h1.E_2 columnMeasurePolicy7 = e0.C_2.b(arrangement.f(), alignment.l(), composer, 6);
      int keyHash13 = j_2.a(composer, 0);
      y0.x_2 localMap13 = composer.D();
      i_2 materializedModifier13 = K0.h_2.e(composer, modifierPadding8);
      a_2 constructor13 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor13);
      } else {
        composer.F();
      }
      l_2 updater13 = D1_2.a(composer);
      D1_2.b(updater13, columnMeasurePolicy7, nodeCompanion.c());
      D1_2.b(updater13, localMap13, nodeCompanion.e());
      p_2 setKeyHash13 = nodeCompanion.b();
      if (updater13.m() || !t_2.b(updater13.f(), keyHash13)) {
        updater13.I(keyHash13);
        updater13.o(keyHash13, setKeyHash13);
      }
      D1_2.b(updater13, materializedModifier13, nodeCompanion.d());
      S_2.b(s0.b_2.a(icons), "text", k_2.n(companion, 0.0F, 0.0F, C1.h_2.o(f2), 0.0F, 11, null), 0L, composer, 432, 8);
      h1.E_2 rowMeasurePolicy7 = d_2.a(arrangement.g(), alignment.k(), composer, 0);
      int keyHash14 = j_2.a(composer, 0);
      y0.x_2 localMap14 = composer.D();
      i_2 materializedModifier14 = K0.h_2.e(composer, companion);
      a_2 constructor14 = nodeCompanion.a();
      if (composer.w() == null) {
        j_2.c();
      }
      composer.u();
      if (composer.m()) {
        composer.Q(constructor14);
      } else {
        composer.F();
      }
      l_2 updater14 = D1_2.a(composer);
      D1_2.b(updater14, rowMeasurePolicy7, nodeCompanion.c());
      D1_2.b(updater14, localMap14, nodeCompanion.e());
      p_2 setKeyHash14 = nodeCompanion.b();
      if (updater14.m() || !t_2.b(updater14.f(), keyHash14)) {
        updater14.I(keyHash14);
        updater14.o(keyHash14, setKeyHash14);
      }
      D1_2.b(updater14, materializedModifier14, nodeCompanion.d());
      Q0_2.b("04/04/2025  12:00", null, 0L, w_2.f(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      Q0_2.b("St.Augustine", null, 0L, w_2.f(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
      // These two calls close entry six's row and column. The third call below closes the outer
      // node opened first, so fourteen u() calls are balanced by fourteen O() calls.
      composer.O();
      composer.O();
      composer.O();
      // P() runs only after the last O() and under the same H() check that guarded the y0.o_2.Q
      // call at the start.
      if (y0.o_2.H()) {
        y0.o_2.P();
      }
    }
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    // A null obj2 throws NullPointerException when it is unboxed through Number, and a wrong type
    // throws ClassCastException. Otherwise the call returns G6.E_2.a.
    render((l_2) obj, ((Number) obj2).intValue());
    return G6.E_2.a;
  }
}
