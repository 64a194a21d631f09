/*
 * Builds a screen with a nested layout: a row of two tabs titled "Trip ID" and "Trailer Number",
 * and below it a styled text field. Two remembered holders share the state. The first stores the
 * selected tab title and is read by both tabs and by the field's first two arguments. The second
 * stores the typed text. Tab clicks write only the first holder. Each edit in the field writes the
 * second holder, and it passes navController with "trailerCheckIn" to H2.j_2.U when the text
 * length is exactly three. Every composable here registers a restart callback that calls itself
 * again with bit 1 added to its flags.
 */
package talmelio;

import C1.h_2;

import H2.s_2;

import K0.c_2;
import K0.i_2;

import O0.e_2;

import R0.v0_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.n_2;

import e0.b_2;
import e0.d_2;

import j1.g_2;

import k0.v_2;

import v0.Q0_2;

import y0.D1_2;
import y0.L0_2;
import y0.X0_2;
import y0.j_2;
import y0.l_2;
import y0.n1_2;
import y0.o_2;
import y0.q0_2;

public abstract class CheckInUnloadKt {
    /**
     * The selected tab and the typed text live in holders owned by this call, not in parameters.
     * Only navController goes into the change flags, and the edit callback captures it.
     */
    public static final void CheckInUnloadScreen(final s_2 navController, l_2 composer, final int changed) {
        int dirty = changed;
        t_2.g(navController, "navController");
        l_2 $composer = composer.r(-1029022649);
        // Bits 1–2 of changed being 0 means the caller gave no verdict on navController, so the
        // check runs here. For example, changed 0 with $composer.l(navController) true gives dirty
        // 4, and false gives dirty 2, which together with a true $composer.v() takes the skip
        // branch.
        if ((changed & 6) == 0) {
            dirty = ($composer.l(navController) ? 4 : 2) | changed;
        }
        // Skip when the input is unchanged and the composer allows skipping
        if ((dirty & 3) == 2 && $composer.v()) {
            $composer.A();
        } else {
            if (o_2.H()) {
                o_2.Q(-1029022649, dirty, -1, "corp.logistics.matrixmobilescan.talmelio.CheckInUnloadScreen (CheckInUnload.kt:22)");
            }
            $composer.S(1590225189);
            Object rememberedValue = $composer.f();
            if (rememberedValue == l_2.a.a()) {
                // Each holder is built only when the value read back equals the l_2.a.a()
                // sentinel, and is otherwise reused. The selection starts as "Trailer Number", so
                // the second tab is highlighted on first display.
                rememberedValue = n1_2.i("Trailer Number", null, 2, null);
                $composer.I(rememberedValue);
            }
            final q0_2 tripId$delegate = (q0_2) rememberedValue;
            $composer.H();
            $composer.S(1590227511);
            Object rememberedValue2 = $composer.f();
            if (rememberedValue2 == l_2.a.a()) {
                // The typed text starts empty. It is changed only by onTrailerNumberChanged.
                rememberedValue2 = n1_2.i("", null, 2, null);
                $composer.I(rememberedValue2);
            }
            final q0_2 trailerNumber$delegate = (q0_2) rememberedValue2;
            $composer.H();
            i_2 modifier = k_2.j(n_2.f(i_2.a_5, 0.0f, 1, null), h_2.o(8));
            b_2.m_2 top = b_2.a.g();
            c_2.a_2 alignment = c_2.a;
            h1.E_2 columnPolicy = d_2.a(top, alignment.k(), $composer, 0);
            int compositeKeyHash = j_2.a($composer, 0);
            y0.x_2 localMap = $composer.D();
            i_2 materialized = K0.h_2.e($composer, modifier);
            g_2.a_2 node = g_2.r;
            a_2 factory = node.a();
            if ($composer.w() == null) {
                j_2.c();
            }
            $composer.u();
            if ($composer.m()) {
                $composer.Q(factory);
            } else {
                $composer.F();
            }
            l_2 columnUpdater = D1_2.a($composer);
            D1_2.b(columnUpdater, columnPolicy, node.c());
            D1_2.b(columnUpdater, localMap, node.e());
            p_2 setCompositeKeyHash = node.b();
            // The key hash is rewritten when $composer.m() is true, on the same path that took
            // Q(factory). It is also rewritten when the stored value differs from
            // compositeKeyHash. An unchanged hash skips the o call.
            if (columnUpdater.m() || !t_2.b(columnUpdater.f(), compositeKeyHash)) {
                columnUpdater.I(compositeKeyHash);
                columnUpdater.o(compositeKeyHash, setCompositeKeyHash);
            }
            D1_2.b(columnUpdater, materialized, node.d());
            e0.g_2 columnScope = e0.g_2.a;
            i_2 topMargin = n_2.h(i_2.a_5, 0.0f, 1, null);
            float endPadding = h_2.o(16);
            i_2 imePadding = k_2.n(topMargin, h_2.o(16), 0.0f, endPadding, 0.0f, 10, null);
            i_2 padding = e_2.a(imePadding, j0.g_2.c(h_2.o(25)));
            v0_2.a_2 colors = v0_2.b;
            i_2 backgroundModifier = androidx.compose.foundation.a_2.b(padding, colors.e(), null, 2, null);
            h1.E_2 rowScope = e0.C_2.b(b_2.a.e(), alignment.l(), $composer, 6);
            int compositeKeyHash2 = j_2.a($composer, 0);
            y0.x_2 localMap2 = $composer.D();
            i_2 buttonLayout = K0.h_2.e($composer, backgroundModifier);
            a_2 factory2 = node.a();
            if ($composer.w() == null) {
                j_2.c();
            }
            $composer.u();
            if ($composer.m()) {
                $composer.Q(factory2);
            } else {
                $composer.F();
            }
            l_2 rowUpdater = D1_2.a($composer);
            D1_2.b(rowUpdater, rowScope, node.c());
            D1_2.b(rowUpdater, localMap2, node.e());
            p_2 setCompositeKeyHash2 = node.b();
            if (rowUpdater.m() || !t_2.b(rowUpdater.f(), compositeKeyHash2)) {
                rowUpdater.I(compositeKeyHash2);
                rowUpdater.o(compositeKeyHash2, setCompositeKeyHash2);
            }
            D1_2.b(rowUpdater, buttonLayout, node.d());
            e0.F_2 rowScopeInstance = e0.F_2.a;
            // The holder only ever holds "Trip ID" or "Trailer Number": one from its initial
            // value, the rest from the two select helpers. So exactly one of the two selected
            // flags is true on each pass.
            boolean tripIdSelected = t_2.b(getTripId(tripId$delegate), "Trip ID");
            $composer.S(-636533587);
            Object rememberedValue3 = $composer.f();
            if (rememberedValue3 == l_2.a.a()) {
                // This lambda is created only on the sentinel path, with no key check. It captures
                // the holder, and that holder object never changes after its first creation, so
                // the cached lambda stays valid.
                rememberedValue3 = (a_2) new a_2() {
                    @Override
                    public final Object invoke() {
                        G6.E_2 result;
                        result = CheckInUnloadKt.selectTripIdTab(tripId$delegate);
                        return result;
                    }
                };
                $composer.I(rememberedValue3);
            }
            a_2 onTripIdClick = (a_2) rememberedValue3;
            $composer.H();
            // 390 is 6 | 384. TabItem therefore skips its own checks of title (changed & 6 is
            // nonzero) and of onClick (changed & 384 is nonzero), and compares only selected
            // (changed & 48 is 0).
            TabItem("Trip ID", tripIdSelected, onTripIdClick, $composer, 390);
            boolean trailerNumberSelected = t_2.b(getTripId(tripId$delegate), "Trailer Number");
            $composer.S(-636528908);
            Object rememberedValue4 = $composer.f();
            if (rememberedValue4 == l_2.a.a()) {
                rememberedValue4 = (a_2) new a_2() {
                    @Override
                    public final Object invoke() {
                        G6.E_2 result;
                        result = CheckInUnloadKt.selectTrailerNumberTab(tripId$delegate);
                        return result;
                    }
                };
                $composer.I(rememberedValue4);
            }
            a_2 onTrailerNumberClick = (a_2) rememberedValue4;
            $composer.H();
            TabItem("Trailer Number", trailerNumberSelected, onTrailerNumberClick, $composer, 390);
            $composer.O();
            e0.G_2.a(n_2.i(i_2.a_5, h_2.o(24)), $composer, 6);
            i_2 topMargin2 = k_2.l(i_2.a_5, h_2.o(16), 0.0f, 2, null);
            h1.E_2 columnPolicy2 = d_2.a(b_2.a.g(), alignment.k(), $composer, 0);
            int compositeKeyHash3 = j_2.a($composer, 0);
            y0.x_2 localMap3 = $composer.D();
            i_2 materialized2 = K0.h_2.e($composer, topMargin2);
            a_2 factory3 = node.a();
            if ($composer.w() == null) {
                j_2.c();
            }
            $composer.u();
            if ($composer.m()) {
                $composer.Q(factory3);
            } else {
                $composer.F();
            }
            l_2 fieldUpdater = D1_2.a($composer);
            D1_2.b(fieldUpdater, columnPolicy2, node.c());
            D1_2.b(fieldUpdater, localMap3, node.e());
            p_2 setCompositeKeyHash3 = node.b();
            if (fieldUpdater.m() || !t_2.b(fieldUpdater.f(), compositeKeyHash3)) {
                fieldUpdater.I(compositeKeyHash3);
                fieldUpdater.o(compositeKeyHash3, setCompositeKeyHash3);
            }
            D1_2.b(fieldUpdater, materialized2, node.d());
            // Both the first and second field arguments receive the selected tab title, so
            // switching tabs changes both. Only the third argument carries the typed text from the
            // second holder.
            String strTripId = getTripId(tripId$delegate);
            String placeHolderString = getTripId(tripId$delegate);
            String trailerNumberString = getTrailerNumber(trailerNumber$delegate);
            i_2 modifier2 = n_2.h(i_2.a_5, 0.0f, 1, null);
            v_2 voiceText = v_2.g.a();
            $composer.S(-636516651);
            boolean zChangedInstance = $composer.l(navController);
            Object rememberedValue5 = $composer.f();
            // Unlike the tab lambdas, this one captures navController. It is rebuilt when
            // $composer.l(navController) reports true, so an old controller is never kept.
            if (zChangedInstance || rememberedValue5 == l_2.a.a()) {
                rememberedValue5 = (S6.l_2) new S6.l_2() {
                    @Override
                    public final Object invoke(Object obj) {
                        G6.E_2 result;
                        result = CheckInUnloadKt.onTrailerNumberChanged(navController, trailerNumber$delegate, (String) obj);
                        return result;
                    }
                };
                $composer.I(rememberedValue5);
            }
            S6.l_2 onValueChange = (S6.l_2) rememberedValue5;
            $composer.H();
            ComponentsKt.styledTextField(strTripId, placeHolderString, trailerNumberString, modifier2, onValueChange, voiceText, $composer, 199680, 0);
            $composer.O();
            $composer.O();
            if (o_2.H()) {
                o_2.P();
            }
        }
        // The restart callback passes the original changed, not dirty.
        // recomposeCheckInUnloadScreen adds bit 1 before it re-enters.
        X0_2 endRestartGroup = $composer.y();
        if (endRestartGroup != null) {
            endRestartGroup.a(new p_2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    G6.E_2 result;
                    result = CheckInUnloadKt.recomposeCheckInUnloadScreen(navController, changed, (l_2) obj, ((Integer) obj2).intValue());
                    return result;
                }
            });
        }
    }

    /**
     * Despite the name, this returns the selected tab title from the first holder, never the typed
     * text.
     */
    private static final String getTripId(q0_2 $this$getTripId$delegate) {
        return (String) $this$getTripId$delegate.getValue();
    }

    private static final void setTripId(q0_2 $this$setTripId$delegate, String value) {
        $this$setTripId$delegate.setValue(value);
    }

    /**
     * Stores "Trip ID", the exact string compared when tripIdSelected is computed.
     */
    private static final G6.E_2 selectTripIdTab(q0_2 $tripId$delegate) {
        setTripId($tripId$delegate, "Trip ID");
        return G6.E_2.a;
    }

    /**
     * Stores "Trailer Number", matching both the initial value and the second tab's comparison
     * string.
     */
    private static final G6.E_2 selectTrailerNumberTab(q0_2 $tripId$delegate) {
        setTripId($tripId$delegate, "Trailer Number");
        return G6.E_2.a;
    }

    private static final String getTrailerNumber(q0_2 $this$getTrailerNumber$delegate) {
        return (String) $this$getTrailerNumber$delegate.getValue();
    }

    private static final void setTrailerNumber(q0_2 $this$setTrailerNumber$delegate, String value) {
        $this$setTrailerNumber$delegate.setValue(value);
    }

    /**
     * The text is stored before the length test, so the field shows the third character even when
     * H2.j_2.U is called. The test is equality, not at-least: "AB" makes no call, "ABC" makes one,
     * "ABCD" makes none, and deleting back to "ABC" makes another.
     */
    private static final G6.E_2 onTrailerNumberChanged(s_2 $navController, q0_2 $trailerNumber$delegate, String it) {
        t_2.g(it, "it");
        setTrailerNumber($trailerNumber$delegate, it);
        // Move on to the trailer check-in once three characters are entered
        if (it.length() == 3) {
            H2.j_2.U($navController, "trailerCheckIn", null, null, 6, null);
        }
        return G6.E_2.a;
    }

    private static final G6.E_2 recomposeCheckInUnloadScreen(s_2 $navController, int $changed, l_2 $composer, int $changed2) {
        CheckInUnloadScreen($navController, $composer, L0_2.a($changed | 1));
        return G6.E_2.a;
    }

    /**
     * Draws one tab: a rounded, clickable area whose background color and title font weight both
     * depend on selected. A click is forwarded to onClick through onTabClick.
     */
    public static final void TabItem(final String title, final boolean selected, final a_2 onClick, l_2 composer, final int changed) {
        int dirty;
        t_2.g(title, "title");
        t_2.g(onClick, "onClick");
        l_2 $composer = composer.r(-666461755);
        // Each parameter has its own bit group: title 2/4, selected 16/32, onClick 128/256. A
        // group is filled here only when the caller left it 0.
        if ((changed & 6) == 0) {
            dirty = ($composer.R(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= $composer.c(selected) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= $composer.l(onClick) ? 256 : 128;
        }
        // 147 is 1 + 2 + 16 + 128. The body is skipped only when the masked flags equal 146 (= 2 +
        // 16 + 128) and $composer.v() is true. For example, dirty 146 skips, but dirty 178
        // (selected set to 32) redraws.
        if ((dirty & 147) != 146 || !$composer.v()) {
            if (o_2.H()) {
                o_2.Q(-666461755, dirty, -1, "corp.logistics.matrixmobilescan.talmelio.TabItem (CheckInUnload.kt:68)");
            }
            i_2 tabModifier = e_2.a(i_2.a_5, j0.g_2.c(h_2.o(20)));
            v0_2.a_2 colors = v0_2.b;
            i_2 backgroundModifier = androidx.compose.foundation.a_2.b(tabModifier, selected ? colors.c() : colors.g(), null, 2, null);
            $composer.S(-545256875);
            Object rememberedValue = $composer.f();
            // The click lambda is rebuilt when the onClick group equals 256, or on the sentinel
            // path. With the screen's 390, 384 & 896 is 384, not 256, so only the sentinel path
            // creates it.
            if (((dirty & 896) == 256) || rememberedValue == l_2.a.a()) {
                rememberedValue = (a_2) new a_2() {
                    @Override
                    public final Object invoke() {
                        G6.E_2 result;
                        result = CheckInUnloadKt.onTabClick(onClick);
                        return result;
                    }
                };
                $composer.I(rememberedValue);
            }
            $composer.H();
            i_2 padding = k_2.l(androidx.compose.foundation.c_2.d(backgroundModifier, false, null, null, (a_2) rememberedValue, 7, null), 0.0f, h_2.o(12), 1, null);
            h1.E_2 boxPolicy = androidx.compose.foundation.layout.b_2.h(c_2.a.e(), false);
            int compositeKeyHash = j_2.a($composer, 0);
            y0.x_2 localMap = $composer.D();
            i_2 materialized = K0.h_2.e($composer, padding);
            g_2.a_2 node = g_2.r;
            a_2 factory = node.a();
            if ($composer.w() == null) {
                j_2.c();
            }
            $composer.u();
            if ($composer.m()) {
                $composer.Q(factory);
            } else {
                $composer.F();
            }
            l_2 boxUpdater = D1_2.a($composer);
            D1_2.b(boxUpdater, boxPolicy, node.c());
            D1_2.b(boxUpdater, localMap, node.e());
            p_2 setCompositeKeyHash = node.b();
            if (boxUpdater.m() || !t_2.b(boxUpdater.f(), compositeKeyHash)) {
                boxUpdater.I(compositeKeyHash);
                boxUpdater.o(compositeKeyHash, setCompositeKeyHash);
            }
            D1_2.b(boxUpdater, materialized, node.d());
            androidx.compose.foundation.layout.d_2 boxScope = androidx.compose.foundation.layout.d_2.a;
            v1.p_2.a_2 fontWeights = v1.p_2.w;
            // dirty & 14 forwards only the title's bit group to Q0_2.b. The weight passed is
            // fontWeights.a() when selected and fontWeights.c() otherwise.
            Q0_2.b(title, null, 0L, 0L, null, selected ? fontWeights.a() : fontWeights.c(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, dirty & 14, 0, 131038);
            $composer.O();
            if (o_2.H()) {
                o_2.P();
            }
        } else {
            $composer.A();
        }
        X0_2 endRestartGroup = $composer.y();
        if (endRestartGroup != null) {
            endRestartGroup.a(new p_2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    G6.E_2 result;
                    result = CheckInUnloadKt.recomposeTabItem(title, selected, onClick, changed, (l_2) obj, ((Integer) obj2).intValue());
                    return result;
                }
            });
        }
    }

    /**
     * The indirection reads onClick only when the tab is clicked, not while the tab is drawn.
     */
    private static final G6.E_2 onTabClick(a_2 $onClick) {
        $onClick.invoke();
        return G6.E_2.a;
    }

    private static final G6.E_2 recomposeTabItem(String title, boolean selected, a_2 onClick, int changed, l_2 composer, int changed2) {
        TabItem(title, selected, onClick, composer, L0_2.a(changed | 1));
        return G6.E_2.a;
    }
}
