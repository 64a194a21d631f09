/* Stand-in: Compose's SizeKt under its letter name. */
package androidx.compose.foundation.layout;

public class n_2 extends SizeKt {
}
