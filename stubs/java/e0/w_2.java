/* Stand-in: Compose's PaddingValues under its letter name; c is calculateTopPadding. */
package e0;

public final class w_2 extends androidx.compose.foundation.layout.PaddingValues {
    public static final w_2 ZERO = new w_2();

    private w_2() {
        super(0, 0, 0, 0);
    }

    public float c() {
        return top;
    }
}
