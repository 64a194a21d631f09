/*
 * Exercises the asset-tracking fragments the Dashboard opens (Unload, Load, Bulk Add, Barcode
 * Replace) against a stub server loaded with assets.json. Each test opens a fragment with show(),
 * feeds barcodes through SignedIn.scan, submits, and then reads the server's data back through
 * container() to check where each container ended up. Scanned codes are one character longer than
 * the stored serial numbers: scanning "TOT100017" acts on container "TOT10001".
 */
package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MatrixServer;
import testsupport.Backend;
import testsupport.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class AssetTrackingTest {
    private MatrixServer server;
    private DashboardActivity dashboard;

    @Before
    public void signIn() throws Exception {
        ShadowBuild.setManufacturer("Zebra Technologies");
        server = Backend.start(Backend.dataWith("/testdata/assets.json"));
        dashboard = SignedIn.atLocation("FTN-DOCK");
    }

    /** The screen the Dashboard's button shows (Back first closes one already shown). */
    private View show(String button) {
        // Back first closes a fragment that is already shown, so that the tap reaches the
        // Dashboard's button and the new fragment takes the container's place.
        if (dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            dashboard.getOnBackPressedDispatcher().onBackPressed();
        }
        SignedIn.tap(dashboard, button);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    /**
     * A linear search by SerialNumber that returns null when no container matches, so an absent
     * container makes the caller's .get fail.
     */
    private JsonObject container(String serial) {
        for (JsonElement e : server.data().getAsJsonArray("containers")) {
            if (e.getAsJsonObject().get("SerialNumber").getAsString().equals(serial)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Submits the scanned containers and waits until the list is cleared (success) or a dialog shows. */
    private static void submit(View screen) {
        screen.findViewById(R.id.fab_container_submit_option).performClick();
        ListView list = screen.findViewById(R.id.containerList_listView);
        // Success empties the list and a rejection shows a dialog, so the test waits for either
        // outcome.
        Backend.waitUntil(() -> list.getCount() == 0 || ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void unloadReturnsTheScannedContainersToTheTerminal() {
        View screen = show("Unload");
        SignedIn.scan("TOT100017");
        SignedIn.scan("CAG200015");
        // The count line tallies the two scans by container type.
        assertEquals("Totes: 1\nCages: 1", ((TextView) screen.findViewById(R.id.containerList_txtCount)).getText().toString());

        submit(screen);
        assertEquals("FTN-DOCK", container("TOT10001").get("LOCATION_ALIAS").getAsString());
        assertEquals("FTN-DOCK", container("CAG20001").get("LOCATION_ALIAS").getAsString());
    }

    @Test
    public void loadShipsTheContainersToTheCheckedDealerOnTheRoute() {
        View screen = show("Load");
        EditText dealer = screen.findViewById(R.id.containerList_txtDealer);
        SignedIn.scan("DLR-200");
        // The dealer field turns this green once the server has accepted the scanned dealer; the
        // test waits for that before entering the route and the container.
        int green = ContextCompat.getColor(dashboard, android.R.color.holo_green_dark);
        Backend.waitUntil(() -> dealer.getCurrentTextColor() == green);
        ((EditText) screen.findViewById(R.id.containerList_txtRoute)).setText("R-12");
        SignedIn.scan("TOT100017");

        submit(screen);
        assertEquals("DLR-200", container("TOT10001").get("LOCATION_ALIAS").getAsString());
        // The route typed into the form is stored as the first reference of the first container
        // shipment.
        JsonObject shipment = server.data().getAsJsonArray("containerShipments").get(0).getAsJsonObject();
        assertEquals("R-12", shipment.getAsJsonArray("References").get(0).getAsJsonObject().get("REFERENCE_NUMBER").getAsString());
    }

    @Test
    public void bulkAddRegistersNewContainersAtTheTerminal() {
        View screen = show("Bulk Add");
        SignedIn.scan("TOT100025");

        submit(screen);
        assertEquals("FTN-DOCK", container("TOT10002").get("LOCATION_ALIAS").getAsString());
        // The bulk-added container is registered at the signed-in terminal with CUSTOMER_ID 700.
        assertEquals(700, container("TOT10002").get("CUSTOMER_ID").getAsInt());
    }

    @Test
    public void unknownDealerAndContainersAreReportedAndTheScansKept() {
        View screen = show("Load");
        EditText dealer = screen.findViewById(R.id.containerList_txtDealer);
        SignedIn.scan("DLR-999");
        // An unknown dealer is reported as an error on the field, not in a dialog.
        Backend.waitUntil(() -> dealer.getError() != null);
        assertEquals("Dealer not found!", dealer.getError().toString());

        View unload = show("Unload");
        SignedIn.scan("TOT999990");
        submit(unload);
        // The rejection names the invalid serial, and the scan stays in the list.
        assertEquals("Container(s) not valid:\nTOT99999", message(ShadowDialog.getLatestDialog()));
        assertEquals(1, ((ListView) unload.findViewById(R.id.containerList_listView)).getCount());
    }

    @Test
    public void barcodeReplaceGivesTheOldContainerTheNewBarcode() {
        View screen = show("Barcode Replace");
        SignedIn.scan("TOT100017");
        SignedIn.scan("TOT100033");
        // The first scan fills the old-barcode field with its serial form; the second goes to the
        // new-barcode field.
        assertEquals("TOT10001", ((EditText) screen.findViewById(R.id.et_oldstring)).getText().toString());

        screen.findViewById(R.id.replaceBtn).performClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Barcode replacement complete!", message(ShadowDialog.getLatestDialog()));
        // After the replacement, the new barcode exists on the server as a TOT container.
        assertEquals("TOT", container("TOT10003").get("ContainerType").getAsString());
    }

    @Test
    public void replacingAnUnknownContainerShowsTheErrorAndTheFormAgain() {
        View screen = show("Barcode Replace");
        ((EditText) screen.findViewById(R.id.et_oldstring)).setText("TOT55555");
        ((EditText) screen.findViewById(R.id.et_newstring)).setText("TOT10009");

        screen.findViewById(R.id.replaceBtn).performClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Error:\nContainer TOT55555 not found.", message(ShadowDialog.getLatestDialog()));
        // After the error, the form's buttons are visible again and the loading overlay is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonPanel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_loadingoverlay).getVisibility());
    }
}
