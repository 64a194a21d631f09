/*
 * Stand-in for the Compose runtime's composer and recomposer (androidx.compose.runtime, not served here).
 * It runs a composition for real: each group keeps its remembered slots and child groups by position,
 * a state read records the restart group that read it, a write from outside the composition marks
 * those groups invalid and recomposes them on the main thread through the lambda each group left in
 * endRestartGroup. Skipping is honoured (skipToGroupEnd keeps the group and recomposes only its
 * invalid children); a state write made while composing reaches the groups that read it in a
 * following pass, and a chain of such passes is cut short, so it cannot loop.
 * Each node is a plain Android view (LayoutNode); after a node's children are composed its view
 * children are put in the same order.
 */
package androidx.compose.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.compose.ui.node.LayoutNode;

import java.util.ArrayList;
import java.util.List;

public final class ComposerImpl implements Composer {
    static final Object EMPTY = new Object() {
        @Override
        public String toString() {
            return "Empty";
        }
    };
    static final int ROOT = 0, RESTART = 1, REPLACE = 2, NODE = 3;

    /** A group of the slot tree: remembered values and child groups in the order they were composed. */
    public static final class Group {
        final int key, kind;
        final Group parent;
        final ArrayList<Object> entries = new ArrayList<>();
        boolean fresh = true, invalid, ranInvalid, disposed;
        LayoutNode node;
        S6.p_2 restart;

        Group(int key, int kind, Group parent) {
            this.key = key;
            this.kind = kind;
            this.parent = parent;
        }
    }

    /** Something remembered that must let go when its group leaves the composition. */
    public interface Forgettable {
        void forget();
    }

    private static final java.util.Map<ComposerImpl, Boolean> active = new java.util.WeakHashMap<>();
    private static final Runnable RECOMPOSE = () -> {
        for (ComposerImpl c : new ArrayList<>(active.keySet())) c.recompose();
    };
    private static ComposerImpl current;

    public final Context context;
    private final Group root;
    private Group group;
    private int cursor;
    private int[] cursors = new int[64];
    private int depth;

    public ComposerImpl(ViewGroup host) {
        context = host.getContext();
        root = new Group(0, ROOT, null);
        root.node = LayoutNode.host(host);
        root.fresh = false;
    }

    /** The composer now composing, for the calls made without one (the Kotlin face). */
    public static ComposerImpl current() {
        if (current == null) throw new IllegalStateException("not composing");
        return current;
    }

