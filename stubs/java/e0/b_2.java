/*
 * Stand-in: Compose's Arrangement under its letter name: a is Arrangement (e Center, f Start, g Top,
 * n spacedBy), e_2 Horizontal, m_2 Vertical, f_2 HorizontalOrVertical.
 */
package e0;

import androidx.compose.foundation.layout.Arrangement;

public final class b_2 {
    public static final b_2 a = new b_2();

    public interface e_2 extends Arrangement.Horizontal {
    }

    public interface m_2 extends Arrangement.Vertical {
    }

    public interface f_2 extends e_2, m_2, Arrangement.HorizontalOrVertical {
    }

    public static final class Value implements f_2 {
        private final int gravity;

        public Value(int gravity) {
            this.gravity = gravity;
        }

        @Override
        public int getGravity() {
            return gravity;
        }
    }

    public f_2 e() {
        return Arrangement.Center;
    }

    public e_2 f() {
        return Arrangement.Start;
    }

    public m_2 g() {
        return Arrangement.Top;
    }

    public f_2 n(float spacing) {
        return Arrangement.Start;
    }
}
