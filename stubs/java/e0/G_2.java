/* Stand-in: Compose's SpacerKt under its letter name; a is Spacer(modifier). */
package e0;

public final class G_2 {
    public static void a(Object modifier, y0.l_2 composer, int changed) {
        androidx.compose.ui.node.Views.spacer(modifier);
    }
}
