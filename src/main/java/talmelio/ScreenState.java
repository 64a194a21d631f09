/*
 * Immutable value holding a scanned-item count and a title, both as strings. Equality and hashing
 * use both fields in the same order, so two instances with the same pair compare equal and hash
 * alike.
 */
package talmelio;

import T6.t_2;

public final class ScreenState {
    private final String noOfScannedItem;
    private final String title;

    public ScreenState(String noOfScannedItem, String title) {
        t_2.g(noOfScannedItem, "noOfScannedItem");
        t_2.g(title, "title");
        this.noOfScannedItem = noOfScannedItem;
        this.title = title;
    }

    public final String getNoOfScannedItem() {
        return this.noOfScannedItem;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenState)) {
            return false;
        }
        ScreenState screenState = (ScreenState) other;
        // Both fields must match; one differing field makes the result false.
        if (!t_2.b(this.noOfScannedItem, screenState.noOfScannedItem)) {
            return false;
        }
        if (!t_2.b(this.title, screenState.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: "3".hashCode() is 51 and "A".hashCode() is 65, giving 51*31+65 = 1646.
        return (this.noOfScannedItem.hashCode() * 31) + this.title.hashCode();
    }

    @Override
    public String toString() {
        // The text starts with "Screen(", not the class name.
        return "Screen(noOfScannedItem=" + this.noOfScannedItem + ", title=" + this.title + ")";
    }
}
