/* Stand-in: Compose's ScrollState under its letter name (the views scroll on their own). */
package androidx.compose.foundation;

public final class j_2 {
}
