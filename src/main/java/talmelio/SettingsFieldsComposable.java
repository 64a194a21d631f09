/*
 * Composes a layout node holding an alias text field followed by a menu button, building the node
 * inline the same way the quarantine screen does. Both callbacks are created once and reused
 * through the composer's stored value. The alias callback drops the typed text, and the menu
 * callback only calls v0_2.b.b(). The button's icon comes from
 * SettingsComposableSingletons.getMenuIcon(), whose content is MenuIconComposable.
 */
package talmelio;

import K0.c_2;
import K0.h_2;
import K0.i_2;

import R0.v0_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import androidx.compose.foundation.layout.n_2;

import e0.b_2;

import j1.g_2;

import v0.Q_2;

import y0.D1_2;
import y0.j_2;
import y0.l_2;

final class SettingsFieldsComposable implements p_2 {
    public static final SettingsFieldsComposable INSTANCE = new SettingsFieldsComposable();

    SettingsFieldsComposable() {
    }

    /**
     * The new text is discarded and no state changes, so typing does not alter the value passed to
     * the field.
     */
    private static final G6.E_2 onAliasChange(String it) {
        t_2.g(it, "it");
        return G6.E_2.a;
    }

    /**
     * Calls v0_2.b.b() and returns unit, whatever that call yields.
     */
    private static final G6.E_2 onMenuClick() {
        v0_2.b.b();
        return G6.E_2.a;
    }

    public final void invoke(l_2 $composer, int $changed) {
        // Bits 0–1 equal to 2, with $composer.v() true, skip the whole node and both children via
        // $composer.A().
        if (($changed & 3) != 2 || !$composer.v()) {
            if (y0.o_2.H()) {
                y0.o_2.Q(-24734165, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$SettingsKt.lambda-2.<anonymous> (Settings.kt:81)");
            }
            b_2.f_2 horizontalArrangement = b_2.a.e();
            c_2.c_3 verticalAlignment = c_2.a.i();
            i_2.a_2 modifier = i_2.a_5;
            h1.E_2 measurePolicy = e0.C_2.b(horizontalArrangement, verticalAlignment, $composer, 54);
            int compositeKeyHash = j_2.a($composer, 0);
            y0.x_2 compositionLocalMap = $composer.D();
            i_2 materializedModifier = h_2.e($composer, modifier);
            g_2.a_2 companion = g_2.r;
            a_2 factory = companion.a();
            // As in the quarantine screen, j_2.c() is called when $composer.w() is null, before
            // u() starts the node.
            if ($composer.w() == null) {
                j_2.c();
            }
            $composer.u();
            // A new node is built from the factory only when m() is true; otherwise F() is called
            // and the existing node is updated.
            if ($composer.m()) {
                $composer.Q(factory);
            } else {
                $composer.F();
            }
            l_2 updaterComposer = D1_2.a($composer);
            D1_2.b(updaterComposer, measurePolicy, companion.c());
            D1_2.b(updaterComposer, compositionLocalMap, companion.e());
            p_2 setCompositeKeyHash = companion.b();
            // The hash is rewritten only on insertion or when the stored value differs from the
            // current compositeKeyHash.
            if (updaterComposer.m() || !t_2.b(updaterComposer.f(), compositeKeyHash)) {
                updaterComposer.I(compositeKeyHash);
                updaterComposer.o(compositeKeyHash, setCompositeKeyHash);
            }
            D1_2.b(updaterComposer, materializedModifier, companion.d());
            e0.F_2 rowScope = e0.F_2.a;
            // Only the text field gets the 0.8 modifier from n_2.g; the button is passed null for
            // its modifier.
            i_2 modifier2 = n_2.g(modifier, 0.8F);
            // Key 608398463 brackets the alias callback lookup. A lambda is created only when
            // $composer.f() returns l_2.a.a(), and the matching H() closes the bracket before the
            // field is emitted.
            $composer.S(608398463);
            Object rememberedAliasChange = $composer.f();
            l_2.a_2 composerCompanion = l_2.a;
            if (rememberedAliasChange == composerCompanion.a()) {
                rememberedAliasChange = (S6.l_2) value -> onAliasChange((String) value);
                $composer.I(rememberedAliasChange);
            }
            S6.l_2 onAliasChanged = (S6.l_2) rememberedAliasChange;
            $composer.H();
            // The third argument is the empty string, and nothing here changes it, since
            // onAliasChanged drops every input.
            ComponentsKt.styledTextField("Location", "Alias", "", modifier2, onAliasChanged, null, $composer, 28086, 32);
            // A second bracket, with key 608402287, does the same lookup for the menu callback,
            // reusing composerCompanion for the empty-value check.
            $composer.S(608402287);
            Object rememberedMenuClick = $composer.f();
            if (rememberedMenuClick == composerCompanion.a()) {
                rememberedMenuClick = (a_2) () -> onMenuClick();
                $composer.I(rememberedMenuClick);
            }
            a_2 onMenuClicked = (a_2) rememberedMenuClick;
            $composer.H();
            // The button content is the shared menu icon, so this lambda depends on
            // SettingsComposableSingletons having initialised menuIcon before it runs.
            Q_2.a(onMenuClicked, null, false, null, null, SettingsComposableSingletons.INSTANCE.getMenuIcon(), $composer, 196614, 30);
            // O() runs after both children are emitted, closing the node started by u().
            $composer.O();
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        } else {
            $composer.A();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((l_2) obj, ((Number) obj2).intValue());
        return G6.E_2.a;
    }
}
