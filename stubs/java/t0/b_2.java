/* Stand-in: the Material icon Camera under its letter name (drawn as a plain placeholder shape). */
package t0;

public final class b_2 {
    private static final X0.d_2 ICON = new X0.d_2("Camera", 0);

    public static X0.d_2 a(Object icons) {
        return ICON;
    }
}
