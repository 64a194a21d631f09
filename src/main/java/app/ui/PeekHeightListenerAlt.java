/*
 * Same one-shot listener as PeekHeightListener: after the first global layout it removes itself
 * and sets the peek height to the bottom of the view found by viewId, a value measured relative to
 * that view's parent.
 */
package app.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class PeekHeightListenerAlt implements ViewTreeObserver.OnGlobalLayoutListener {
    final BottomSheetBehavior behavior;
    final ViewGroup layout;
    final int viewId;

    PeekHeightListenerAlt(ViewGroup viewGroup, BottomSheetBehavior behavior, int i) {
        this.layout = viewGroup;
        this.behavior = behavior;
        this.viewId = i;
    }

    @Override
    public void onGlobalLayout() {
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.behavior.setPeekHeight(this.layout.findViewById(this.viewId).getBottom());
    }
}