    /** Disposes the composition when the activity hosting it is destroyed. */
    public void disposeWith(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof androidx.lifecycle.LifecycleOwner)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof androidx.lifecycle.LifecycleOwner) {
            ((androidx.lifecycle.LifecycleOwner) context).getLifecycle().addObserver(
                    (androidx.lifecycle.LifecycleEventObserver) (owner, event) -> {
                        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) dispose();
                    });
        }
    }

    /** Composes content (a Function2 taking the composer and the changed flags) into the host. */
    public void setContent(kotlin.jvm.functions.Function2<Object, Object, Object> content) {
        disposeChildren(root, 0);
        active.put(this, Boolean.TRUE);
        chained = 0;
        S6.p_2[] restart = new S6.p_2[1];
        restart[0] = (c, force) -> {
            r(0);
            content.invoke(this, 1);
            y().a(restart[0]);
            return G6.E_2.a;
        };
        compose(() -> {
            group = root;
            cursor = 0;
            restart[0].invoke(this, 1);
        });
        sync(root);
    }

    public void dispose() {
        active.remove(this);
        disposeChildren(root, 0);
        sync(root);
    }

    private void compose(Runnable body) {
        ComposerImpl saved = current;
        current = this;
        try {
            body.run();
        } finally {
            current = saved;
        }
        if (current == null && writtenWhileComposing) {
            writtenWhileComposing = false;
            if (chained++ < 8) schedule();
        }
    }

    // ---- groups

    private void start(int key, int kind) {
        ArrayList<Object> e = group.entries;
        Group g = null;
        for (int j = cursor; j < e.size() && e.get(j) instanceof Group; j++) {
            Group c = (Group) e.get(j);
            if (c.key == key && c.kind == kind && !c.disposed) {
                for (int k = j - 1; k >= cursor; k--) dispose(e.remove(k));
                g = c;
                break;
            }
        }
        if (g == null) {
            g = new Group(key, kind, group);
            e.add(cursor, g);
        }
        if (depth == cursors.length) cursors = java.util.Arrays.copyOf(cursors, depth * 2);
        cursors[depth++] = cursor + 1;
        group = g;
        cursor = 0;
    }

    private void end() {
        disposeChildren(group, cursor);
        group.fresh = false;
        group = group.parent;
        cursor = cursors[--depth];
    }

    private void disposeChildren(Group g, int from) {
        for (int k = g.entries.size() - 1; k >= from; k--) dispose(g.entries.remove(k));
    }

    private static void dispose(Object o) {
        if (o instanceof Group) {
            Group g = (Group) o;
            g.disposed = true;
            for (Object c : g.entries) dispose(c);
            if (g.node != null) g.node.dispose();
        } else if (o instanceof Forgettable) {
            ((Forgettable) o).forget();
        }
    }

    /** Starts a replace group (for the stand-in's own composables). */
    public void startGroup(int key) {
        start(key, REPLACE);
    }

    public void endGroup() {
        end();
    }

    @Override
    public y0.l_2 r(int key) {
        start(key, RESTART);
        group.ranInvalid = group.invalid;
        group.invalid = false;
        return this;
    }

    @Override
    public y0.X0_2 y() {
        Group g = group;
        end();
        return block -> g.restart = block;
    }

    @Override
    public void S(int key) {
        start(key, REPLACE);
    }

    @Override
    public void H() {
        end();
    }

    @Override
    public void u() {
        start(125, NODE);
    }

    @Override
    public void Q(S6.a_2 factory) {
        group.node = (LayoutNode) factory.invoke();
    }

    @Override
    public void F() {
    }

    @Override
    public void O() {
        disposeChildren(group, cursor);
        sync(group);
        end();
    }

    /** Starts a node group whose node the stand-in makes itself; returns the node (new or kept). */
    public LayoutNode startNode(int key, kotlin.jvm.functions.Function0<LayoutNode> factory) {
        start(key, NODE);
        if (group.node == null) group.node = factory.invoke();
        return group.node;
    }

    public void endNode() {
        O();
    }

    @Override
    public boolean m() {
        return group.fresh;
    }

    @Override
    public Object f() {
        if (group.fresh) return EMPTY;
        ArrayList<Object> e = group.entries;
        if (cursor < e.size() && !(e.get(cursor) instanceof Group)) return e.get(cursor++);
        e.add(cursor++, EMPTY);
        return EMPTY;
    }

    @Override
    public void I(Object value) {
        if (group.fresh) group.entries.add(cursor++, value);
        else group.entries.set(cursor - 1, value);
    }

    @Override
    public boolean R(Object value) {
        Object old = f();
        if (old == EMPTY || !java.util.Objects.equals(old, value)) {
            I(value);
            return true;
        }
        return false;
    }

    @Override
    public boolean l(Object value) {
        if (f() != value) {
            I(value);
            return true;
        }
        return false;
    }

    @Override
    public boolean c(boolean value) {
        return R(value);
    }

    @Override
    public boolean i(int value) {
        return R(value);
    }

    /** remember: the block's value is made once per group position. */
    public Object remember(kotlin.jvm.functions.Function0<?> make) {
        Object v = f();
        if (v == EMPTY) {
            v = make.invoke();
            I(v);
        }
        return v;
    }

    @Override
    public boolean v() {
        Group s = scope();
        return !group.fresh && s != null && !s.ranInvalid;
    }

    @Override
    public void A() {
        recomposeInvalid(group);
        cursor = group.entries.size();
    }

    @Override
    public y0.x_2 D() {
        return y0.x_2.a;
    }

    @Override
    public Object w() {
        return this;
    }

    @Override
    public void o(Object value, S6.p_2 block) {
        block.invoke(group.node, value);
    }

    // ---- scopes and recomposition

    private Group scope() {
        Group g = group;
        while (g != null && g.kind != RESTART) g = g.parent;
        return g;
    }

    /** Called by a state read: the restart group now composing depends on the state. */
    static Object readScope() {
        return current == null ? null : current.scope();
    }

    /**
     * Marks the groups that read a state invalid and schedules a recomposition. A write made while
     * composing is seen by the groups composed after it; the groups composed before it run again in a
     * following pass, and such passes stop after a few in a row, so a group that writes what it reads
     * cannot loop.
     */
    static void invalidate(List<Object> readers, boolean followUp) {
        for (Object o : readers) ((Group) o).invalid = !((Group) o).disposed;
        readers.clear();
        if (current == null) {
            chained = 0;
            schedule();
        } else if (followUp) {
            writtenWhileComposing = true;
        }
    }

    private static boolean writtenWhileComposing;
    private static int chained;

    private static void schedule() {
        Handler main = new Handler(Looper.getMainLooper());
        main.removeCallbacks(RECOMPOSE);
        main.post(RECOMPOSE);
    }

    /** Recomposes every invalid restart group of the composition. */
    public void recompose() {
        compose(() -> recomposeInvalid(root));
    }

    private void recomposeInvalid(Group g) {
        for (int k = 0; k < g.entries.size(); k++) {
            Object o = g.entries.get(k);
            if (!(o instanceof Group)) continue;
            Group c = (Group) o;
            if (c.kind == RESTART && c.invalid && c.restart != null) restart(c);
            else recomposeInvalid(c);
        }
    }

    private void restart(Group g) {
        Group savedGroup = group;
        int savedCursor = cursor, savedDepth = depth;
        group = g.parent;
        cursor = group.entries.indexOf(g);
        g.restart.invoke(this, 1);
        group = savedGroup;
        cursor = savedCursor;
        depth = savedDepth;
        Group n = g.parent;
        while (n.node == null) n = n.parent;
        sync(n);
    }

    // ---- nodes

    private void sync(Group nodeGroup) {
        ArrayList<LayoutNode> children = new ArrayList<>();
        collect(nodeGroup, children);
        nodeGroup.node.setChildren(children);
    }

    private static void collect(Group g, List<LayoutNode> out) {
        for (Object o : g.entries) {
            if (!(o instanceof Group)) continue;
            Group c = (Group) o;
            if (c.node != null) out.add(c.node);
            else collect(c, out);
        }
    }
}
