/*
 * Binds the close load dialog layout: inflate builds the view, adds it to the parent only when
 * asked, and the constructor finds the reference list and the haz notice by id. A missing view
 * leaves its field null, since findViewById returns null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import corp.logistics.matrixmobilescan.R;

/** View binding of res/layout/dialog_close_load.xml (CloseLoadDialog). */
public final class CloseLoadBinding {
    public final RecyclerView referenceList;
    public final View hazNotice;
    private final View rootView;

    private CloseLoadBinding(View rootView) {
        this.rootView = rootView;
        referenceList = rootView.findViewById(R.id.reference_list);
        hazNotice = rootView.findViewById(R.id.haz_notice);
    }

    public static CloseLoadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_close_load, parent, false);
        if (attachToParent) {
            // With attachToParent true, the parent must not be null.
            parent.addView(root);
        }
        return new CloseLoadBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
