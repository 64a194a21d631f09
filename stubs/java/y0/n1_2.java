/* Stand-in: Compose's SnapshotStateKt (androidx.compose.runtime): f is mutableStateListOf, i mutableStateOf$default. */
package y0;

import androidx.compose.runtime.SnapshotMutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class n1_2 {
    public static SnapshotStateList<Object> f() {
        return new SnapshotStateList<>();
    }

    public static q0_2 i(Object value, Object policy, int mask, Object marker) {
        // The policy is ignored, unlike Compose.
        return new SnapshotMutableState(value);
    }
}
