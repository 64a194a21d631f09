/* Stand-in for Compose's BoxScopeInstance (androidx.compose.foundation.layout); a is INSTANCE. */
package androidx.compose.foundation.layout;

public class BoxScopeInstance {
    public static final BoxScopeInstance a = new BoxScopeInstance();
}
