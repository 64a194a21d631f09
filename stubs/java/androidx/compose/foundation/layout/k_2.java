/* Stand-in: Compose's PaddingKt under its letter name. */
package androidx.compose.foundation.layout;

public class k_2 extends PaddingKt {
}
