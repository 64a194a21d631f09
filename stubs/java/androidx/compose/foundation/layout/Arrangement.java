/*
 * Stand-in for Compose's Arrangement (androidx.compose.foundation.layout, not served here): an arrangement is
 * the gravity a LinearLayout gives its children. e0.b_2 is the same thing under its letter name.
 */
package androidx.compose.foundation.layout;

import android.view.Gravity;

public interface Arrangement {
    interface Horizontal {
        int getGravity();
    }

    interface Vertical {
        int getGravity();
    }

    interface HorizontalOrVertical extends Horizontal, Vertical {
    }

    e0.b_2.Value Center = new e0.b_2.Value(Gravity.CENTER);
    e0.b_2.Value SpaceBetween = new e0.b_2.Value(Gravity.NO_GRAVITY);
    e0.b_2.Value Start = new e0.b_2.Value(Gravity.NO_GRAVITY);
    e0.b_2.Value Top = new e0.b_2.Value(Gravity.NO_GRAVITY);
}
