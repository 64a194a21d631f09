/*
 * Binds the add goods condition dialog layout: inflate builds the view and attaches it only when
 * asked, and the constructor finds the toolbar and the status spinner by id. A view missing from
 * the layout leaves its field null; no exception is thrown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import corp.logistics.matrixmobilescan.R;

/** View binding of res/layout/dialog_add_goods_condition.xml (AddGoodsConditionDialog). */
public final class AddGoodsConditionBinding {
    public final Toolbar toolbar;
    public final Spinner spinnerStatus;
    private final View rootView;

    private AddGoodsConditionBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        spinnerStatus = rootView.findViewById(R.id.spinnerStatus);
    }

    public static AddGoodsConditionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; attaching is done by hand below.
        View root = inflater.inflate(R.layout.dialog_add_goods_condition, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return new AddGoodsConditionBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
