/* Stand-in: Compose's ClickableKt under its letter name. */
package androidx.compose.foundation;

public class c_2 extends ClickableKt {
}
