/* Stand-in for Compose's AnimatedContentScope (androidx.compose.animation): the receiver of a navigation destination's content. */
package androidx.compose.animation;

public interface AnimatedContentScope {
}
