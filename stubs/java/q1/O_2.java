/* Stand-in: Compose's TextStyle under its letter name. */
package q1;

public final class O_2 extends androidx.compose.ui.text.TextStyle {
    public O_2(float sp, androidx.compose.ui.text.font.FontWeight weight) {
        super(sp, weight);
    }
}
