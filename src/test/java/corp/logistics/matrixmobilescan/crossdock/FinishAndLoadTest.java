/*
 * Exercises finishing a receipt and the loading path of ReceivingLoadingActivity, then reads the
 * server's JSON data directly after each action. Each test opens a trip with
 * CrossdockSession.openTrip and scans labels with SignedIn.scan. It then waits with
 * Backend.waitUntil for the toolbar message or stored record that marks the server round trip as
 * done. Finishing dialogs are accepted through confirm. The toolbar icon drives finishing: on a
 * receipt it completes or reopens it, and on a load it opens CloseLoadDialog.
 */
package corp.logistics.matrixmobilescan.crossdock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import corp.logistics.matrixmobilescan.R;
import testsupport.Backend;
import testsupport.SignedIn;

/** Finishing or continuing a receipt; loading a trip, closing the load with its references, finishing it. */
@RunWith(RobolectricTestRunner.class)
public class FinishAndLoadTest extends AtTerminal {
    /** Process states of a stop milestone on the server. */
    private static final int ACTIVE = 100001;
    private static final int CANCELLED = 100005;

    /**
     * Walks the server's milestone array for the entry of this type whose TMS_ENTITY_ID is the
     * stop, skipping entries without MILESTONE_TYPE_ID. It returns null when nothing matches, so a
     * caller's .get then fails with a NullPointerException instead of a clear assertion.
     */
    private JsonObject stopMilestone(int type, int stop) {
        for (JsonElement e : server.data().getAsJsonArray("milestones")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("MILESTONE_TYPE_ID") && m.get("MILESTONE_TYPE_ID").getAsInt() == type && m.get("TMS_ENTITY_ID").getAsInt() == stop) {
                return m;
            }
        }
        return null;
    }

    /**
     * The looper is idled first so the confirmation dialog is showing before its positive button
     * is clicked. It is idled again afterwards so the click's posted work runs before the test
     * reads the screen.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The toolbar message line is the visible result of each server call, so most waits compare
     * against it.
     */
    private static String message(ReceivingLoadingActivity screen) {
        return screen.binding.toolbar.messageText.getText().toString();
    }

    @Test
    public void receiptIsFinishedOnceAllIsReceivedAndContinued() {
        ReceivingLoadingActivity screen = CrossdockSession.openTrip("Receiving", null, "TRP7001");
        CrossdockSession.chooseMode(screen, "Receiving", "Door 1");
        CrossdockSession.fragment(screen, PackageListFragment.class);
        for (String label : new String[] {"PKG0001", "PKG0002", "PKG0003"}) {
            SignedIn.scan(label);
        }
        // Finishing is tried only once all three packages carry a received milestone on the
        // server.
        Backend.waitUntil(() -> stored("PKG0001").has("IB_RECEIVED_MILESTONE_ID") && stored("PKG0002").has("IB_RECEIVED_MILESTONE_ID")
                && stored("PKG0003").has("IB_RECEIVED_MILESTONE_ID"));

        screen.binding.iconImage.performClick();
        confirm();
        Backend.waitUntil(() -> message(screen).equals("Receipt Complete - No changes allowed"));
        // Completion shows up as the ACTIVE process state on stop 9101's milestone of type 341.
        assertEquals(ACTIVE, stopMilestone(341, 9101).get("PROCESS_STATE_TYPE_ID").getAsInt());

        // A second tap on the same icon offers to continue. Confirming it moves that milestone to
        // CANCELLED and reopens scanning.
        screen.binding.iconImage.performClick();
        confirm();
        Backend.waitUntil(() -> message(screen).equals("Receipt Complete Cancelled - You can continue scanning"));
        assertEquals(CANCELLED, stopMilestone(341, 9101).get("PROCESS_STATE_TYPE_ID").getAsInt());
    }

    @Test
    public void loadingRefusesUnreceivedAndQuarantinedPackagesAndLoadsReceivedOnes() {
        ReceivingLoadingActivity screen = CrossdockSession.openTrip("Loading", "TRL-42", "TRP7002");
        CrossdockSession.fragment(screen, PackageListFragment.class);

        // PKG0002 is refused as not received and PKG0005 as quarantined. Only PKG0004 gets a
        // loaded milestone.
        SignedIn.scan("PKG0002");
        assertEquals("Package not yet received", message(screen));
        SignedIn.scan("PKG0005");
        assertEquals("1 item is in quarantine", message(screen));
        SignedIn.scan("PKG0004");

        Backend.waitUntil(() -> stored("PKG0004").has("OB_LOADED_MILESTONE_ID"));
        // Loading clears the package's location area, which the server records through
        // LOCATION_AREA_IDIsNull.
        assertTrue(stored("PKG0004").get("LOCATION_AREA_IDIsNull").getAsBoolean());
        assertTrue(!stored("PKG0005").has("OB_LOADED_MILESTONE_ID") && !stored("PKG0002").has("OB_LOADED_MILESTONE_ID"));
    }

    @Test
    public void loadIsClosedWithItsTripReferencesAndFinished() {
        ReceivingLoadingActivity screen = CrossdockSession.openTrip("Loading", "TRL-42", "TRP7002");
        PackageListFragment list = CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan("PKG0004");
        Backend.waitUntil(() -> stored("PKG0004").has("OB_LOADED_MILESTONE_ID"));
        // Each removal takes the package's shipment off the trip. The message is cleared after
        // each wait so the next wait cannot pass on the previous removal's text.
        for (String label : new String[] {"PKG0001", "PKG0005"}) {
            ReceivingTest.packageMenu(list, label, "Remove Package");
            Backend.waitUntil(() -> message(screen).equals("Shipments Added/Removed from Trip"));
            screen.binding.toolbar.messageText.setText("");
        }
        // The first shipment's OUTBOUND_TRIP_INSTANCE_ID is 0 once it is off the trip.
        assertEquals(0, server.data().getAsJsonArray("shipments").get(0).getAsJsonObject().get("OUTBOUND_TRIP_INSTANCE_ID").getAsInt());

        screen.binding.iconImage.performClick();
        CloseLoadDialog close = CrossdockSession.fragment(screen, CloseLoadDialog.class);
        RecyclerView references = close.binding.referenceList;
        // a screen with room for one reference row: the second is scrolled out of sight
        close.getView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        close.getView().layout(0, 0, 480, 120);
        ((TextInputEditText) references.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ed_refNo)).setText("SEAL-889");
        ((androidx.appcompat.widget.Toolbar) close.getView().findViewById(R.id.toolbar_dialog)).getMenu().performIdentifierAction(R.id.action_save, 0);

        Backend.waitUntil(() -> message(screen).equals("Load Complete - No changes allowed"));
        // Saving the close stores the typed seal as the first reference of the second trip in the
        // server data, with reference type 51. It also makes stop 9201's type 342 milestone
        // ACTIVE.
        JsonObject reference = server.data().getAsJsonArray("trips").get(1).getAsJsonObject().getAsJsonArray("TRIP_REFERENCES").get(0).getAsJsonObject();
        assertEquals("SEAL-889", reference.get("REFERENCE_NUMBER").getAsString());
        assertEquals(51, reference.get("REFERENCE_TYPE_ID").getAsInt());
        assertEquals(ACTIVE, stopMilestone(342, 9201).get("PROCESS_STATE_TYPE_ID").getAsInt());
    }

    @Test
    public void labelNotOnTheTripIsAddedToTheTripBeingLoaded() {
        ReceivingLoadingActivity screen = CrossdockSession.openTrip("Loading", "TRL-42", "TRP7002");
        CrossdockSession.fragment(screen, PackageListFragment.class);
        // PKG0006 is not on trip 7002, so instead of being refused it raises the not-found dialog
        // offering to add it to the trip.
        SignedIn.scan("PKG0006");

        PkgNotFoundDialogFragment notFound = CrossdockSession.fragment(screen, PkgNotFoundDialogFragment.class);
        assertEquals("Add PKG0006 to trip 7002?", notFound.addBinding.messageText.getText().toString());
        // secondButton accepts the offer. The fourth shipment in the server data then has 7002 as
        // its outbound trip.
        notFound.addBinding.secondButton.performClick();
        Backend.waitUntil(() -> message(screen).equals("Shipments Added/Removed from Trip"));
        assertEquals(7002, server.data().getAsJsonArray("shipments").get(3).getAsJsonObject().get("OUTBOUND_TRIP_INSTANCE_ID").getAsInt());
        // The screen's CrossdockViewModel also gains the package, so the list shows it without
        // reloading the trip.
        assertTrue(new ViewModelProvider(screen).get(CrossdockViewModel.class).getPackages().getValue().stream().anyMatch(p -> "PKG0006".equals(p.getPACKAGE_LABEL())));
    }
}
