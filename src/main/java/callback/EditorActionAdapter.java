package callback;

import android.view.KeyEvent;
import android.widget.TextView;

/** Hands a view's editor actions to its binding, tagged with the source id the binding gave. */
public final class EditorActionAdapter implements TextView.OnEditorActionListener {
    public interface EditorActionHandler {
        boolean onEditorAction(int sourceId, TextView textView, int actionId, KeyEvent event);
    }

    private final EditorActionHandler handler;
    private final int sourceId;

    public EditorActionAdapter(EditorActionHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return handler.onEditorAction(sourceId, textView, actionId, event);
    }
}
