/*
 * Binds the master menu layout: inflate builds a ConstraintLayout root, adds it to the parent only
 * when asked, and the constructor finds its RecyclerView by id. A missing RecyclerView leaves the
 * field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import corp.logistics.matrixmobilescan.R;

/** View binding of res/layout/fragment_master_menu.xml (MasterMenuFragment). */
public final class MasterMenuBinding {
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;

    private MasterMenuBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public static MasterMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_master_menu, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new MasterMenuBinding((ConstraintLayout) root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
