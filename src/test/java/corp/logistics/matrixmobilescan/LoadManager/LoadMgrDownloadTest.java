/*
 * Drives the trip download screen opened by the dashboard's Select Trip button. It searches by a
 * spinner criterion, taps result rows, then checks what is saved and what the dashboard shows.
 * Each test starts from LoadMgrFixture.signIn, so the stub holds loadmgr.json with trip dates
 * moved to today and no trip files are left from earlier tests. The search helpers delegate to the
 * fixture. dashboardDealers goes back to the dashboard before it reads the application's pending
 * dealers.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

/** Download trips: search, pick, and the picked trips on the Load Manager dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LoadMgrDownloadTest {
    private MobileScanApplication app;
    private LoadMgrDashboardActivity dashboard;
    private LoadMgrDownloadActivity download;

    @Before
    public void openDownloadFromTheDashboard() {
        dashboard = LoadMgrFixture.signIn();
        app = MobileScanApplication.getInstance();
        // No trip is stored yet, so this button opens the download screen.
        dashboard.findViewById(R.id.btnTripSelect).performClick();
        download = Screens.next(dashboard, LoadMgrDownloadActivity.class);
    }

    private ListView search(int by, String value) {
        return LoadMgrFixture.search(download, by, value);
    }

    private ListView waitForResults() {
        return LoadMgrFixture.results(download);
    }

    /**
     * getView builds a fresh row for each position instead of reading laid-out children, so every
     * result is read. A null adapter gives an empty list.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tripId)).getText().toString());
        }
        return rows;
    }

    private List<String> dashboardDealers() {
        Screens.back();
        List<String> aliases = new ArrayList<>();
        for (Dealer dealer : app.getPendingItems()) {
            aliases.add(dealer.getDealerAlias());
        }
        return aliases;
    }

    @Test
    public void aRouteSearchPickIsSavedAndShownOnTheDashboardWithItsDealers() {
        // Criterion position 1 searches by route.
        ListView list = search(1, "R100");
        assertEquals(List.of("Trip Id: 7101"), rows(list));

        // Outside a master-route search, one tap downloads the trip and closes the screen. No
        // confirm button is needed.
        LoadMgrFixture.tap(list, 0);
        Backend.waitUntil(download::isFinishing);
        assertEquals(List.of("7101"), MobileUtils.listTripIds());
        // Dealer order as the trip lists its stops: D200 before D100.
        assertEquals(List.of("D200", "D100"), dashboardDealers());
        assertEquals("R100", ((TextView) dashboard.findViewById(R.id.lblRoute)).getText().toString());
        assertEquals("TRL-55", ((TextView) dashboard.findViewById(R.id.lblTrailer)).getText().toString());
        assertEquals("Sam Driver", ((TextView) dashboard.findViewById(R.id.lblDriver)).getText().toString());
        // Once a trip exists, Select Trip becomes Trip Details and Load is enabled.
        assertEquals("Trip Details", ((Button) dashboard.findViewById(R.id.btnTripSelect)).getText().toString());
        assertTrue(dashboard.findViewById(R.id.btnLoad).isEnabled());
    }

    @Test
    public void aMasterRouteSearchDownloadsEveryPickedTrip() {
        // A master route lists both of its trips.
        ListView list = search(LoadMgrFixture.MASTER_ROUTE, "MR1");
        assertEquals(List.of("Trip Id: 7101", "Trip Id: 7102"), rows(list));

        // Here taps only mark trips; the floating button downloads all marked trips at once.
        LoadMgrFixture.tap(list, 0);
        LoadMgrFixture.tap(list, 1);
        download.findViewById(R.id.floatingActionButton).performClick();
        Backend.waitUntil(download::isFinishing);
        // With several trips, each dealer is shown with its route: two from R100, one from R200.
        assertEquals(List.of("D200 - R100", "D100 - R100", "D300 - R200"), dashboardDealers());
        assertEquals(2, MobileUtils.listTripIds().size());
    }

    @Test
    public void scannedDealerAndTripBarcodesSearchByDealerAndByTripId() {
        // the search field has the focus, as on a handheld with keys
        shadowOf(download).setCurrentFocus(download.findViewById(R.id.searchInput));
        // With the search field focused, the scan fills the search by itself. DLD300 finds trip
        // 7102 and sets the criterion spinner to position 0.
        SignedIn.scan("DLD300");
        assertEquals(List.of("Trip Id: 7102"), rows(waitForResults()));
        assertEquals(0, ((Spinner) download.findViewById(R.id.searchSelect)).getSelectedItemPosition());

        // TR7103 moves the spinner to position 3, the trip-id criterion, and finds that one trip.
        SignedIn.scan("TR7103");
        assertEquals(List.of("Trip Id: 7103"), rows(waitForResults()));
        assertEquals(3, ((Spinner) download.findViewById(R.id.searchSelect)).getSelectedItemPosition());
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() {
        // Position 2 searches by trailer. No match shows the no-trips text; a later match hides it
        // again with INVISIBLE, not GONE.
        search(2, "TRL-00");
        assertEquals(View.VISIBLE, download.findViewById(R.id.noTripsText).getVisibility());

        search(2, "TRL-77");
        assertEquals(View.INVISIBLE, download.findViewById(R.id.noTripsText).getVisibility());
    }
}
