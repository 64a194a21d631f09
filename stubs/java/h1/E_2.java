/* Stand-in: Compose's MeasurePolicy under its letter name: which layout a node is (column, row, box) and how it places its children. */
package h1;

public final class E_2 {
    public final int kind, gravity;

    public E_2(int kind, int gravity) {
        this.kind = kind;
        this.gravity = gravity;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof E_2 && ((E_2) o).kind == kind && ((E_2) o).gravity == gravity;
    }

    @Override
    public int hashCode() {
        return kind * 31 + gravity;
    }
}
