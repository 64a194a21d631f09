/* Stand-in: Compose's TextAlign under its letter name: b is TextAlign.Companion (f = Start), h box-impl. */
package B1;

public final class j_2 {
    public static final a_2 b = new a_2();
    public final int gravity;

    private j_2(int gravity) {
        this.gravity = gravity;
    }

    public static j_2 h(int gravity) {
        return new j_2(gravity);
    }

    public static final class a_2 {
        public int f() {
            return android.view.Gravity.START;
        }
    }
}
