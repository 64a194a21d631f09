/*
 * Stand-in: Compose's Alignment under its letter name: a is Alignment.Companion (e Center, g CenterHorizontally,
 * i CenterVertically, k Start, l Top, o TopStart), b_2 Alignment.Horizontal, c_3 Alignment.Vertical.
 */
package K0;

import androidx.compose.ui.Alignment;

public interface c_2 extends Alignment {
    a_2 a = new a_2();

    interface b_2 extends Alignment.Horizontal {
    }

    interface c_3 extends Alignment.Vertical {
    }

    final class Value implements c_2, b_2, c_3 {
        private final int gravity;

        public Value(int gravity) {
            this.gravity = gravity;
        }

        @Override
        public int getGravity() {
            return gravity;
        }
    }

    final class a_2 {
        public c_2 e() {
            return Center;
        }

        public b_2 g() {
            return CenterHorizontally;
        }

        public c_3 i() {
            return CenterVertically;
        }

        public b_2 k() {
            return Start;
        }

        public c_3 l() {
            return Top;
        }

        public c_2 o() {
            return TopStart;
        }
    }
}
