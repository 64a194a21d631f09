/*
 * Builds a trailer check-in screen with Jetpack Compose: a header card with cancel and complete
 * actions and a trailer number, then a scaffold with two tabs, a floating button and a bottom
 * sheet for adding packages. TrailerCheckIn owns a remembered package list, seeds it once with
 * sample packages, and passes it with an add callback to TabLayoutWithIcons. TabLayoutWithIcons
 * keeps the selected tab, sheet visibility, typed label and a title text in remembered holders;
 * confirming the sheet wraps the label in a ScannedPackage and sends it through the callback into
 * the list. TabContent renders each list entry with ListScannedItemCard. Each composable folds its
 * arguments into a dirty bitmask, may skip its body, and registers a lambda that calls it again.
 */
package talmelio;

import corp.logistics.matrixmobilescan.R;
import C1.h_2;

import H2.j_2;
import H2.s_2;

import K0.c_2;
import K0.i_2;

import R0.v0_2;

import S6.a_2;
import S6.p_2;
import S6.q_2;
import S6.r_2;

import T6.t_2;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import e0.b_2;
import e0.d_2;
import e0.f_2;
import e0.w_2;

import f0.y_2;

import j1.g_2;

import java.util.List;

import k0.v_2;

import v0.C0_2;
import v0.I0_2;
import v0.J0_2;
import v0.N_2;
import v0.Q0_2;
import v0.U_2;

import y0.D1_2;
import y0.L0_2;
import y0.X0_2;
import y0.l_2;
import y0.n1_2;
import y0.q0_2;

/**
 * Has no fields; every piece of state is a q0_2 holder or SnapshotStateList created inside a
 * composable and handed to the private helpers, which only read or write the value.
 */
public abstract class TrailerCheckInKt {
    /**
     * Unboxes the Boolean in the holder; in the shown code that holder starts as Boolean.FALSE and
     * is written only by setSheetVisible, so the cast always meets a Boolean.
     */
    private static final boolean isSheetOpen(q0_2 sheetVisible) {
        return (Boolean) sheetVisible.getValue();
    }

