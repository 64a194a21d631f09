/* Stand-in for Compose's SnapshotStateList (androidx.compose.runtime.snapshots): a list whose reads and writes are observed. */
package androidx.compose.runtime.snapshots;

import androidx.compose.runtime.StateObject;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Unlike Compose's SnapshotStateList, writes are not kept in snapshots: each add, set or remove
 * calls StateObject.changed at once.
 */
public final class SnapshotStateList<T> extends AbstractList<T> {
    private final ArrayList<T> items = new ArrayList<>();
    private final StateObject state = new StateObject();

    @Override
    public T get(int index) {
        state.read();
        return items.get(index);
    }

    @Override
    public int size() {
        state.read();
        return items.size();
    }

    @Override
    public boolean add(T element) {
        add(items.size(), element);
        return true;
    }

    @Override
    public void add(int index, T element) {
        items.add(index, element);
        modCount++;
        state.changed();
    }

    @Override
    public T set(int index, T element) {
        T old = items.set(index, element);
        state.changed();
        return old;
    }

    @Override
    public T remove(int index) {
        T old = items.remove(index);
        modCount++;
        state.changed();
        return old;
    }
}
