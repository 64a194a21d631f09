/* Stand-in for Compose's TextStyle (androidx.compose.ui.text): size in sp and weight; q1.O_2 is this type. */
package androidx.compose.ui.text;

import androidx.compose.ui.text.font.FontWeight;

public class TextStyle {
    public final float sp;
    public final FontWeight weight;

    public TextStyle(float sp, FontWeight weight) {
        this.sp = sp;
        this.weight = weight;
    }
}
