/* Stand-in: Compose's Updater (androidx.compose.runtime): a is its constructor, b set (applies a value to the node when it changed). */
package y0;

public final class D1_2 {
    public static l_2 a(l_2 composer) {
        return composer;
    }

    public static void b(l_2 composer, Object value, S6.p_2 block) {
        if (composer.m() || !java.util.Objects.equals(composer.f(), value)) {
            composer.I(value);
            composer.o(value, block);
        }
    }
}
