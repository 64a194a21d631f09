/*
 * Stand-in for Compose's ComposeView (androidx.compose.ui.platform): a view that composes its content (a plain
 * Kotlin lambda, the Compose compiler plugin being absent) into itself, until its activity is destroyed.
 */
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ComposeView extends FrameLayout {
    private ComposerImpl composition;

    public ComposeView(Context context) {
        super(context);
    }

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCompositionStrategy(ViewCompositionStrategy strategy) {
    }

    public void setContent(Function0<Unit> content) {
        if (composition == null) {
            composition = new ComposerImpl(this);
            composition.disposeWith(getContext());
        }
        composition.setContent((composer, changed) -> content.invoke());
    }
}
