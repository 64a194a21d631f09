/* Stand-in: Compose's BackgroundKt under its letter name. */
package androidx.compose.foundation;

public class a_2 extends BackgroundKt {
}
