package callback;

import android.view.View;

/** Hands a view's clicks to its binding, tagged with the source id the binding gave. */
public final class ClickActionAdapter implements View.OnClickListener {
    public interface ClickActionHandler {
        void onClick(int sourceId, View view);
    }

    private final ClickActionHandler handler;
    private final int sourceId;

    public ClickActionAdapter(ClickActionHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
