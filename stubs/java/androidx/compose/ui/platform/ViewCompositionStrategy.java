/* Stand-in for Compose's ViewCompositionStrategy (androidx.compose.ui.platform): when a ComposeView lets its composition go. */
package androidx.compose.ui.platform;

public interface ViewCompositionStrategy {
    ViewCompositionStrategy DisposeOnViewTreeLifecycleDestroyed = new ViewCompositionStrategy() {
    };
}
