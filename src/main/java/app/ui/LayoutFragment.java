/*
 * Fragment that inflates the activity_scan_barcode layout as its view, without attaching it to the
 * container, since the fragment manager attaches it.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import corp.logistics.matrixmobilescan.R;

public final class LayoutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.activity_scan_barcode, viewGroup, false);
        return inflate;
    }
}
