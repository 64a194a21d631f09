/*
 * Stand-in for Compose's Color (androidx.compose.ui.graphics, not served here): an ARGB colour; 0 stands for
 * unspecified (the default is used). R0.v0_2 hands out the same colours as longs for the decompiled code.
 */
package androidx.compose.ui.graphics;

public final class Color {
    public static final Color Black = new Color(0xFF000000);
    public static final Color Blue = new Color(0xFF0000FF);
    public static final Color Cyan = new Color(0xFF00FFFF);
    public static final Color Gray = new Color(0xFF888888);
    public static final Color LightGray = new Color(0xFFCCCCCC);
    public static final Color White = new Color(0xFFFFFFFF);
    public static final Color Unspecified = new Color(0);

    private final int argb;

    public Color(int argb) {
        this.argb = argb;
    }

    public int getArgb() {
        return argb;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }
}
