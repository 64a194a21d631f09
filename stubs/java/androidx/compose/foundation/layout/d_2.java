/* Stand-in: Compose's BoxScopeInstance under its letter name. */
package androidx.compose.foundation.layout;

public final class d_2 extends BoxScopeInstance {
    public static final d_2 a = new d_2();
}
