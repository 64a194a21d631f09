/* Stand-in: Compose's ImageVector under its letter name; k is ImageVector.Companion. */
package X0;

public class d_2 extends androidx.compose.ui.graphics.vector.ImageVector {
    public static final Object k = new Object();

    public d_2(String name, int resId) {
        super(name, resId);
    }
}
