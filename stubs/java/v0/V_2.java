/* Stand-in: Material 3's MaterialThemeKt under its letter name; a is MaterialTheme(colorScheme, shapes, typography, content). */
package v0;

public final class V_2 {
    @SuppressWarnings("unchecked")
    public static void a(Object colorScheme, Object shapes, Object typography, Object content, y0.l_2 composer,
            int changed, int mask) {
        ((kotlin.jvm.functions.Function2<Object, Object, Object>) content).invoke(composer, 0);
    }
}
