/* Stand-in: Compose's PointerButtons under its letter name; c is isPrimaryPressed (a touch presses no button and counts as primary). */
package d1;

import android.view.MotionEvent;

public final class r_2 {
    public static boolean c(int buttons) {
        return (buttons & (MotionEvent.BUTTON_PRIMARY | MotionEvent.BUTTON_STYLUS_PRIMARY)) != 0 || buttons == 0;
    }
}
