/*
 * Inflates the goods condition dialog layout and keeps its toolbar and error text, each found once
 * by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import corp.logistics.matrixmobilescan.R;

/** View binding of res/layout/dialog_goods_condition.xml (GoodsConditionDialog). */
public final class GoodsConditionDialogBinding {
    public final Toolbar toolbar;
    public final TextView errorText;
    private final View rootView;

    private GoodsConditionDialogBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        errorText = rootView.findViewById(R.id.error_text);
    }

    public static GoodsConditionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so the parent supplies layout parameters,
        // then added by hand when attachToParent is set. parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.dialog_goods_condition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new GoodsConditionDialogBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
