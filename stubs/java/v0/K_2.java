/* Stand-in: Material 3's FloatingActionButtonDefaults under its letter name: a is the object (a = elevation), c $stable. */
package v0;

public final class K_2 {
    public static final K_2 a = new K_2();
    public static final int c = 0;

    public L_2 a(float elevation, float pressed, float focused, float hovered, y0.l_2 composer, int changed, int mask) {
        return new L_2();
    }
}
