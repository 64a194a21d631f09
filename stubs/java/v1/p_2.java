/* Stand-in: Compose's FontWeight under its letter name; w is FontWeight.Companion (a Bold, c Normal). */
package v1;

import androidx.compose.ui.text.font.FontWeight;

public final class p_2 {
    public static final a_2 w = new a_2();

    public static final class a_2 {
        public FontWeight a() {
            return FontWeight.Bold;
        }

        public FontWeight c() {
            return FontWeight.Normal;
        }
    }
}
