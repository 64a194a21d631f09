/*
 * Handles the Yes button of the clear-trip dialog. It clears the application's current trip,
 * deletes every trip in its history from storage and empties that history. It then empties the
 * trip spinner, blanks the route, trailer and driver labels, and disables the clear, pack and load
 * buttons.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import corp.logistics.matrix.domainobjects.Trip;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;

import java.io.IOException;

class ClearTripListener implements DialogInterface.OnClickListener {
    final LoadMgrDashboardActivity activity;

    ClearTripListener(LoadMgrDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // This is the Clear Trip button
        LoadMgrDashboardActivity.getApp(activity).setCurrentTrip(null);

        // Each delete has its own try block, so a trip that fails to delete is printed and
        // skipped, and the rest of the history is still deleted.
        for (Trip trip : LoadMgrDashboardActivity.getApp(activity).getHistory()) {
            try {
                MobileUtils.INSTANCE.deleteTrip(trip.getTRIP_INSTANCE_ID());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The in-memory history is cleared only after the loop, because the loop iterates over it.
        // The spinner adapter is emptied too, so it stops listing the removed trip ids.
        LoadMgrDashboardActivity.getApp(activity).getHistory().clear();
        ((ArrayAdapter) ((Spinner) activity.findViewById(R.id.spinnerTripHist)).getAdapter()).clear();

        ((TextView) activity.findViewById(R.id.lblRoute)).setText("");
        ((TextView) activity.findViewById(R.id.lblTrailer)).setText("");
        ((TextView) activity.findViewById(R.id.lblDriver)).setText("");

        ((Button) activity.findViewById(R.id.btnTripSelect)).setText("Select Trip");
        // With no trip left, clearing, packing and loading stay off until showTripInfo in the
        // dashboard enables them again.
        activity.findViewById(R.id.btnClearTrip).setEnabled(false);
        activity.findViewById(R.id.btnPack).setEnabled(false);
        activity.findViewById(R.id.btnLoad).setEnabled(false);
    }
}
