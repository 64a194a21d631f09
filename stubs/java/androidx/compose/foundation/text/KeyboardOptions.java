/* Stand-in for Compose's KeyboardOptions (androidx.compose.foundation.text): the keyboard type; k0.v_2 is this type under its letter name. */
package androidx.compose.foundation.text;

public class KeyboardOptions {
    public static final KeyboardOptions Default = new KeyboardOptions(w1.y_2.TEXT);
    public final int keyboardType;

    public KeyboardOptions(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public boolean isNumber() {
        return keyboardType == w1.y_2.NUMBER;
    }
}
