/*
 * Stand-in for Compose's Alignment (androidx.compose.ui, not served here): an alignment is the Android gravity
 * it stands for. K0.c_2 is the same type under its letter name.
 */
package androidx.compose.ui;

import android.view.Gravity;

public interface Alignment {
    int getGravity();

    interface Horizontal {
        int getGravity();
    }

    interface Vertical {
        int getGravity();
    }

    K0.c_2.Value Center = new K0.c_2.Value(Gravity.CENTER);
    K0.c_2.Value TopStart = new K0.c_2.Value(Gravity.TOP | Gravity.START);
    K0.c_2.Value Start = new K0.c_2.Value(Gravity.START);
    K0.c_2.Value CenterHorizontally = new K0.c_2.Value(Gravity.CENTER_HORIZONTAL);
    K0.c_2.Value Top = new K0.c_2.Value(Gravity.TOP);
    K0.c_2.Value CenterVertically = new K0.c_2.Value(Gravity.CENTER_VERTICAL);
}
