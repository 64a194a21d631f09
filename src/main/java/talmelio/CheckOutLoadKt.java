/*
 * Builds a tab row with two CheckInUnloadKt.TabItem entries and, below it, one
 * ComponentsKt.styledTextField. Two q0_2 states are shared by the whole tree. selectedTab starts
 * at "Trailer Number" and drives both selected flags and the field label. fieldText starts empty
 * and drives the field value. A tab click writes its own title into selectedTab and an edit writes
 * into fieldText, so switching tabs keeps the typed text.
 */
package talmelio;

import K0.c_2;
import K0.h_2;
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

import y0.D1_2;
import y0.L0_2;
import y0.X0_2;
import y0.j_2;
import y0.l_2;
import y0.n1_2;
import y0.q0_2;

/**
 * Screen with two tabs, "Trip ID" and "Trailer Number", above one text field. Its state is two
 * remembered strings, one for the selected tab and one for the field text.
 */
public abstract class CheckOutLoadKt {
    /**
     * The first test passes only when changed is exactly 0; DashboardCheckOutRoute passes 0, so
     * there the branch depends only on $composer3.v(), and any other changed value always builds
     * the tree.
     */
    public static final void CheckOutLoadScreen(l_2 composer, int changed) {
        l_2 $composer3 = composer.r(-1336229226);
        if (changed == 0 && $composer3.v()) {
            $composer3.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(-1336229226, changed, -1, "corp.logistics.matrixmobilescan.talmelio.CheckOutLoadScreen (CheckOutLoad.kt:17)");
            }
            // Remembered tab selection, "Trailer Number" at first
            $composer3.S(2113915205);
            // Each remembered value is created only when f() returns l_2.a.a() and is then stored
            // with I(). The tab state is read first and the text state second, both before the
            // following H().
            Object rememberedValue = $composer3.f();
            l_2.a_2 composerCompanion = l_2.a;
            if (rememberedValue == composerCompanion.a()) {
                rememberedValue = n1_2.i("Trailer Number", null, 2, null);
                $composer3.I(rememberedValue);
            }
            q0_2 selectedTab = (q0_2) rememberedValue;
            Object rememberedText = $composer3.f();
            if (rememberedText == composerCompanion.a()) {
                rememberedText = n1_2.i("", null, 2, null);
                $composer3.I(rememberedText);
            }
            // The click and edit lambdas below are built only on the pass that creates them, so
            // they capture these two state objects at that time.
            q0_2 fieldText = (q0_2) rememberedText;
            $composer3.H();
            i_2.a_2 modifier = i_2.a_5;
            i_2 fillMaxSize$default = n_2.f(modifier, 0.0f, 1, null);
            b_2 arrangement = b_2.a;
            b_2.m_2 top = arrangement.g();
            c_2.a_2 alignment = c_2.a;
            h1.E_2 columnPolicy = d_2.a(top, alignment.k(), $composer3, 0);
            int $changed2 = j_2.a($composer3, 0);
            y0.x_2 columnLocals = $composer3.D();
            i_2 columnModifier = h_2.e($composer3, fillMaxSize$default);
            g_2.a_2 nodeCompanion = g_2.r;
            a_2 columnFactory = nodeCompanion.a();
            // Each of the three node blocks repeats one sequence: call j_2.c() if w() is null,
            // call u(), then call Q(factory) when m() is true or F() otherwise, then set the
            // policy, locals, hash and modifier through D1_2.b.
            if ($composer3.w() == null) {
                j_2.c();
            }
            $composer3.u();
            if ($composer3.m()) {
                $composer3.Q(columnFactory);
            } else {
                $composer3.F();
            }
            l_2 $composer4 = D1_2.a($composer3);
            D1_2.b($composer4, columnPolicy, nodeCompanion.c());
            D1_2.b($composer4, columnLocals, nodeCompanion.e());
            p_2 setHash = nodeCompanion.b();
            // The hash is written only when m() is true or the stored f() value differs from
            // $changed2, so an equal value skips both I() and o().
            if ($composer4.m() || !t_2.b($composer4.f(), Integer.valueOf($changed2))) {
                $composer4.I(Integer.valueOf($changed2));
                $composer4.o(Integer.valueOf($changed2), setHash);
            }
            D1_2.b($composer4, columnModifier, nodeCompanion.d());
            e0.g_2 columnScope = e0.g_2.a;
            // The value built from 16 sits before the tab row and the one built from 24 after it,
            // both inside the outer column.
            e0.G_2.a(n_2.i(modifier, C1.h_2.o(16)), $composer3, 6);
            // Rounded tab row
            i_2 tabRowModifier = androidx.compose.foundation.a_2.b(e_2.a(k_2.l(n_2.h(modifier, 0.0f, 1, null), C1.h_2.o(16), 0.0f, 2, null), j0.g_2.c(C1.h_2.o(20))), v0_2.b.e(), null, 2, null);
            // The tab row uses arrangement.e() and alignment.l(), while both columns use
            // arrangement.g() and alignment.k().
            h1.E_2 rowPolicy = e0.C_2.b(arrangement.e(), alignment.l(), $composer3, 6);
            int $changed3 = j_2.a($composer3, 0);
            y0.x_2 rowLocals = $composer3.D();
            i_2 rowModifier = h_2.e($composer3, tabRowModifier);
            a_2 rowFactory = nodeCompanion.a();
            if ($composer3.w() == null) {
                j_2.c();
            }
            $composer3.u();
            if ($composer3.m()) {
                $composer3.Q(rowFactory);
            } else {
                $composer3.F();
            }
            l_2 $composer5 = D1_2.a($composer3);
            D1_2.b($composer5, rowPolicy, nodeCompanion.c());
            D1_2.b($composer5, rowLocals, nodeCompanion.e());
            p_2 setHash2 = nodeCompanion.b();
            if ($composer5.m() || !t_2.b($composer5.f(), Integer.valueOf($changed3))) {
                $composer5.I(Integer.valueOf($changed3));
                $composer5.o(Integer.valueOf($changed3), setHash2);
            }
            D1_2.b($composer5, rowModifier, nodeCompanion.d());
            e0.F_2 rowScope = e0.F_2.a;
            // This is an exact string match, so with the initial "Trailer Number" only the second
            // tab starts selected.
            boolean tripIdSelected = t_2.b(readText(selectedTab), "Trip ID");
            $composer3.S(-2075779379);
            Object rememberedValue2 = $composer3.f();
            if (rememberedValue2 == composerCompanion.a()) {
                // The handler writes "Trip ID" into selectedTab, which changes what readText
                // returns for both selected flags and for the field label.
                rememberedValue2 = (a_2) () -> clearTripId(selectedTab);
                $composer3.I(rememberedValue2);
            }
            a_2 onTripIdClick = (a_2) rememberedValue2;
            $composer3.H();
            CheckInUnloadKt.TabItem("Trip ID", tripIdSelected, onTripIdClick, $composer3, 390);
            boolean trailerNumberSelected = t_2.b(readText(selectedTab), "Trailer Number");
            $composer3.S(-2075774700);
            Object rememberedValue3 = $composer3.f();
            if (rememberedValue3 == composerCompanion.a()) {
                // Same pattern for the second tab, writing "Trailer Number"; neither handler
                // touches fieldText.
                rememberedValue3 = (a_2) () -> clearTrailerNumber(selectedTab);
                $composer3.I(rememberedValue3);
            }
            a_2 onTrailerNumberClick = (a_2) rememberedValue3;
            $composer3.H();
            CheckInUnloadKt.TabItem("Trailer Number", trailerNumberSelected, onTrailerNumberClick, $composer3, 390);
            // O() closes the tab row, so the field column that follows is a sibling of the row
            // inside the outer column.
            $composer3.O();
            e0.G_2.a(n_2.i(modifier, C1.h_2.o(24)), $composer3, 6);
            // Input field for the selected tab
            i_2 fieldPadding = k_2.l(modifier, C1.h_2.o(16), 0.0f, 2, null);
            h1.E_2 fieldPolicy = d_2.a(arrangement.g(), alignment.k(), $composer3, 0);
            int $changed4 = j_2.a($composer3, 0);
            y0.x_2 fieldLocals = $composer3.D();
            i_2 fieldModifier = h_2.e($composer3, fieldPadding);
            a_2 fieldFactory = nodeCompanion.a();
            if ($composer3.w() == null) {
                j_2.c();
            }
            $composer3.u();
            if ($composer3.m()) {
                $composer3.Q(fieldFactory);
            } else {
                $composer3.F();
            }
            l_2 $composer6 = D1_2.a($composer3);
            D1_2.b($composer6, fieldPolicy, nodeCompanion.c());
            D1_2.b($composer6, fieldLocals, nodeCompanion.e());
            p_2 setHash3 = nodeCompanion.b();
            if ($composer6.m() || !t_2.b($composer6.f(), Integer.valueOf($changed4))) {
                $composer6.I(Integer.valueOf($changed4));
                $composer6.o(Integer.valueOf($changed4), setHash3);
            }
            D1_2.b($composer6, fieldModifier, nodeCompanion.d());
            // The value reads the field text state and the label reads the selected tab.
            String value = readText(fieldText);
            // The same label string is passed as both the first and the second argument of
            // styledTextField.
            String label = readText(selectedTab);
            i_2 fillMaxWidth$default = n_2.h(modifier, 0.0f, 1, null);
            $composer3.S(-2075763528);
            Object rememberedValue4 = $composer3.f();
            if (rememberedValue4 == composerCompanion.a()) {
                // Each edit first stores the new text in fieldText and then returns
                // onTextChanged's result.
                rememberedValue4 = (S6.l_2) text -> {
                    setFieldValue(fieldText, (String) text);
                    return onTextChanged((String) text);
                };
                $composer3.I(rememberedValue4);
            }
            S6.l_2 onValueChange = (S6.l_2) rememberedValue4;
            $composer3.H();
            // The field gets a value built by n_2.h from the bare modifier, while the horizontal
            // padding from k_2.l sits on the enclosing column.
            ComponentsKt.styledTextField(label, label, value, fillMaxWidth$default, onValueChange, null, $composer3, 28032, 32);
            // These two O() calls close the field column and then the outer column, matching the
            // two u() calls still open.
            $composer3.O();
            $composer3.O();
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
        // When y() returns a non-null X0_2, it receives a lambda that reruns the screen through
        // previewCheckOutLoad with the same changed value.
        X0_2 endRestartGroup = $composer3.y();
        if (endRestartGroup != null) {
            endRestartGroup.a((restartComposer, flags) -> previewCheckOutLoad(changed, (l_2) restartComposer, (Integer) flags));
        }
    }

