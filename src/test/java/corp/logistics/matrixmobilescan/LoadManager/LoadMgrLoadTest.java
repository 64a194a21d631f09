/*
 * Drives the load screen for one downloaded trip and checks the shipment JSON the stub server
 * records. openLoad signs in, downloads a trip by id, opens Load and waits for a current dealer.
 * lastShipment waits for the stub's loadedShipments array, then returns its last entry. The first
 * test scans per dealer, resets, gives a part quantity, meets the wrong-dealer and dealer-change
 * guards, then completes the load through the conveyance dialogs. The auto-load tests use trip
 * 7103, whose packing is offered for loading when the screen opens. Dialogs are found by title
 * through LoadMgrFixture.dialog and accepted with yes.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.dialog;
import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.message;
import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SignedIn.scan;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Backend;
import testsupport.Screens;
import testsupport.Views;

/** Loading a dealer's packages onto the trip, by hand and automatically. */
@RunWith(RobolectricTestRunner.class)
public class LoadMgrLoadTest {
    private MobileScanApplication app;
    private LoadMgrLoadActivity load;

    private void openLoad(int tripId) throws Exception {
        LoadMgrDashboardActivity dashboard = LoadMgrFixture.signIn();
        app = MobileScanApplication.getInstance();
        LoadMgrFixture.downloadTrips(dashboard, LoadMgrFixture.TRIP_ID, String.valueOf(tripId));
        dashboard.findViewById(R.id.btnLoad).performClick();
        load = Screens.next(dashboard, LoadMgrLoadActivity.class);
        Backend.waitUntil(() -> load.getDealer() != null);
    }

    private String loadedShipmentsText() {
        return ((TextView) load.findViewById(R.id.load_status_text)).getText().toString();
    }

    /**
     * The text field is the first child of the dialog's custom panel, the view given to the dialog
     * as its content. It is filled in before the positive button is pressed.
     */
    private static void enterInDialog(String title, String text) {
        AlertDialog dialog = dialog(title);
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        field.setText(text);
        yes(title);
    }

    private JsonObject lastShipment() {
        // The array only exists once a shipment has been posted, so waiting for it also waits for
        // the request.
        Backend.waitUntil(() -> LoadMgrFixture.server.data().has("loadedShipments"));
        JsonArray shipments = LoadMgrFixture.server.data().getAsJsonArray("loadedShipments");
        return shipments.get(shipments.size() - 1).getAsJsonObject();
    }

