/*
 * Stand-in: Compose's Color under its letter name; b is Color.Companion whose getters give ARGB longs:
 * a Black, b Blue, c Cyan, e Gray, g LightGray, i White.
 */
package R0;

import androidx.compose.ui.graphics.Color;

public final class v0_2 {
    public static final a_2 b = new a_2();

    public static final class a_2 {
        public long a() {
            return Color.Black.getArgb();
        }

        public long b() {
            return Color.Blue.getArgb();
        }

        public long c() {
            return Color.Cyan.getArgb();
        }

        public long e() {
            return Color.Gray.getArgb();
        }

        public long g() {
            return Color.LightGray.getArgb();
        }

        public long i() {
            return Color.White.getArgb();
        }
    }
}
