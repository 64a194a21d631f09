/* Stand-in: Compose's BoxKt under its letter name. */
package androidx.compose.foundation.layout;

public class b_2 extends BoxKt {
}
