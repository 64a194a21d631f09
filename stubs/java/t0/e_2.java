/* Stand-in: the Material icon Menu under its letter name (drawn as a plain placeholder shape). */
package t0;

public final class e_2 {
    private static final X0.d_2 ICON = new X0.d_2("Menu", 0);

    public static X0.d_2 a(Object icons) {
        return ICON;
    }
}
