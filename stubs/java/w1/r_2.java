/* Stand-in: Compose's ImeAction under its letter name; b is its Companion (b = Done). */
package w1;

public final class r_2 {
    public static final a_2 b = new a_2();

    public static final class a_2 {
        public int b() {
            return 7;
        }
    }
}
