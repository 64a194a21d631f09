/* Stand-in: Material 3's TabPosition under its letter name: which of how many tabs. */
package v0;

public final class I0_2 {
    public final int index, count;

    public I0_2(int index, int count) {
        this.index = index;
        this.count = count;
    }
}
