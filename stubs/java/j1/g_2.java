/*
 * Stand-in: Compose's ComposeUiNode under its letter name: r is its Companion, whose a makes a layout node and
 * b..e are the setters the Updater applies (key hash, measure policy, modifier, composition locals).
 */
package j1;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.node.LayoutNode;

public final class g_2 {
    public static final a_2 r = new a_2();

    public static final class a_2 {
        private final S6.a_2 constructor = () -> new LayoutNode(ComposerImpl.current().context);
        private final S6.p_2 none = (node, value) -> G6.E_2.a;
        private final S6.p_2 policy = (node, value) -> {
            h1.E_2 p = (h1.E_2) value;
            ((LayoutNode) node).setLayout(p.kind, p.gravity);
            return G6.E_2.a;
        };
        private final S6.p_2 modifier = (node, value) -> {
            ((LayoutNode) node).setModifier(value);
            return G6.E_2.a;
        };

        public S6.a_2 a() {
            return constructor;
        }

        public S6.p_2 b() {
            return none;
        }

        public S6.p_2 c() {
            return policy;
        }

        public S6.p_2 d() {
            return modifier;
        }

        public S6.p_2 e() {
            return none;
        }
    }
}
