package corp.logistics.matrixmobilescan.LoadManager;

import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.TripDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Load Manager dashboard: pick a trip, its details, clear the trips. */
@RunWith(RobolectricTestRunner.class)
public class LoadMgrDashboardTest {

    @Test
    public void pickATripOpenItsDetailsThenClearTheTripsAndTheirFiles() throws Exception {
        MobileScanApplication app = LoadMgrFixture.signIn();
        LoadMgrFixture.downloadTrip(7101);
        LoadMgrFixture.downloadTrip(7102);
        LoadMgrDashboardActivity dashboard = LoadMgrFixture.dashboard();
        idle();

        Spinner trips = dashboard.findViewById(R.id.spinnerTripHist);
        assertEquals(2, trips.getCount());
        trips.setSelection(1);
        idle();
        assertEquals(7102, app.getCurrentTrip().getTRIP_INSTANCE_ID());
        assertEquals("R200", ((TextView) dashboard.findViewById(R.id.lblRoute)).getText().toString());
        assertEquals("Ann Driver", ((TextView) dashboard.findViewById(R.id.lblDriver)).getText().toString());
        assertEquals(3, MobileUtils.loadDealers(7102).size()); // the dealers of both trips

        dashboard.findViewById(R.id.btnTripSelect).performClick();
        assertEquals(TripDetailsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.findViewById(R.id.btnClearTrip).performClick();
        assertEquals("Would you like to clear all the trips?", LoadMgrFixture.message(LoadMgrFixture.dialog("Clear Trip")));
        LoadMgrFixture.yes("Clear Trip");
        assertTrue(app.getHistory().isEmpty());
        assertTrue(MobileUtils.listTripIds().isEmpty());
        assertThrows(Exception.class, () -> MobileUtils.loadDealers(7102));
        assertEquals("Select Trip", ((Button) dashboard.findViewById(R.id.btnTripSelect)).getText().toString());
        assertFalse(dashboard.findViewById(R.id.btnLoad).isEnabled());
    }
}
