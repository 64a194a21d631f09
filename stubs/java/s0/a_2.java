/* Stand-in: the Material icon ArrowForward under its letter name (drawn as a plain placeholder shape). */
package s0;

public final class a_2 {
    private static final X0.d_2 ICON = new X0.d_2("ArrowForward", 0);

    public static X0.d_2 a(r0.a_2 icons) {
        return ICON;
    }
}
