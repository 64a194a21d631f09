/* Stand-in: Material 3's ButtonElevation under its letter name (flat views have none). */
package v0;

public final class g_2 {
    public final float elevation;

    public g_2(float elevation) {
        this.elevation = elevation;
    }
}
