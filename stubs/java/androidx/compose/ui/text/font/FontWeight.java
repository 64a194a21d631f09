/* Stand-in for Compose's FontWeight (androidx.compose.ui.text.font). */
package androidx.compose.ui.text.font;

/**
 * Weights outside 1..1000 are accepted here, unlike Compose, which throws.
 */
public final class FontWeight {
    public static final FontWeight Normal = new FontWeight(400);
    public static final FontWeight Bold = new FontWeight(700);
    private final int weight;

    public FontWeight(int weight) {
        this.weight = weight;
    }

    public boolean isBold() {
        return weight >= 600;
    }
}
