/*
 * Shows a one-button dialog layout on top of the host activity and reports a press of that button
 * to the host. Companion.show adds the fragment over android.R.id.content with fade animations and
 * the tag "Reload". onAttach requires the host to implement OnReloadListener. onDetach clears the
 * listener, so a click after detach does nothing.
 */
package corp.logistics.matrixmobilescan.crossdock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.SimpleDialogBinding;

public final class ReloadFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private OnReloadListener listener;
    public SimpleDialogBinding binding;

    public static final class Companion {
        private Companion() {}

        public final void show(FragmentManager supportFragmentManager) {
            // Uses add, not replace, so the activity's existing content stays underneath. commit
            // schedules the transaction instead of running it at once.
            supportFragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(android.R.id.content, new ReloadFragment(), "Reload").commit();
        }
    }

    public interface OnReloadListener {
        void onReload();
    }

    /**
     * The null check covers clicks that arrive after onDetach has cleared the listener.
     */
    private static final void onReloadClicked(ReloadFragment fragment, View view) {
        OnReloadListener onReloadListener = fragment.listener;
        if (onReloadListener != null) {
            onReloadListener.onReload();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public final SimpleDialogBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(SimpleDialogBinding simpleDialogBinding) {
        this.binding = simpleDialogBinding;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnReloadListener makes attaching throw, so it fails as
        // soon as the fragment is shown.
        if (context instanceof OnReloadListener) {
            this.listener = (OnReloadListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setBinding(SimpleDialogBinding.inflate(inflater, container, false));
        ConstraintLayout root = getBinding().getRoot();
        getBinding().actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ReloadFragment.onReloadClicked(ReloadFragment.this, view);
            }
        });
        return root;
    }
}
