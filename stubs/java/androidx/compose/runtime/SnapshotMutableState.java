/* Stand-in for Compose's mutableStateOf state (androidx.compose.runtime): equal values are no change. */
package androidx.compose.runtime;

public final class SnapshotMutableState extends StateObject implements y0.q0_2 {
    private Object value;

    public SnapshotMutableState(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        read();
        return value;
    }

    @Override
    public void setValue(Object value) {
        if (java.util.Objects.equals(this.value, value)) return;
        this.value = value;
        changed();
    }
}
