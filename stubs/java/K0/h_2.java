/* Stand-in: Compose's ComposedModifierKt under its letter name; e is materializeModifier (nothing to materialize). */
package K0;

public final class h_2 {
    public static i_2 e(y0.l_2 composer, Object modifier) {
        return modifier instanceof i_2 ? (i_2) modifier : i_2.a_5;
    }
}
