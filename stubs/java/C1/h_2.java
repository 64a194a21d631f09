/* Stand-in: Compose's Dp under its letter name; o is Dp.constructor-impl (a dp value is its float). */
package C1;

public final class h_2 {
    public static float o(float value) {
        return value;
    }
}
