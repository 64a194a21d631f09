/* Stand-in for activity-compose's ComponentActivityKt (androidx.activity.compose): setContent composes into the activity's content view. */
package androidx.activity.compose;

import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function2;

public final class ComponentActivityKt {
    @SuppressWarnings("unchecked")
    public static void setContent$default(ComponentActivity activity, Object parent, Object content, int mask, Object marker) {
        // Ignores parent, which activity-compose uses as the composition's parent.
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        ComposerImpl composition = new ComposerImpl(host);
        composition.disposeWith(activity);
        composition.setContent((Function2<Object, Object, Object>) content);
    }
}
