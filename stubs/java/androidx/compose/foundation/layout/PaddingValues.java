/* Stand-in for Compose's PaddingValues (androidx.compose.foundation.layout): e0.w_2 is this type under its letter name. */
package androidx.compose.foundation.layout;

public class PaddingValues {
    public final float start, top, end, bottom;

    public PaddingValues(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
