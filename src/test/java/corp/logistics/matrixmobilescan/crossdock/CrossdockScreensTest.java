/*
 * Covers the crossdock screens other than trip receiving and loading: blind receipts, gateway,
 * door check in and out, dock sweep, find and interactive staging. Each test opens its screen from
 * the signed-in Dashboard, either by a button or by a drawer entry. It drives the screen with
 * simulated scans and clicks, then waits on the screen's text or on the stub server's stored
 * records. row lays a RecyclerView out at phone size so that a row can be read, and dialog fetches
 * the latest dialog after idling. Some tests add records to the server data before opening a
 * screen, and the goods-condition test also turns on a configuration flag.
 */
package corp.logistics.matrixmobilescan.crossdock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;
import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

/** The crossdock screens beside receiving and loading: blind receipts, gateway, door check in/out, dock sweep, find, interactive staging. */
@RunWith(RobolectricTestRunner.class)
public class CrossdockScreensTest extends AtTerminal {
    /** A row of the list, laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only after layout, so it is measured exactly at 480 by
        // 800 first. The call throws when the position has no holder on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles the main looper so that a dialog about to show is the one returned.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void blindReceiptListShowsTheOpenReceiptsAndARowOpensItsReceipt() {
        // Two receipts that differ only in id and verification time: the verified 11 is added
        // first, then the open 12.
        JsonObject open = new JsonObject();
        open.addProperty("BLIND_RECEIPT_ID", 12);
        open.addProperty("ENTITY_ID", 9001);
        open.addProperty("CONVEYANCE_ID_NBR", "TRL-5");
        JsonObject verified = open.deepCopy();
        verified.addProperty("BLIND_RECEIPT_ID", 11);
        verified.addProperty("RECEIPT_VERIFIED_DATETIME", "2024-05-01T08:00:00");
        server.data().getAsJsonArray("blindReceipts").add(verified);
        server.data().getAsJsonArray("blindReceipts").add(open);

        BlindReceivingActivity receipts = CrossdockSession.tap("Blind Receiving", BlindReceivingActivity.class);
        Backend.waitUntil(() -> receipts.binding.recyclerView.getAdapter() != null);
        // Only the open receipt is listed, as its id and conveyance: 12 - TRL-5.
        assertEquals(1, receipts.binding.recyclerView.getAdapter().getItemCount());
        View row = row(receipts.binding.recyclerView, 0);
        assertEquals("12 - TRL-5", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        row.performClick();
        ReceivingLoadingActivity screen = Screens.next(receipts, ReceivingLoadingActivity.class);
        // The opened receipt screen captions the receipt id, 12, once it has loaded.
        Backend.waitUntil(() -> "12".equals(screen.binding.captionText.getText().toString()));
    }

    @Test
    public void gatewayMasterLabelOpensItsPackagesAndFinishingReceivesOrReleasesTheScannedOnes() {
        // The receiving run sets no release milestone; the second run loads the same package and
        // waits for it.
        finishGateway(false, "PKG0001");
        assertFalse(stored("PKG0001").has("VAS_RELEASED_MILESTONE_ID"));
        finishGateway(true, "PKG0001");
    }

    /** Gateway with receiving (into Door 1) or loading chosen, master M200 scanned, its package scanned, finished. */
    private void finishGateway(boolean loading, String label) {
        GatewayActivity gateway = CrossdockSession.tap("VAS / Gateway", GatewayActivity.class);
        // The screen must open with receiving chosen; loading checks the second radio button.
        assertTrue("starts as receiving", gateway.<android.widget.RadioButton>findViewById(R.id.first_radio_button).isChecked());
        if (loading) {
            gateway.<android.widget.RadioButton>findViewById(R.id.second_radio_button).setChecked(true);
        }
        SignedIn.scan("MSTM200");
        ReceivingLoadingActivity screen = Screens.next(gateway, ReceivingLoadingActivity.class);
        // Only receiving goes through the mode panel to pick Door 1; loading goes straight to the
        // package list.
        if (!loading) {
            CrossdockSession.chooseMode(screen, "Receiving", "Door 1");
        }
        CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan(label);

        // The icon finishes the work, and the dialog's positive button confirms it.
        screen.binding.iconImage.performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Receiving waits for the received milestone and loading for the released one.
        String milestone = loading ? "VAS_RELEASED_MILESTONE_ID" : "VAS_RECEIVED_MILESTONE_ID";
        Backend.waitUntil(() -> stored(label).has(milestone));
        // Returns to the Dashboard so that the next run can tap its button again.
        Screens.backTo(CrossdockSession.dashboard);
    }

