/* Stand-in: Material 3's TextKt under its letter name; b is Text(text, modifier, color, fontSize, ..., style). */
package v0;

import androidx.compose.ui.node.Views;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

public final class Q0_2 {
    /**
     * Letter spacing, line height, decoration, overflow and line limits are ignored here, unlike
     * Compose.
     */
    public static void b(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            Object fontFamily, long letterSpacing, Object decoration, Object textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, Object style, y0.l_2 composer,
            int changed, int changed1, int mask) {
        TextStyle s = (TextStyle) style;
        float sp = fontSize > 0 ? fontSize : s != null ? s.sp : 0;
        boolean bold = fontWeight != null ? ((FontWeight) fontWeight).isBold() : s != null && s.weight.isBold();
        int gravity = textAlign != null ? ((B1.j_2) textAlign).gravity : 0;
        Views.text(text, modifier, (int) color, sp, bold, gravity);
    }
}
