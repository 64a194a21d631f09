/*
 * Stand-in for Compose's ImageVector (not served here): an icon by name, drawn from a drawable resource when
 * it has one, else as a plain placeholder shape. X0.d_2 is this type under its letter name.
 */
package androidx.compose.ui.graphics.vector;

public class ImageVector {
    private final String name;
    private final int resId;

    public ImageVector(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageVector && ((ImageVector) o).name.equals(name) && ((ImageVector) o).resId == resId;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + resId;
    }
}