    @Test
    public void checkInSendsTripDoorAndAreaTypeAndCheckOutShowsTheServersRefusal() {
        CheckInOutActivity checkIn = CrossdockSession.tap("Check In", CheckInOutActivity.class);
        // A trip label alone must not finish check-in; the door label scanned next does.
        SignedIn.scan("TRP7002");
        assertFalse(checkIn.isFinishing());
        SignedIn.scan("LOCDOOR-05");
        Backend.waitUntil(checkIn::isFinishing);
        // Check-in must have stored area id 35 and function type 100000 on the second trip's first
        // stop.
        JsonObject stop = server.data().getAsJsonArray("trips").get(1).getAsJsonObject().getAsJsonArray("STOPS").get(0).getAsJsonObject();
        assertEquals(35, stop.get("DOOR_LOCATION_AREA_ID").getAsInt());
        assertEquals(100000, stop.get("LOCATION_AREA_FUNCTION_TYPE_ID").getAsInt());

        Screens.back();
        CheckInOutActivity checkOut = CrossdockSession.tap("Check Out", CheckInOutActivity.class);
        // The trip is typed rather than scanned; the server refuses it, the message shows in a
        // dialog and the screen stays open.
        checkOut.binding.inputField.setText("7001");
        checkOut.binding.saveButton.performClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Trip 7001 is not checked in.", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(checkOut.isFinishing());
        // a location label has no list to go to on the check-out screen
        SignedIn.scan("LOCDOCK-L");
        assertFalse(checkOut.isFinishing());
    }

    @Test
    public void dockSweepListsALabelsPackagesAndALocationLabelMovesThem() {
        DockSweepActivity sweep = CrossdockSession.tap("Dock Sweep", DockSweepActivity.class);
        SignedIn.scan("MSTM300");
        // The title counts the results, Results - 1 for master M300.
        Backend.waitUntil(() -> "Results - 1".equals(sweep.binding.titleText.getText().toString()));
        // Scanning a location moves the listed package, PKG0007, to Staging A, while PKG0008 stays
        // in Load Dock.
        SignedIn.scan("LOCSTG-A");
        Backend.waitUntil(() -> "Staging A".equals(stored("PKG0007").get("LOCATION_AREA_NAME").getAsString()));
        assertEquals("Load Dock", stored("PKG0008").get("LOCATION_AREA_NAME").getAsString());
    }

    @Test
    public void dockSweepReceivesALabelNotAtTheTerminalThroughTheGateway() {
        DockSweepActivity sweep = CrossdockSession.tap("Dock Sweep", DockSweepActivity.class);
        SignedIn.scan("PKG0001");
        // PKG0001 is not at this terminal, so a dialog appears; accepting it leads to the mode
        // panel, where Door 1 is chosen.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CrossdockSession.chooseMode(sweep, "Receiving", "Door 1");
        Backend.waitUntil(() -> stored("PKG0001").has("VAS_RECEIVED_MILESTONE_ID"));
        assertEquals("Door 1", stored("PKG0001").get("LOCATION_AREA_NAME").getAsString());
    }