    /**
     * Casts the held value to String, so a non-String value throws ClassCastException.
     */
    private static final String readText(q0_2 state) {
        return (String) state.getValue();
    }

    /**
     * Hands the text to t_2.g under the name "it" and returns G6.E_2.a, which becomes the edit
     * handler's result.
     */
    private static final G6.E_2 onTextChanged(String it) {
        t_2.g(it, "it");
        return G6.E_2.a;
    }

    /**
     * Tab clicks and text edits all write through this one setValue call.
     */
    private static final void setFieldValue(q0_2 state, String value) {
        state.setValue(value);
    }

    /**
     * Sets the state to "Trip ID", not to an empty string. This one write selects the tab.
     */
    private static final G6.E_2 clearTripId(q0_2 state) {
        setFieldValue(state, "Trip ID");
        return G6.E_2.a;
    }

    /**
     * Mirror of clearTripId for the second tab: it writes "Trailer Number", not an empty string,
     * into selectedTab.
     */
    private static final G6.E_2 clearTrailerNumber(q0_2 state) {
        setFieldValue(state, "Trailer Number");
        return G6.E_2.a;
    }

    /**
     * Bit 1 is set before L0_2.a, so 0 becomes 0 | 1 = 1 and 6 becomes 7.
     */
    private static final G6.E_2 previewCheckOutLoad(int i, l_2 composer, int i2) {
        CheckOutLoadScreen(composer, L0_2.a(i | 1));
        return G6.E_2.a;
    }
}
