/*
 * One end-to-end test of the Load Manager dashboard. After LoadMgrFixture signs in and downloads
 * both trips of master route MR1, the test picks a trip from the history spinner, opens and leaves
 * its details, then clears all trips through a confirmation dialog. Assertions read the
 * application singleton's current trip and history, and the trip and dealer files through
 * MobileUtils. This checks stored state as well as the dashboard labels.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.TripDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** The Load Manager dashboard: pick a trip, its details, clear the trips. */
@RunWith(RobolectricTestRunner.class)
public class LoadMgrDashboardTest {

    @Test
    public void pickATripOpenItsDetailsThenClearTheTripsAndTheirFiles() throws Exception {
        LoadMgrDashboardActivity dashboard = LoadMgrFixture.signIn();
        MobileScanApplication app = MobileScanApplication.getInstance();
        LoadMgrFixture.downloadTrips(dashboard, LoadMgrFixture.MASTER_ROUTE, "MR1");

        Spinner trips = dashboard.findViewById(R.id.spinnerTripHist);
        // Two entries, one for each trip of route MR1.
        assertEquals(2, trips.getCount());
        // Position 1 is the second trip, 7102. Idling lets the selection listener update the
        // current trip and the labels.
        trips.setSelection(1);
        idle();
        assertEquals(7102, app.getCurrentTrip().getTRIP_INSTANCE_ID());
        assertEquals("R200", ((TextView) dashboard.findViewById(R.id.lblRoute)).getText().toString());
        assertEquals("Ann Driver", ((TextView) dashboard.findViewById(R.id.lblDriver)).getText().toString());
        // 3 = D200 and D100 from trip 7101 plus D300 from trip 7102.
        assertEquals(3, MobileUtils.loadDealers(7102).size()); // the dealers of both trips

        // With a trip chosen, this button opens the trip details instead of the download screen.
        dashboard.findViewById(R.id.btnTripSelect).performClick();
        TripDetailsActivity details = Screens.next(dashboard, TripDetailsActivity.class);
        assertEquals("7102", ((TextView) details.findViewById(R.id.trip_id_text)).getText().toString());
        assertEquals("TRL-77", ((TextView) details.findViewById(R.id.conveyance_text)).getText().toString());
        ListView stops = details.findViewById(R.id.stop_list);
        // The first stop row shows the alias of the only dealer of trip 7102.
        assertEquals("D300", ((TextView) stops.getAdapter().getView(0, null, stops).findViewById(android.R.id.text1)).getText().toString());
        Screens.back();

        dashboard.findViewById(R.id.btnClearTrip).performClick();
        assertEquals("Would you like to clear all the trips?", LoadMgrFixture.message(LoadMgrFixture.dialog("Clear Trip")));
        // Confirming clears the in-memory history, the trip files and the dealer files.
        LoadMgrFixture.yes("Clear Trip");
        assertTrue(app.getHistory().isEmpty());
        assertTrue(MobileUtils.listTripIds().isEmpty());
        // Once the files are deleted, reading trip 7102's dealers fails instead of returning an
        // empty list.
        assertThrows(Exception.class, () -> MobileUtils.loadDealers(7102));
        // With no trips left, the button goes back to Select Trip and loading is disabled.
        assertEquals("Select Trip", ((Button) dashboard.findViewById(R.id.btnTripSelect)).getText().toString());
        assertFalse(dashboard.findViewById(R.id.btnLoad).isEnabled());
    }
}
