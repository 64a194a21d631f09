/* Stand-in: Material 3's ButtonDefaults under its letter name: a is the object, o $stable, c buttonElevation. */
package v0;

public final class f_2 {
    public static final f_2 a = new f_2();
    public static final int o = 0;

    public g_2 c(float elevation, float pressed, float focused, float hovered, float disabled, y0.l_2 composer,
            int changed, int mask) {
        return new g_2(elevation);
    }
}
