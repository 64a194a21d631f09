/*
 * Stand-in for the Compose snapshot system's read and write observation (androidx.compose.runtime):
 * remembers the restart groups that read a state and invalidates them when it changes.
 */
package androidx.compose.runtime;

import java.util.ArrayList;

public class StateObject {
    private final ArrayList<Object> readers = new ArrayList<>();

    public final void read() {
        Object scope = ComposerImpl.readScope();
        if (scope != null && !readers.contains(scope)) readers.add(scope);
    }

    /** A change made by the composition itself (a new lambda block): no pass of its own. */
    public final void replaced() {
        if (!readers.isEmpty()) ComposerImpl.invalidate(readers, false);
    }

    public final void changed() {
        if (!readers.isEmpty()) ComposerImpl.invalidate(readers, true);
    }
}
