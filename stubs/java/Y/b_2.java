/* Stand-in: Compose's AnimatedContentScope under its letter name (androidx.compose.animation.AnimatedContentScope). */
package Y;

public interface b_2 extends androidx.compose.animation.AnimatedContentScope {
    b_2 INSTANCE = new b_2() {
    };
}
