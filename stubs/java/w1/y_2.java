/* Stand-in: Compose's KeyboardType under its letter name; b is its Companion (d = Number). */
package w1;

public final class y_2 {
    public static final int TEXT = 1, NUMBER = 3;
    public static final a_2 b = new a_2();

    public static final class a_2 {
        public int d() {
            return NUMBER;
        }
    }
}