    @Test
    public void scansPerDealerWithPartQuantityThenCompleteTheLoadWithTheConveyanceCheck() throws Exception {
        openLoad(7101);
        // The first dealer of trip 7101 is D200, so D100 has to be chosen by a scan.
        assertEquals("D200", load.getDealer().getDealerAlias());
        Backend.waitUntil(() -> load.getStagingDoc() != null); // D200's packing

        scan("DLD100");
        Backend.waitUntil(() -> load.getDealer().getDealerAlias().equals("D100") && load.getStagingDoc() == null);
        scan("LPD100000001");
        Spinner dealers = Views.all(load.findViewById(R.id.viewPager), Spinner.class).get(0);
        // After the first package scan, the dealer spinner is locked until the scans are reset or
        // the load is completed.
        assertFalse(dealers.isEnabled());
        load.findViewById(R.id.reset_scans_btn).performClick();
        yes("Reset Scans");
        assertTrue("dealer spinner enabled after Reset Scans", dealers.isEnabled());
        // The reset discarded the first scan, so the package is scanned again and is sent only
        // once.
        scan("LPD100000001");
        // A part scan asks for a quantity. The 3 entered here is what the shipment posts for part
        // 12345.
        scan("PT12345");
        AlertDialog quantity = dialog("Part Quantity");
        ((EditText) quantity.findViewById(R.id.quantity_input)).setText("3");
        yes("Part Quantity");
        scan("TOT0001");
        scan("LPD100000001");
        // A package of another dealer is refused while D100 is loading.
        scan("LPD200000009");
        assertEquals("The LPN you scanned doesn't have the same dealer as the one you're currently using!", message(dialog("Invalid Dealer")));
        // Scanning another dealer is refused until the current load is completed, so nothing has
        // been sent yet.
        scan("DLD200");
        assertEquals("You must complete the load for a dealer before changing dealers!", message(dialog("Complete Load")));
        assertEquals("Loaded Shipments: 0", loadedShipmentsText());

        // Completing goes through four dialogs in this order: confirm, conveyance check,
        // conveyance number, success.
        load.findViewById(R.id.complete_load_btn).performClick();
        yes("Complete Load");
        yes("Validate Conveyance ID");
        enterInDialog("Conveyance Number", "TRL-55");
        dialog("Load Successful");

        JsonObject sent = lastShipment();
        // The shipment is posted against D100's stop. Its packages keep scan order, the package
        // before the tote, and the entered conveyance number goes into its references.
        assertEquals(9201, sent.get("STOP_DETAIL_INSTANCE_ID").getAsInt());
        JsonObject shipment = sent.getAsJsonObject("SHIPMENT");
        JsonArray packages = shipment.getAsJsonArray("PACKAGES");
        assertEquals("D100000001", packages.get(0).getAsJsonObject().get("PACKAGE_LABEL").getAsString());
        assertEquals("TOT0001", packages.get(1).getAsJsonObject().get("PACKAGE_LABEL").getAsString());
        assertEquals("12345", shipment.getAsJsonArray("Parts").get(0).getAsJsonObject().get("PART_NUMBER").getAsString());
        assertEquals(3, shipment.getAsJsonArray("Parts").get(0).getAsJsonObject().get("QUANTITY").getAsInt());
        assertEquals("TRL-55", shipment.getAsJsonArray("References").get(0).getAsJsonObject().get("REFERENCE_NUMBER").getAsString());
        assertEquals("Loaded Shipments: 1", loadedShipmentsText());
        // Index 1 is D100, after D200, and its saved shipment count went from 0 to 1.
        Dealer saved = (Dealer) ((List<?>) MobileUtils.loadDealers(7101)).get(1);
        assertEquals(1, saved.getShipmentCount());
    }

    @Test
    public void autoLoadSendsTheReleasedPackingOfTheDealerWhenTheTripAllowsIt() throws Exception {
        openLoad(7103);
        // Trip 7103 gives the pager a single page.
        assertEquals(1, ((ViewPager) load.findViewById(R.id.viewPager)).getAdapter().getCount());

        // The prompt lists the packing that is about to be loaded automatically.
        AlertDialog prompt = dialog("These Packages will be auto loaded");
        assertEquals("D400000001", prompt.getListView().getAdapter().getItem(0));
        yes("These Packages will be auto loaded");
        yes("Validate Conveyance ID");
        // A number other than the trip's own conveyance brings up an extra Confirmation dialog,
        // which is accepted next. The following test enters the trip's own conveyance and gets no
        // such dialog.
        enterInDialog("Conveyance Number", "TRL-00");
        yes("Confirmation");

        JsonObject shipment = lastShipment().getAsJsonObject("SHIPMENT");
        assertEquals(1, shipment.getAsJsonArray("PACKAGES").size());
        assertEquals("TRL-00", shipment.getAsJsonArray("References").get(0).getAsJsonObject().get("REFERENCE_NUMBER").getAsString());
        Backend.waitUntil(() -> loadedShipmentsText().equals("Loaded Shipments: 1"));
        // Once the shipment is sent, the package in the second staging delivery is marked as
        // having its shipment created.
        JsonObject staged = LoadMgrFixture.server.data().getAsJsonArray("freightStagingDeliveries").get(1).getAsJsonObject()
                .getAsJsonArray("Packages").get(0).getAsJsonObject();
        assertEquals(true, staged.get("FREIGHT_STAGING_SHIPMENT_CREATED").getAsBoolean());
    }

    @Test
    public void autoLoadWithTheTripsOwnConveyanceSendsTheShipment() throws Exception {
        openLoad(7103);
        yes("These Packages will be auto loaded");
        yes("Validate Conveyance ID");
        // With this conveyance no Confirmation appears, and the shipment is sent straight away.
        enterInDialog("Conveyance Number", "TRL-99");

        Backend.waitUntil(() -> loadedShipmentsText().equals("Loaded Shipments: 1"));
        assertEquals(1, lastShipment().getAsJsonObject("SHIPMENT").getAsJsonArray("PACKAGES").size());
    }
}