    @Test
    public void findListsAMastersPackagesWithTheirLastMilestone() {
        FindActivity find = CrossdockSession.tap("Find", FindActivity.class);
        SignedIn.scan("MSTM300");
        Backend.waitUntil(() -> "Results - 1".equals(find.binding.titleText.getText().toString()));
        // Row 0's detail text must name both the location area and the last milestone.
        String detail = ((TextView) row(find.binding.recyclerView, 0).findViewById(R.id.detailView)).getText().toString();
        assertTrue(detail, detail.contains("Location Area: Load Dock") && detail.contains("Received"));
        // a scan shorter than the master preamble is looked up as a package label
        SignedIn.scan("P1");
        Backend.waitUntil(() -> "Results - 0".equals(find.binding.titleText.getText().toString()));
    }

    @Test
    public void interactiveStagingStagesScannedLabelsToAnAreaAndLoadsThemOnATrip() {
        // Interactive Staging is opened from the drawer entry, since it has no Dashboard button of
        // its own name.
        IntStagingReceivingActivity screen = CrossdockSession.drawer(R.id.nav_int_staging, IntStagingReceivingActivity.class);
        SignedIn.scan("PKG0006");
        PackageListFragment list = CrossdockSession.fragment(screen, PackageListFragment.class);
        // Count: 1 once the scanned package is listed; a location label then stages it, and
        // Scanned: 1 confirms the move.
        Backend.waitUntil(() -> "Count: 1".equals(list.binding.labelOne.getText().toString()));
        SignedIn.scan("LOCDOCK-L");
        Backend.waitUntil(() -> "Scanned: 1".equals(list.binding.labelFour.getText().toString()));
        assertEquals("Load Dock", stored("PKG0006").get("LOCATION_AREA_NAME").getAsString());

        SignedIn.scan("PKG0004");
        Backend.waitUntil(() -> "Count: 1".equals(list.binding.labelOne.getText().toString()));
        // A trip label loads the listed package, and the stored loaded milestone id must be
        // positive.
        SignedIn.scan("TRP7002");
        Backend.waitUntil(() -> stored("PKG0004").has("OB_LOADED_MILESTONE_ID") && stored("PKG0004").get("OB_LOADED_MILESTONE_ID").getAsInt() > 0);
    }

    @Test
    public void interactiveStagingSendsAGoodsConditionsNewStatus() {
        // Sets the GC_DTQ flag in the app's config data before the screen opens.
        MobileScanApplication.getInstance().getConfigDataDoc().CrossdockResponse.GC_DTQ = true;
        // The condition object is added to the server data itself, so the test polls this same
        // object for the saved status.
        JsonObject gc = new JsonObject();
        gc.addProperty("GOODS_CONDITION_ID", 7);
        gc.addProperty("EM_SHIPMENT_ID", 4400);
        gc.addProperty("EM_SHIPMENT_PACKAGE_ID", 880006);
        gc.addProperty("DISCREPANCY_STATUS_CODE", "Damaged");
        server.data().getAsJsonArray("goodsConditions").add(gc);
        IntStagingReceivingActivity screen = CrossdockSession.drawer(R.id.nav_int_staging, IntStagingReceivingActivity.class);
        SignedIn.scan("PKG0006");
        PackageListFragment list = CrossdockSession.fragment(screen, PackageListFragment.class);
        Backend.waitUntil(() -> "Count: 1".equals(list.binding.labelOne.getText().toString()));

        // The package row's action icon opens its goods conditions, and the list's second button
        // opens the status dialog.
        ReceivingTest.row(list, "PKG0006").getActionIcon().performClick();
        GcListFragment gcList = CrossdockSession.fragment(screen, GcListFragment.class);
        gcList.binding.secondButton.performClick();
        GoodsConditionDialog status = CrossdockSession.fragment(screen, GoodsConditionDialog.class);
        ((android.widget.Spinner) status.requireView().findViewById(R.id.status_spinner)).setSelection(1);
        status.binding.toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        Backend.waitUntil(() -> gc.has("GOODS_CONDITION_STATUS_TYPE_ID"));
        assertEquals(100001, gc.get("GOODS_CONDITION_STATUS_TYPE_ID").getAsInt());
    }
}