    /**
     * Root of the screen; navController takes the lowest three-bit slot of changed. The body draws
     * the header card and then a padded box that holds the tab layout, and the method ends by
     * registering itself for restart.
     */
    public static final void TrailerCheckIn(s_2 navController, l_2 composer, int changed) {
        int dirty = changed;
        t_2.g(navController, "navController");
        l_2 current = composer.r(285191203);
        // Only when the caller left slot 0 empty does this method compare navController itself: 4
        // when l reports a change, 2 otherwise. Example: changed 0 and the same controller give
        // dirty 2.
        if ((changed & 6) == 0) {
            dirty = (current.l(navController) ? 4 : 2) | changed;
        }
        // The body is skipped only when the low two bits are exactly 2 (no change, bit 0 clear)
        // and v() is true. Example: dirty 2 gives 2 & 3 = 2 and may skip; dirty 4 gives 0, so the
        // body runs.
        if ((dirty & 3) == 2 && current.v()) {
            current.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(285191203, dirty, -1,
                        "corp.logistics.matrixmobilescan.talmelio.TrailerCheckIn (TrailerCheckIn.kt:52)");
            }
            // The initial selection in TabLayoutWithIcons is screen.get(0), so this list needs at
            // least one entry; its content lambda matches only the first two titles, so a third
            // tab would show no content.
            List tabs = H6.t_2.n(new ScreenState[]{new ScreenState("6", "Expected"),
                    new ScreenState("1", "Scanned")});
            current.S(-1506076540);
            // f() returns the value kept at this position; matching the l_2.a.a() marker means
            // nothing is kept yet, so a new list is made by n1_2.f() and stored with I(). Later
            // passes get the same list back, so packages added through addPackage persist across
            // recomposition.
            Object cachedItems = current.f();
            l_2.a_2 companion = l_2.a;
            boolean firstComposition = cachedItems == companion.a();
            if (firstComposition) {
                cachedItems = n1_2.f();
                current.I(cachedItems);
            }
            SnapshotStateList items = (SnapshotStateList) cachedItems;
            current.H();
            // Sample packages
            if (firstComposition) {
                // Uses the flag computed before the list was stored, so the five samples are added
                // once per remembered list and not again on each recomposition.
                items.add(new ScannedPackage("TEST032323163792", true));
                items.add(new ScannedPackage("TEST032323163793", true));
                items.add(new ScannedPackage("TEST032323163794", true));
                items.add(new ScannedPackage("TEST032323163795", true));
                items.add(new ScannedPackage("TEST032323163796", true));
            }
            i_2.a_2 modifierCompanion = i_2.a_5;
            // Header card content: a row with a cancel column, a column holding the trailer label
            // and value rows, and a column with the Complete button. Each child opened with u()
            // below is closed by an O() in reverse order; adding or dropping one shifts every
            // later child.
            ComponentsKt.cardComponent(PaddingKt.j(SizeKt.h(modifierCompanion, 0.0F, 1, null), h_2.o(6)),
                    G0.c_2.d(1790939812, true, new p_2() {
                // Cancel target: passes navController and the fixed string checkInUnload to j_2.U.
                private static final G6.E_2 openCheckInUnload(s_2 controller) {
                    j_2.U(controller, "checkInUnload", null, null, 6, null);
                    return G6.E_2.a;
                }

                public final void invoke(l_2 composer2, int changed2) {
                    if ((changed2 & 3) == 2 && composer2.v()) {
                        composer2.A();
                    } else {
                        if (y0.o_2.H()) {
                            y0.o_2.Q(1790939812, changed2, -1,
                                    "corp.logistics.matrixmobilescan.talmelio.TrailerCheckIn.<anonymous> (TrailerCheckIn.kt:63)");
                        }
                        i_2.a_2 cardModifier = i_2.a_5;
                        i_2 headerPadding = PaddingKt.n(cardModifier, 0.0F, h_2.o(8), 0.0F, h_2.o(24), 5, null);
                        s_2 controller = navController;
                        b_2 arrangement = b_2.a;
                        b_2.e_2 horizontal = arrangement.f();
                        c_2.a_2 alignment = c_2.a;
                        // Every child node follows one pattern: get a policy, a hash from
                        // y0.j_2.a, locals from D() and the materialized modifier, then call u();
                        // if m() is true the factory goes to Q(), otherwise F() is called, and the
                        // updater then writes policy, locals and modifier through the node
                        // setters.
                        h1.E_2 headerPolicy = e0.C_2.b(horizontal, alignment.l(), composer2, 0);
                        int headerHash = y0.j_2.a(composer2, 0);
                        y0.x_2 headerLocals = composer2.D();
                        i_2 headerModifier = K0.h_2.e(composer2, headerPadding);
                        g_2.a_2 node = g_2.r;
                        a_2 headerFactory = node.a();
                        // A null w() triggers y0.j_2.c() before the node is opened.
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(headerFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 headerUpdater = D1_2.a(composer2);
                        D1_2.b(headerUpdater, headerPolicy, node.c());
                        D1_2.b(headerUpdater, headerLocals, node.e());
                        p_2 headerSetHash = node.b();
                        // The hash is written only when m() is true or the stored value differs
                        // from headerHash, so an unchanged hash costs no write on recomposition.
                        if (headerUpdater.m() || !t_2.b(headerUpdater.f(), headerHash)) {
                            headerUpdater.I(headerHash);
                            headerUpdater.o(headerHash, headerSetHash);
                        }
                        D1_2.b(headerUpdater, headerModifier, node.d());
                        e0.F_2 rowScope = e0.F_2.a;
                        // Cancel column; it is closed by the O() right after IconTextButton.
                        h1.E_2 cancelPolicy = d_2.a(arrangement.g(), alignment.k(), composer2, 0);
                        int cancelHash = y0.j_2.a(composer2, 0);
                        y0.x_2 cancelLocals = composer2.D();
                        i_2 cancelModifier = K0.h_2.e(composer2, cardModifier);
                        a_2 cancelFactory = node.a();
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(cancelFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 cancelUpdater = D1_2.a(composer2);
                        D1_2.b(cancelUpdater, cancelPolicy, node.c());
                        D1_2.b(cancelUpdater, cancelLocals, node.e());
                        p_2 cancelSetHash = node.b();
                        if (cancelUpdater.m() || !t_2.b(cancelUpdater.f(), cancelHash)) {
                            cancelUpdater.I(cancelHash);
                            cancelUpdater.o(cancelHash, cancelSetHash);
                        }
                        D1_2.b(cancelUpdater, cancelModifier, node.d());
                        e0.g_2 columnScope = e0.g_2.a;
                        X0.d_2 cancelIcon = m1.i_2.b(X0.d_2.k, R.drawable.ic_cancel, composer2, 54);
                        composer2.S(-1725353694);
                        // The cancel handler is rebuilt only when l reports a new controller or
                        // nothing is cached yet; otherwise IconTextButton receives the same
                        // instance each pass.
                        boolean controllerChanged = composer2.l(controller);
                        Object cachedCancel = composer2.f();
                        if (controllerChanged || cachedCancel == l_2.a.a()) {
                            cachedCancel = (a_2) () -> openCheckInUnload(controller);
                            composer2.I(cachedCancel);
                        }
                        a_2 onCancel = (a_2) cachedCancel;
                        composer2.H();
                        ComponentsKt.IconTextButton("cancel", null, onCancel, cancelIcon, null, composer2, 6, 18);
                        composer2.O();
                        h1.E_2 infoPolicy = d_2.a(arrangement.g(), alignment.k(), composer2, 0);
                        int infoHash = y0.j_2.a(composer2, 0);
                        y0.x_2 infoLocals = composer2.D();
                        i_2 infoModifier = K0.h_2.e(composer2, cardModifier);
                        a_2 infoFactory = node.a();
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(infoFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 infoUpdater = D1_2.a(composer2);
                        D1_2.b(infoUpdater, infoPolicy, node.c());
                        D1_2.b(infoUpdater, infoLocals, node.e());
                        p_2 infoSetHash = node.b();
                        if (infoUpdater.m() || !t_2.b(infoUpdater.f(), infoHash)) {
                            infoUpdater.I(infoHash);
                            infoUpdater.o(infoHash, infoSetHash);
                        }
                        D1_2.b(infoUpdater, infoModifier, node.d());
                        h1.E_2 labelPolicy = e0.C_2.b(arrangement.f(), alignment.l(), composer2, 0);
                        int labelHash = y0.j_2.a(composer2, 0);
                        y0.x_2 labelLocals = composer2.D();
                        i_2 labelModifier = K0.h_2.e(composer2, cardModifier);
                        a_2 labelFactory = node.a();
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(labelFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 labelUpdater = D1_2.a(composer2);
                        D1_2.b(labelUpdater, labelPolicy, node.c());
                        D1_2.b(labelUpdater, labelLocals, node.e());
                        p_2 labelSetHash = node.b();
                        if (labelUpdater.m() || !t_2.b(labelUpdater.f(), labelHash)) {
                            labelUpdater.I(labelHash);
                            labelUpdater.o(labelHash, labelSetHash);
                        }
                        D1_2.b(labelUpdater, labelModifier, node.d());
                        // Fixed caption; the value shown beside it is a string literal, not read
                        // from any state.
                        Q0_2.b("Trailer Number", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer2, 6, 0, 131070);
                        composer2.O();
                        h1.E_2 valuePolicy = e0.C_2.b(arrangement.f(), alignment.l(), composer2, 0);
                        int valueHash = y0.j_2.a(composer2, 0);
                        y0.x_2 valueLocals = composer2.D();
                        i_2 valueModifier = K0.h_2.e(composer2, cardModifier);
                        a_2 valueFactory = node.a();
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(valueFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 valueUpdater = D1_2.a(composer2);
                        D1_2.b(valueUpdater, valuePolicy, node.c());
                        D1_2.b(valueUpdater, valueLocals, node.e());
                        p_2 valueSetHash = node.b();
                        if (valueUpdater.m() || !t_2.b(valueUpdater.f(), valueHash)) {
                            valueUpdater.I(valueHash);
                            valueUpdater.o(valueHash, valueSetHash);
                        }
                        D1_2.b(valueUpdater, valueModifier, node.d());
                        Q0_2.b("160714893", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composer2, 6, 0, 131070);
                        // Two closes: the value row first, then the info column opened before the
                        // label row.
                        composer2.O();
                        composer2.O();
                        h1.E_2 completePolicy = d_2.a(arrangement.g(), alignment.k(), composer2, 0);
                        int completeHash = y0.j_2.a(composer2, 0);
                        y0.x_2 completeLocals = composer2.D();
                        i_2 completeModifier = K0.h_2.e(composer2, cardModifier);
                        a_2 completeFactory = node.a();
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(completeFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 completeUpdater = D1_2.a(composer2);
                        D1_2.b(completeUpdater, completePolicy, node.c());
                        D1_2.b(completeUpdater, completeLocals, node.e());
                        p_2 completeSetHash = node.b();
                        if (completeUpdater.m() || !t_2.b(completeUpdater.f(), completeHash)) {
                            completeUpdater.I(completeHash);
                            completeUpdater.o(completeHash, completeSetHash);
                        }
                        D1_2.b(completeUpdater, completeModifier, node.d());
                        ComponentsKt.ActionButton("Complete", composer2, 6);
                        // Closes the Complete column and then the header row, returning to the
                        // card's content level.
                        composer2.O();
                        composer2.O();
                        if (y0.o_2.H()) {
                            y0.o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((l_2) o, ((Number) o1).intValue());
                    return G6.E_2.a;
                }
            }, current, 54), current, 54, 0);
            // Box under the card with 16 of top padding; it holds TabLayoutWithIcons and is closed
            // by the O() after that call.
            i_2 boxPadding = PaddingKt.n(modifierCompanion, 0.0F, h_2.o(16), 0.0F, 0.0F, 13, null);
            h1.E_2 boxPolicy = BoxKt.h(c_2.a.o(), false);
            int boxHash = y0.j_2.a(current, 0);
            y0.x_2 boxLocals = current.D();
            i_2 boxModifier = K0.h_2.e(current, boxPadding);
            g_2.a_2 node = g_2.r;
            a_2 boxFactory = node.a();
            if (current.w() == null) {
                y0.j_2.c();
            }
            current.u();
            if (current.m()) {
                current.Q(boxFactory);
            } else {
                current.F();
            }
            l_2 boxUpdater = D1_2.a(current);
            D1_2.b(boxUpdater, boxPolicy, node.c());
            D1_2.b(boxUpdater, boxLocals, node.e());
            p_2 boxSetHash = node.b();
            if (boxUpdater.m() || !t_2.b(boxUpdater.f(), boxHash)) {
                boxUpdater.I(boxHash);
                boxUpdater.o(boxHash, boxSetHash);
            }
            D1_2.b(boxUpdater, boxModifier, node.d());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
            // Cached once with no key; it captures items, which is itself remembered, so this one
            // lambda keeps appending to the list the tabs display.
            current.S(176104009);
            Object cachedAdd = current.f();
            if (cachedAdd == companion.a()) {
                cachedAdd = (S6.l_2) pkg -> addPackage(items, (ScannedPackage) pkg);
                current.I(cachedAdd);
            }
            S6.l_2 onAddPackage = (S6.l_2) cachedAdd;
            current.H();
            // dirty << 3 & 0x70 moves navController's slot 0 bits into slot 1, where the callee
            // keeps navController: 4 becomes 32, 2 becomes 16. 0xd80 (3456) fills slot 2 with
            // 0x180 and slot 3 with 0xc00, so the callee does not compare itemList or onAddPackage
            // itself and those slots never block its skip test; slot 0 stays 0, so screen is
            // compared inside.
            TabLayoutWithIcons(tabs, navController, items, onAddPackage, current, dirty << 3 & 0x70 | 0xd80);
            current.O();
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
        // y() returns a scope or null; when it is non-null, the registered lambda re-enters
        // TrailerCheckIn with the original changed value, not the computed dirty.
        X0_2 scope = current.y();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartTrailerCheckIn(navController, changed, (l_2) nextComposer,
                    (Integer) force));
        }
    }

    /**
     * Appends with no duplicate check, so confirming the same label twice lists it twice.
     */
    private static final G6.E_2 addPackage(SnapshotStateList items, ScannedPackage pkg) {
        t_2.g(pkg, "pkg");
        items.add(pkg);
        return G6.E_2.a;
    }

    /**
     * Sets bit 0 of the original changed value and passes it through L0_2.a before calling
     * TrailerCheckIn again with the same controller.
     */
    private static final G6.E_2 restartTrailerCheckIn(s_2 navController, int changed, l_2 composer, int force) {
        TrailerCheckIn(navController, composer, L0_2.a(changed | 1));
        return G6.E_2.a;
    }

    /**
     * Card for one package: a row with a text button showing the barcode that opens the details
     * target, followed by a second, empty column. p is slot 0 and navController slot 1.
     */
    public static final void ListScannedItemCard(ScannedPackage p, s_2 navController, l_2 composer, int changed) {
        t_2.g(p, "p");
        t_2.g(navController, "navController");
        l_2 current = composer.r(1954946986);
        int dirty;
        // p is compared with R and navController with l. Example: both unchanged give 2 | 16 = 18,
        // and 18 & 0x13 = 18 allows skipping; a new p gives 4 | 16 = 20, 20 & 0x13 = 16, so the
        // body runs.
        if ((changed & 6) == 0) {
            dirty = (current.R(p) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= current.l(navController) ? 32 : 16;
        }
        if ((dirty & 0x13) == 18 && current.v()) {
            current.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(1954946986, dirty, -1,
                        "corp.logistics.matrixmobilescan.talmelio.ListScannedItemCard (TrailerCheckIn.kt:242)");
            }
            ComponentsKt.cardComponent(SizeKt.h(i_2.a_5, 0.0F, 1, null), G0.c_2.d(1024365257, true, new p_2() {
                // Details target: passes navController and the fixed string packageDetailsScreen
                // to j_2.U.
                private static final G6.E_2 openPackageDetails(s_2 controller) {
                    j_2.U(controller, "packageDetailsScreen", null, null, 6, null);
                    return G6.E_2.a;
                }

                public final void invoke(l_2 composer2, int changed2) {
                    if ((changed2 & 3) == 2 && composer2.v()) {
                        composer2.A();
                    } else {
                        if (y0.o_2.H()) {
                            y0.o_2.Q(1024365257, changed2, -1,
                                    "corp.logistics.matrixmobilescan.talmelio.ListScannedItemCard.<anonymous> (TrailerCheckIn.kt:244)");
                        }
                        s_2 controller = navController;
                        ScannedPackage scannedPackage = p;
                        i_2.a_2 modifierCompanion = i_2.a_5;
                        b_2 arrangement = b_2.a;
                        b_2.e_2 horizontal = arrangement.f();
                        c_2.a_2 alignment = c_2.a;
                        h1.E_2 rowPolicy = e0.C_2.b(horizontal, alignment.l(), composer2, 0);
                        int rowHash = y0.j_2.a(composer2, 0);
                        y0.x_2 rowLocals = composer2.D();
                        i_2 rowModifier = K0.h_2.e(composer2, modifierCompanion);
                        g_2.a_2 node = g_2.r;
                        a_2 rowFactory = node.a();
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(rowFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 rowUpdater = D1_2.a(composer2);
                        D1_2.b(rowUpdater, rowPolicy, node.c());
                        D1_2.b(rowUpdater, rowLocals, node.e());
                        p_2 rowSetHash = node.b();
                        if (rowUpdater.m() || !t_2.b(rowUpdater.f(), rowHash)) {
                            rowUpdater.I(rowHash);
                            rowUpdater.o(rowHash, rowSetHash);
                        }
                        D1_2.b(rowUpdater, rowModifier, node.d());
                        e0.F_2 rowScope = e0.F_2.a;
                        PaddingKt.j(SizeKt.e(modifierCompanion, 1.0F), h_2.o(6));
                        h1.E_2 labelPolicy = d_2.a(arrangement.g(), alignment.k(), composer2, 0);
                        int labelHash = y0.j_2.a(composer2, 0);
                        y0.x_2 labelLocals = composer2.D();
                        i_2 labelModifier = K0.h_2.e(composer2, modifierCompanion);
                        a_2 labelFactory = node.a();
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(labelFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 labelUpdater = D1_2.a(composer2);
                        D1_2.b(labelUpdater, labelPolicy, node.c());
                        D1_2.b(labelUpdater, labelLocals, node.e());
                        p_2 labelSetHash = node.b();
                        if (labelUpdater.m() || !t_2.b(labelUpdater.f(), labelHash)) {
                            labelUpdater.I(labelHash);
                            labelUpdater.o(labelHash, labelSetHash);
                        }
                        D1_2.b(labelUpdater, labelModifier, node.d());
                        f_2 columnScope = e0.g_2.a;
                        // Rebuilt only when l reports a new controller or nothing is cached yet,
                        // so the text button keeps the same handler across passes.
                        composer2.S(-41250076);
                        boolean controllerChanged = composer2.l(controller);
                        Object cachedOpen = composer2.f();
                        if (controllerChanged || cachedOpen == l_2.a.a()) {
                            cachedOpen = (a_2) () -> openPackageDetails(controller);
                            composer2.I(cachedOpen);
                        }
                        a_2 onOpen = (a_2) cachedOpen;
                        composer2.H();
                        // v0.h_2.b gets the cached click handler and a content lambda that prints
                        // the package barcode with a text style read from U_2.a.c.
                        v0.h_2.b(onOpen, null, false, null, null, null, null, null, null,
                                G0.c_2.d(-1498080928, true, new q_2() {
                            public final void invoke(e0.E_2 textButtonScope, l_2 composer3, int changed3) {
                                t_2.g(textButtonScope, "$this$TextButton");
                                // This lambda computes no bits for its own receiver, so the 0x11
                                // test depends on the caller's value: 16 with bit 0 clear may
                                // skip.
                                if ((changed3 & 0x11) == 16 && composer3.v()) {
                                    composer3.A();
                                } else {
                                    if (y0.o_2.H()) {
                                        y0.o_2.Q(-1498080928, changed3, -1,
                                                "corp.logistics.matrixmobilescan.talmelio.ListScannedItemCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TrailerCheckIn.kt:250)");
                                    }
                                    Q0_2.b(scannedPackage.getBarcodeNo(), null, 0L, 0L, null, null, null, 0L, null, null,
                                            0L, 0, false, 0, 0, null, U_2.a.c(composer3, U_2.b).a(), composer3, 0, 0,
                                            65534);
                                    if (y0.o_2.H()) {
                                        y0.o_2.P();
                                    }
                                }
                            }

                            @Override
                            public Object e(Object o, Object o1, Object o2) {
                                invoke((e0.E_2) o, (l_2) o1, ((Number) o2).intValue());
                                return G6.E_2.a;
                            }
                        }, composer2, 54), composer2, 805306368, 510);
                        composer2.O();
                        h1.E_2 statusPolicy = d_2.a(arrangement.g(), alignment.k(), composer2, 0);
                        int statusHash = y0.j_2.a(composer2, 0);
                        y0.x_2 statusLocals = composer2.D();
                        i_2 statusModifier = K0.h_2.e(composer2, modifierCompanion);
                        a_2 statusFactory = node.a();
                        if (composer2.w() == null) {
                            y0.j_2.c();
                        }
                        composer2.u();
                        if (composer2.m()) {
                            composer2.Q(statusFactory);
                        } else {
                            composer2.F();
                        }
                        l_2 statusUpdater = D1_2.a(composer2);
                        D1_2.b(statusUpdater, statusPolicy, node.c());
                        D1_2.b(statusUpdater, statusLocals, node.e());
                        p_2 statusSetHash = node.b();
                        if (statusUpdater.m() || !t_2.b(statusUpdater.f(), statusHash)) {
                            statusUpdater.I(statusHash);
                            statusUpdater.o(statusHash, statusSetHash);
                        }
                        D1_2.b(statusUpdater, statusModifier, node.d());
                        columnScope.c(modifierCompanion, alignment.g());
                        // The status column closes without content of its own, then the row
                        // closes.
                        composer2.O();
                        composer2.O();
                        if (y0.o_2.H()) {
                            y0.o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((l_2) o, ((Number) o1).intValue());
                    return G6.E_2.a;
                }
            }, current, 54), current, 54, 0);
            v0.y_2.a(null, 0.0F, 0L, current, 0, 7);
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
        // Restart passes p, navController and the original changed value back to
        // restartListScannedItemCard.
        X0_2 scope = current.y();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartListScannedItemCard(p, navController, changed,
                    (l_2) nextComposer, (Integer) force));
        }
    }

    private static final G6.E_2 restartListScannedItemCard(ScannedPackage scannedPackage, s_2 navController,
            int changed, l_2 composer, int force) {
        ListScannedItemCard(scannedPackage, navController, composer, L0_2.a(changed | 1));
        return G6.E_2.a;
    }

    /**
     * Lists itemList in a lazy column padded 72 from the top over a background color from
     * v0_2.b.i(). index sits in slot 0 but is never compared; navController uses slot 1 and
     * itemList slot 2.
     */
    public static final void TabContent(int index, s_2 navController, List<ScannedPackage> itemList, l_2 composer,
            int changed) {
        int dirty = changed;
        t_2.g(navController, "navController");
        t_2.g(itemList, "itemList");
        l_2 current = composer.r(-1159977964);
        if ((changed & 0x30) == 0) {
            dirty = (current.l(navController) ? 32 : 16) | changed;
        }
        if ((changed & 0x180) == 0) {
            dirty |= current.l(itemList) ? 256 : 128;
        }
        // 0x91 tests bit 0 plus the unchanged bit of slots 1 and 2, 16 + 128 = 144. Example: both
        // unchanged give 144 and may skip; a changed list gives 16 | 256 = 272, 272 & 0x91 = 16,
        // so the body runs.
        if ((dirty & 0x91) == 144 && current.v()) {
            current.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(-1159977964, dirty, -1,
                        "corp.logistics.matrixmobilescan.talmelio.TabContent (TrailerCheckIn.kt:224)");
            }
            i_2 listModifier = BackgroundKt.b(PaddingKt.n(SizeKt.f(i_2.a_5, 0.0F, 1, null), 0.0F, h_2.o(72), 0.0F,
                    0.0F, 13, null), v0_2.b.i(), null, 2, null);
            current.S(-760292193);
            // Uses | rather than || so both l calls run on every pass, whatever the first returns.
            boolean inputsChanged = current.l(itemList) | current.l(navController);
            Object cachedContent = current.f();
            if (inputsChanged || cachedContent == l_2.a.a()) {
                // The builder captures itemList and navController and is replaced only when either
                // reports a change; otherwise f0.b_2.a receives the cached one.
                cachedContent = (S6.l_2) scope -> tabContentItems(itemList, navController, (y_2) scope);
                current.I(cachedContent);
            }
            S6.l_2 listContent = (S6.l_2) cachedContent;
            current.H();
            f0.b_2.a(listModifier, null, null, false, null, null, null, false, listContent, current, 6, 254);
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
        X0_2 scope = current.y();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartTabContent(index, navController, itemList, changed,
                    (l_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Declares list.size() items at the moment the builder runs, each rendered by
     * ListScannedItemCard with list.get(i); an empty list declares zero items and draws nothing.
     */
    private static final G6.E_2 tabContentItems(List list, s_2 navController, y_2 LazyColumn) {
        t_2.g(LazyColumn, "$this$LazyColumn");
        y_2.a(LazyColumn, list.size(), null, null, G0.c_2.b(-2115007209, true, new r_2() {
            public final void invoke(f0.c_2 itemScope, int i, l_2 composer, int changed) {
                t_2.g(itemScope, "$this$items");
                // Index slot: 32 when composer.i reports a new i, 16 otherwise. Skipping also
                // needs bit 128 from the caller's changed value and bit 0 clear, since 0x91 = 128
                // + 16 + 1.
                if ((changed & 0x30) == 0) {
                    changed |= composer.i(i) ? 32 : 16;
                }
                if ((changed & 0x91) == 144 && composer.v()) {
                    composer.A();
                } else {
                    if (y0.o_2.H()) {
                        y0.o_2.Q(-2115007209, changed, -1,
                                "corp.logistics.matrixmobilescan.talmelio.TabContent.<anonymous>.<anonymous>.<anonymous> (TrailerCheckIn.kt:233)");
                    }
                    // Passes changed 0, so ListScannedItemCard compares p and navController
                    // itself.
                    ListScannedItemCard((ScannedPackage) list.get(i), navController, composer, 0);
                    if (y0.o_2.H()) {
                        y0.o_2.P();
                    }
                }
            }

            @Override
            public Object h(Object o, Object o1, Object o2, Object o3) {
                invoke((f0.c_2) o, ((Number) o1).intValue(), (l_2) o2, ((Number) o3).intValue());
                return G6.E_2.a;
            }
        }), 6, null);
        return G6.E_2.a;
    }

    /**
     * Restart sets bit 0 of the original changed value and re-enters TabContent with the same
     * index, controller and list.
     */
    private static final G6.E_2 restartTabContent(int index, s_2 navController, List list, int changed,
            l_2 composer, int force) {
        TabContent(index, navController, list, composer, L0_2.a(changed | 1));
        return G6.E_2.a;
    }

    /**
     * One tab cell: a clickable box holding a column with a count badge row above a title row.
     * Slots: noOfScannedItem 0, title 1, selected 2, onClick 3.
     */
    public static final void TabItemForCheckIn(String noOfScannedItem, String title, boolean selected, a_2 onClick,
            l_2 composer, int changed) {
        int dirty = changed;
        t_2.g(noOfScannedItem, "noOfScannedItem");
        t_2.g(title, "title");
        t_2.g(onClick, "onClick");
        l_2 current = composer.r(950402080);
        // Each slot uses its own pair of values: noOfScannedItem 4/2, title 32/16, selected
        // 256/128 (compared with c), onClick 2048/1024. A slot the caller already filled is kept
        // as given.
        if ((changed & 6) == 0) {
            dirty = (current.R(noOfScannedItem) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= current.R(title) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= current.c(selected) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= current.l(onClick) ? 2048 : 1024;
        }
        // 0x493 (1171) tests bit 0 and the unchanged bit of all four slots; 1170 = 2 + 16 + 128 +
        // 1024. Example: only selected changed gives 2 + 16 + 256 + 1024 = 1298, and 1298 & 0x493
        // = 1042, so the body runs.
        if ((dirty & 0x493) == 1170 && current.v()) {
            current.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(950402080, dirty, -1,
                        "corp.logistics.matrixmobilescan.talmelio.TabItemForCheckIn (TrailerCheckIn.kt:203)");
            }
            i_2.a_2 modifierCompanion = i_2.a_5;
            i_2 background = BackgroundKt.b(modifierCompanion, v0_2.b.i(), null, 2, null);
            current.S(-1353620039);
            // Reads onClick's whole slot (bits 10 to 12, mask 0x1c00) and treats exactly 2048 as
            // changed. Example: a slot value of 1024 or 3072 keeps the cached lambda.
            boolean onClickChanged = (dirty & 0x1c00) == 2048;
            Object cachedClick = current.f();
            if (onClickChanged || cachedClick == l_2.a.a()) {
                // The cached lambda calls whichever onClick it captured when built, so it has to
                // be rebuilt whenever onClick changes, which the check above does.
                cachedClick = (a_2) () -> invokeOnClick(onClick);
                current.I(cachedClick);
            }
            a_2 clickAction = (a_2) cachedClick;
            current.H();
            // The click covers the whole box, including its background from v0_2.b.i().
            i_2 clickable = ClickableKt.d(background, false, null, null, clickAction, 7, null);
            c_2.a_2 alignment = c_2.a;
            h1.E_2 boxPolicy = BoxKt.h(alignment.e(), false);
            int boxHash = y0.j_2.a(current, 0);
            y0.x_2 boxLocals = current.D();
            i_2 boxModifier = K0.h_2.e(current, clickable);
            g_2.a_2 node = g_2.r;
            a_2 boxFactory = node.a();
            if (current.w() == null) {
                y0.j_2.c();
            }
            current.u();
            if (current.m()) {
                current.Q(boxFactory);
            } else {
                current.F();
            }
            l_2 boxUpdater = D1_2.a(current);
            D1_2.b(boxUpdater, boxPolicy, node.c());
            D1_2.b(boxUpdater, boxLocals, node.e());
            p_2 boxSetHash = node.b();
            if (boxUpdater.m() || !t_2.b(boxUpdater.f(), boxHash)) {
                boxUpdater.I(boxHash);
                boxUpdater.o(boxHash, boxSetHash);
            }
            D1_2.b(boxUpdater, boxModifier, node.d());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
            b_2 arrangement = b_2.a;
            h1.E_2 columnPolicy = d_2.a(arrangement.g(), alignment.k(), current, 0);
            int columnHash = y0.j_2.a(current, 0);
            y0.x_2 columnLocals = current.D();
            i_2 columnModifier = K0.h_2.e(current, modifierCompanion);
            a_2 columnFactory = node.a();
            if (current.w() == null) {
                y0.j_2.c();
            }
            current.u();
            if (current.m()) {
                current.Q(columnFactory);
            } else {
                current.F();
            }
            l_2 columnUpdater = D1_2.a(current);
            D1_2.b(columnUpdater, columnPolicy, node.c());
            D1_2.b(columnUpdater, columnLocals, node.e());
            p_2 columnSetHash = node.b();
            if (columnUpdater.m() || !t_2.b(columnUpdater.f(), columnHash)) {
                columnUpdater.I(columnHash);
                columnUpdater.o(columnHash, columnSetHash);
            }
            D1_2.b(columnUpdater, columnModifier, node.d());
            e0.g_2 columnScopeInstance = e0.g_2.a;
            h1.E_2 countPolicy = e0.C_2.b(arrangement.f(), alignment.l(), current, 0);
            int countHash = y0.j_2.a(current, 0);
            y0.x_2 countLocals = current.D();
            i_2 countModifier = K0.h_2.e(current, modifierCompanion);
            a_2 countFactory = node.a();
            if (current.w() == null) {
                y0.j_2.c();
            }
            current.u();
            if (current.m()) {
                current.Q(countFactory);
            } else {
                current.F();
            }
            l_2 countUpdater = D1_2.a(current);
            D1_2.b(countUpdater, countPolicy, node.c());
            D1_2.b(countUpdater, countLocals, node.e());
            p_2 countSetHash = node.b();
            if (countUpdater.m() || !t_2.b(countUpdater.f(), countHash)) {
                countUpdater.I(countHash);
                countUpdater.o(countHash, countSetHash);
            }
            D1_2.b(countUpdater, countModifier, node.d());
            e0.F_2 rowScopeInstance = e0.F_2.a;
            // dirty & 0xe keeps noOfScannedItem's slot 0 bits for CountBadge's first argument;
            // shifted & 0x70 moves selected's slot 2 bits down three places into slot 1 for its
            // second argument. Example: selected changed, 256 >> 3 = 32.
            Boolean selectedValue = selected;
            int shifted = dirty >> 3;
            ComponentsKt.CountBadge(noOfScannedItem, selectedValue, current, dirty & 0xe | shifted & 0x70);
            current.O();
            h1.E_2 titlePolicy = e0.C_2.b(arrangement.f(), alignment.l(), current, 0);
            int titleHash = y0.j_2.a(current, 0);
            y0.x_2 titleLocals = current.D();
            i_2 titleModifier = K0.h_2.e(current, modifierCompanion);
            a_2 titleFactory = node.a();
            if (current.w() == null) {
                y0.j_2.c();
            }
            current.u();
            if (current.m()) {
                current.Q(titleFactory);
            } else {
                current.F();
            }
            l_2 titleUpdater = D1_2.a(current);
            D1_2.b(titleUpdater, titlePolicy, node.c());
            D1_2.b(titleUpdater, titleLocals, node.e());
            p_2 titleSetHash = node.b();
            if (titleUpdater.m() || !t_2.b(titleUpdater.f(), titleHash)) {
                titleUpdater.I(titleHash);
                titleUpdater.o(titleHash, titleSetHash);
            }
            D1_2.b(titleUpdater, titleModifier, node.d());
            v1.p_2.a_2 fontWeight = v1.p_2.w;
            // Chooses fontWeight.a() for the selected tab and fontWeight.c() otherwise; shifted &
            // 0xe moves title's slot 1 bits into slot 0 for Q0_2.b, e.g. 32 >> 3 = 4.
            Q0_2.b(title, null, 0L, 0L, null, selected ? fontWeight.a() : fontWeight.c(), null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, current, shifted & 0xe, 0, 131038);
            // Closes the title row, the column and the box, the reverse of the order they were
            // opened.
            current.O();
            current.O();
            current.O();
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
        X0_2 scope = current.y();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartTabItemForCheckIn(noOfScannedItem, title, selected, onClick,
                    changed, (l_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Adapts onClick to the cached lambda's shape; onClick's result is not used.
     */
    private static final G6.E_2 invokeOnClick(a_2 onClick) {
        onClick.invoke();
        return G6.E_2.a;
    }

    private static final G6.E_2 restartTabItemForCheckIn(String noOfScannedItem, String title, boolean selected,
            a_2 onClick, int changed, l_2 composer, int force) {
        TabItemForCheckIn(noOfScannedItem, title, selected, onClick, composer, L0_2.a(changed | 1));
        return G6.E_2.a;
    }

    /**
     * Scaffold with a tab row on top, a floating button and content chosen by the selected tab,
     * plus a bottom sheet shown while sheetVisible holds true. Slots: screen 0, navController 1,
     * itemList 2, onAddPackage 3.
     */
    public static final void TabLayoutWithIcons(List<ScreenState> screen, s_2 navController,
            List<ScannedPackage> itemList, S6.l_2 onAddPackage, l_2 composer, int changed) {
        int dirty = changed;
        t_2.g(screen, "screen");
        t_2.g(navController, "navController");
        t_2.g(itemList, "itemList");
        t_2.g(onAddPackage, "onAddPackage");
        l_2 current = composer.r(342213745);
        if ((changed & 6) == 0) {
            dirty = (current.l(screen) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= current.l(navController) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= current.l(itemList) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= current.l(onAddPackage) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && current.v()) {
            current.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(342213745, dirty, -1,
                        "corp.logistics.matrixmobilescan.talmelio.TabLayoutWithIcons (TrailerCheckIn.kt:93)");
            }
            // Created once with no key and seeded with screen.get(0), which throws
            // IndexOutOfBoundsException on an empty list.
            current.S(1991177947);
            Object cachedTab = current.f();
            l_2.a_2 companion = l_2.a;
            if (cachedTab == companion.a()) {
                cachedTab = n1_2.i(screen.get(0), null, 2, null);
                current.I(cachedTab);
            }
            q0_2 selectedTab = (q0_2) cachedTab;
            current.H();
            // The sheet state comes from v0.f0_2.l and is passed to the bottom sheet call further
            // down.
            C0_2 sheetState = v0.f0_2.l(false, null, current, 0, 3);
            current.S(1991182007);
            // Three more holders, each created once: sheet visibility starting FALSE, the typed
            // label, and tabTitleText starting at "-"; the helpers at the end of the class read
            // and write them.
            Object cachedSheetVisible = current.f();
            if (cachedSheetVisible == companion.a()) {
                cachedSheetVisible = n1_2.i(Boolean.FALSE, null, 2, null);
                current.I(cachedSheetVisible);
            }
            q0_2 sheetVisible = (q0_2) cachedSheetVisible;
            current.H();
            current.S(1991183892);
            Object cachedInput = current.f();
            if (cachedInput == companion.a()) {
                cachedInput = n1_2.i("", null, 2, null);
                current.I(cachedInput);
            }
            q0_2 inputText = (q0_2) cachedInput;
            current.H();
            current.S(1991185749);
            Object cachedTitle = current.f();
            if (cachedTitle == companion.a()) {
                cachedTitle = n1_2.i("-", null, 2, null);
                current.I(cachedTitle);
            }
            q0_2 tabTitleText = (q0_2) cachedTitle;
            current.H();
            i_2 scaffoldModifier = PaddingKt.f(i_2.a_5, 0.0F, h_2.o(70), 0.0F, 0.0F, 13, null);
            G0.a_2 topBar = G0.c_2.d(-229771211, true, new p_2() {
                public final void invoke(l_2 composer2, int changed2) {
                    if ((changed2 & 3) == 2 && composer2.v()) {
                        composer2.A();
                    } else {
                        if (y0.o_2.H()) {
                            y0.o_2.Q(-229771211, changed2, -1,
                                    "corp.logistics.matrixmobilescan.talmelio.TabLayoutWithIcons.<anonymous> (TrailerCheckIn.kt:105)");
                        }
                        // indexOf finds the selection because in the shown code it is always taken
                        // from screen, either screen.get(0) or a tab from the loop below.
                        v0.K0_2.a(screen.indexOf(getSelectedTab(selectedTab)), null, 0L, 0L,
                                G0.c_2.d(-1795984435, true, new q_2() {
                            public final void invoke(List tabPositions, l_2 composer3, int changed3) {
                                t_2.g(tabPositions, "tabPositions");
                                if (y0.o_2.H()) {
                                    y0.o_2.Q(-1795984435, changed3, -1,
                                            "corp.logistics.matrixmobilescan.talmelio.TabLayoutWithIcons.<anonymous>.<anonymous> (TrailerCheckIn.kt:108)");
                                }
                                J0_2 defaults = J0_2.a;
                                // Uses the same selected index to pick the matching entry from
                                // tabPositions for the indicator.
                                defaults.a(defaults.e(i_2.a_5, (I0_2) tabPositions.get(
                                        screen.indexOf(getSelectedTab(selectedTab)))), 0.0F, 0L, composer3,
                                        J0_2.c << 9, 6);
                                if (y0.o_2.H()) {
                                    y0.o_2.P();
                                }
                            }

                            @Override
                            public Object e(Object o, Object o1, Object o2) {
                                invoke((List) o, (l_2) o1, ((Number) o2).intValue());
                                return G6.E_2.a;
                            }
                        }, composer2, 54), null, G0.c_2.d(-1825528371, true, new p_2() {
                            // Stores the clicked ScreenState; the top bar, tab items and content
                            // lambda read it on their next run.
                            private static final G6.E_2 selectTab(ScreenState tab, q0_2 state) {
                                setSelectedTab(state, tab);
                                return G6.E_2.a;
                            }

                            public final void invoke(l_2 composer3, int changed3) {
                                if ((changed3 & 3) == 2 && composer3.v()) {
                                    composer3.A();
                                } else {
                                    if (y0.o_2.H()) {
                                        y0.o_2.Q(-1825528371, changed3, -1,
                                                "corp.logistics.matrixmobilescan.talmelio.TabLayoutWithIcons.<anonymous>.<anonymous> (TrailerCheckIn.kt:113)");
                                    }
                                    // isSelected compares titles, so two tabs with equal titles
                                    // would both show as selected. The select handler is cached
                                    // per tab and rebuilt when R reports a new tab.
                                    for (ScreenState tab : screen) {
                                        String count = tab.getNoOfScannedItem();
                                        String tabTitle = tab.getTitle();
                                        boolean isSelected = t_2.b(getSelectedTab(selectedTab).getTitle(),
                                                tab.getTitle());
                                        composer3.S(-1584824454);
                                        boolean tabChanged = composer3.R(tab);
                                        Object cachedSelect = composer3.f();
                                        if (tabChanged || cachedSelect == l_2.a.a()) {
                                            cachedSelect = (a_2) () -> selectTab(tab, selectedTab);
                                            composer3.I(cachedSelect);
                                        }
                                        a_2 onSelect = (a_2) cachedSelect;
                                        composer3.H();
                                        // changed 0 makes TabItemForCheckIn compare all four
                                        // arguments itself.
                                        TabItemForCheckIn(count, tabTitle, isSelected, onSelect, composer3, 0);
                                    }
                                    if (y0.o_2.H()) {
                                        y0.o_2.P();
                                    }
                                }
                            }

                            @Override
                            public Object invoke(Object o, Object o1) {
                                invoke((l_2) o, ((Number) o1).intValue());
                                return G6.E_2.a;
                            }
                        }, composer2, 54), composer2, 1597440, 46);
                        if (y0.o_2.H()) {
                            y0.o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((l_2) o, ((Number) o1).intValue());
                    return G6.E_2.a;
                }
            }, current, 54);
            G0.a_2 floatingButton = G0.c_2.d(-1628050056, true, new p_2() {
                // Sets sheetVisible to true, so the isSheetOpen check below shows the sheet when
                // this composable runs again.
                private static final G6.E_2 openSheet(q0_2 state) {
                    setSheetVisible(state, true);
                    return G6.E_2.a;
                }

                public final void invoke(l_2 composer2, int changed2) {
                    if ((changed2 & 3) == 2 && composer2.v()) {
                        composer2.A();
                    } else {
                        if (y0.o_2.H()) {
                            y0.o_2.Q(-1628050056, changed2, -1,
                                    "corp.logistics.matrixmobilescan.talmelio.TabLayoutWithIcons.<anonymous> (TrailerCheckIn.kt:141)");
                        }
                        v0_2.a_2 colors = v0_2.b;
                        long contentColor = colors.e();
                        long containerColor = colors.i();
                        // Elevation of 10 for the floating button, with container and content
                        // colors from v0_2.b.
                        v0.L_2 elevation = v0.K_2.a.a(h_2.o(10), 0.0F, 0.0F, 0.0F, composer2, v0.K_2.c << 12 | 6, 14);
                        composer2.S(-249214128);
                        // Cached once with no key; it captures the remembered sheetVisible holder,
                        // which stays the same object across passes.
                        Object cachedOpen = composer2.f();
                        if (cachedOpen == l_2.a.a()) {
                            cachedOpen = (a_2) () -> openSheet(sheetVisible);
                            composer2.I(cachedOpen);
                        }
                        a_2 onOpen = (a_2) cachedOpen;
                        composer2.H();
                        N_2.a(onOpen, null, null, containerColor, contentColor, elevation, null,
                                TrailerCheckInComposables.INSTANCE.getFabContent(), composer2, 12610566, 70);
                        if (y0.o_2.H()) {
                            y0.o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((l_2) o, ((Number) o1).intValue());
                    return G6.E_2.a;
                }
            }, current, 54);
            G0.a_2 content = G0.c_2.d(-6533056, true, new q_2() {
                public final void invoke(w_2 it, l_2 composer2, int changed2) {
                    t_2.g(it, "it");
                    if ((changed2 & 6) == 0) {
                        changed2 |= composer2.R(it) ? 4 : 2;
                    }
                    if ((changed2 & 0x13) == 18 && composer2.v()) {
                        composer2.A();
                    } else {
                        if (y0.o_2.H()) {
                            y0.o_2.Q(-6533056, changed2, -1,
                                    "corp.logistics.matrixmobilescan.talmelio.TabLayoutWithIcons.<anonymous> (TrailerCheckIn.kt:128)");
                        }
                        // Picks content by comparing the selected title with the first two tabs'
                        // titles; both branches pass the same itemList and differ only in the
                        // index argument, and any other title takes the empty group.
                        String selectedTitle = getSelectedTab(selectedTab).getTitle();
                        if (t_2.b(selectedTitle, screen.get(0).getTitle())) {
                            composer2.S(-249226330);
                            TabContent(0, navController, itemList, composer2, 6);
                            i_2.a_2 modifierCompanion = i_2.a_5;
                            float start = it.c();
                            float inset = 4;
                            PaddingKt.e(modifierCompanion, start, h_2.o(inset), h_2.o(inset), h_2.o(inset))
                                    .toString();
                            composer2.H();
                        } else if (t_2.b(selectedTitle, screen.get(1).getTitle())) {
                            composer2.S(-249219578);
                            TabContent(1, navController, itemList, composer2, 6);
                            composer2.H();
                        } else {
                            composer2.S(864189614);
                            composer2.H();
                        }
                        if (y0.o_2.H()) {
                            y0.o_2.P();
                        }
                    }
                }

                @Override
                public Object e(Object o, Object o1, Object o2) {
                    invoke((w_2) o, (l_2) o1, ((Number) o2).intValue());
                    return G6.E_2.a;
                }
            }, current, 54);
            // Assembles the scaffold from the modifier, top bar, floating button and content
            // lambdas built above.
            v0.v0_2.a(scaffoldModifier, topBar, null, null, floatingButton, 0, 0L, 0L, null, content, current,
                    805330998, 492);
            // The sheet is part of the tree only while sheetVisible holds true; dismissing or
            // confirming sets it false, so it drops out on the next pass.
            if (isSheetOpen(sheetVisible)) {
                current.S(1991251278);
                Object cachedDismiss = current.f();
                if (cachedDismiss == companion.a()) {
                    cachedDismiss = (a_2) () -> dismissSheet(sheetVisible);
                    current.I(cachedDismiss);
                }
                a_2 onDismiss = (a_2) cachedDismiss;
                current.H();
                v0.f0_2.a(onDismiss, null, sheetState, 0.0F, null, 0L, 0L, 0.0F, 0L, null, null, null,
                        G0.c_2.d(1795534185, true, new q_2() {
                    // Hides the sheet first, then copies the typed label into tabTitleText and
                    // wraps it in a new ScannedPackage passed to addAction, which in
                    // TrailerCheckIn appends it to items. Example: typing AB12 and confirming adds
                    // a ScannedPackage with AB12 and true.
                    private static final G6.E_2 confirmPackage(S6.l_2 addAction, q0_2 visibleState,
                            q0_2 inputState, q0_2 titleState) {
                        setSheetVisible(visibleState, false);
                        setTabTitleText(titleState, getInputText(inputState));
                        addAction.invoke(new ScannedPackage(getInputText(inputState), true));
                        return G6.E_2.a;
                    }

                    public final void invoke(f_2 ModalBottomSheet, l_2 composer2, int changed2) {
                        t_2.g(ModalBottomSheet, "$this$ModalBottomSheet");
                        if ((changed2 & 0x11) == 16 && composer2.v()) {
                            composer2.A();
                        } else {
                            if (y0.o_2.H()) {
                                y0.o_2.Q(1795534185, changed2, -1,
                                        "corp.logistics.matrixmobilescan.talmelio.TabLayoutWithIcons.<anonymous> (TrailerCheckIn.kt:169)");
                            }
                            composer2.S(-249185723);
                            // Rebuilt when R reports a new onAddPackage or nothing is cached; the
                            // other three holders it captures are remembered, so they need no key.
                            boolean addChanged = composer2.R(onAddPackage);
                            Object cachedConfirm = composer2.f();
                            if (addChanged || cachedConfirm == l_2.a.a()) {
                                cachedConfirm = (a_2) () -> confirmPackage(onAddPackage, sheetVisible, inputText,
                                        tabTitleText);
                                composer2.I(cachedConfirm);
                            }
                            a_2 onConfirm = (a_2) cachedConfirm;
                            composer2.H();
                            // Sheet titled ADD PACKAGE; the cached confirm action is its confirm
                            // handler and the lambda below is its body.
                            ComponentsKt.bottomSheetDialog("ADD PACKAGE", onConfirm, G0.c_2.d(-1315329062, true, new p_2() {
                                // Only letters and digits are accepted.
                                private static final G6.E_2 acceptLabel(q0_2 state, String input) {
                                    t_2.g(input, "input");
                                    // A rejected edit returns before setInputText, so the field
                                    // keeps its previous text. Character.isLetterOrDigit follows
                                    // Unicode, so letters and digits from other scripts pass.
                                    // Example: AB12 is stored; AB-12 stops at the hyphen and
                                    // leaves the old value.
                                    for (int i = 0; i < input.length(); i++) {
                                        if (!Character.isLetterOrDigit(input.charAt(i))) {
                                            return G6.E_2.a;
                                        }
                                    }
                                    setInputText(state, input);
                                    return G6.E_2.a;
                                }

                                public final void invoke(l_2 composer3, int changed3) {
                                    if ((changed3 & 3) == 2 && composer3.v()) {
                                        composer3.A();
                                    } else {
                                        if (y0.o_2.H()) {
                                            y0.o_2.Q(-1315329062, changed3, -1,
                                                    "corp.logistics.matrixmobilescan.talmelio.TabLayoutWithIcons.<anonymous>.<anonymous> (TrailerCheckIn.kt:177)");
                                        }
                                        // The field shows the current inputText and routes every
                                        // edit through acceptLabel; that handler is cached once
                                        // because inputText is remembered.
                                        String value = getInputText(inputText);
                                        i_2 fieldModifier = PaddingKt.j(SizeKt.g(i_2.a_5, 1.0F), h_2.o(16));
                                        v_2 keyboardOptions = v_2.g.a();
                                        composer3.S(1486664144);
                                        Object cachedChange = composer3.f();
                                        if (cachedChange == l_2.a.a()) {
                                            cachedChange = (S6.l_2) text -> acceptLabel(inputText, (String) text);
                                            composer3.I(cachedChange);
                                        }
                                        S6.l_2 onValueChange = (S6.l_2) cachedChange;
                                        composer3.H();
                                        ComponentsKt.styledTextField("PACKAGE LABEL", "", value, fieldModifier,
                                                onValueChange, keyboardOptions, composer3, 224310, 0);
                                        if (y0.o_2.H()) {
                                            y0.o_2.P();
                                        }
                                    }
                                }

                                @Override
                                public Object invoke(Object o, Object o1) {
                                    invoke((l_2) o, ((Number) o1).intValue());
                                    return G6.E_2.a;
                                }
                            }, composer2, 54), composer2, 390, 0);
                            if (y0.o_2.H()) {
                                y0.o_2.P();
                            }
                        }
                    }

                    @Override
                    public Object e(Object o, Object o1, Object o2) {
                        invoke((f_2) o, (l_2) o1, ((Number) o2).intValue());
                        return G6.E_2.a;
                    }
                }, current, 54), current, 6, 384, 4090);
            }
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
        // Restart passes all four arguments and the original changed value back to
        // restartTabLayoutWithIcons.
        X0_2 scope = current.y();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartTabLayoutWithIcons(screen, navController, itemList, onAddPackage,
                    changed, (l_2) nextComposer, (Integer) force));
        }
    }

    /**
     * The value is boxed to Boolean, which isSheetOpen later unboxes.
     */
    private static final void setSheetVisible(q0_2 sheetVisible, boolean visible) {
        sheetVisible.setValue(visible);
    }

    /**
     * The cast holds because the holder is created with a String and only setInputText writes it.
     */
    private static final String getInputText(q0_2 inputText) {
        return (String) inputText.getValue();
    }

    private static final void setInputText(q0_2 inputText, String value) {
        inputText.setValue(value);
    }

    private static final void setTabTitleText(q0_2 tabTitleText, String value) {
        tabTitleText.setValue(value);
    }

    /**
     * Same hide step as confirmPackage, without adding a package or touching the other holders.
     */
    private static final G6.E_2 dismissSheet(q0_2 sheetVisible) {
        setSheetVisible(sheetVisible, false);
        return G6.E_2.a;
    }

    /**
     * Sets bit 0 of the original changed value and passes it through L0_2.a before calling
     * TabLayoutWithIcons again.
     */
    private static final G6.E_2 restartTabLayoutWithIcons(List screen, s_2 navController, List itemList,
            S6.l_2 onAddPackage, int changed, l_2 composer, int force) {
        TabLayoutWithIcons(screen, navController, itemList, onAddPackage, composer, L0_2.a(changed | 1));
        return G6.E_2.a;
    }

    /**
     * The cast holds because the holder is seeded with screen.get(0) and only setSelectedTab
     * writes it.
     */
    private static final ScreenState getSelectedTab(q0_2 selectedTab) {
        return (ScreenState) selectedTab.getValue();
    }

    private static final void setSelectedTab(q0_2 selectedTab, ScreenState tab) {
        selectedTab.setValue(tab);
    }
}
