/*
 * Receives trip 7001 on ReceivingLoadingActivity, opened before each test, and checks the packages
 * and goods conditions the server stores. row lays the package list out on a 480 by 2000 screen
 * and finds a row by label. packageMenu taps that row and picks an entry from the AlertDialog list
 * it opens, and FinishAndLoadTest reuses both helpers. Mode and area are chosen with
 * CrossdockSession.chooseMode before scanning, and each server effect is awaited with
 * Backend.waitUntil.
 */
package corp.logistics.matrixmobilescan.crossdock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import corp.logistics.matrixmobilescan.R;
import testsupport.Backend;
import testsupport.SignedIn;

/** Receiving a trip: location and package scans, undo, a label not on the trip, goods conditions. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingTest extends AtTerminal {
    /**
     * Set before each test by openTrip; every fragment lookup goes through it.
     */
    private ReceivingLoadingActivity screen;

    @Before
    public void openTrip() {
        screen = CrossdockSession.openTrip("Receiving", null, "TRP7001");
    }

    private PackageListFragment packageList() {
        return CrossdockSession.fragment(screen, PackageListFragment.class);
    }

    /** The list's row of the package (the list laid out on a phone-sized screen). */
    static PackageListAdapter.PackageViewHolder row(PackageListFragment fragment, String label) {
        RecyclerView list = fragment.binding.itemList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Checks rows in adapter order and returns the first whose label matches. A label that is
        // not listed ends in an AssertionError naming it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            PackageListAdapter.PackageViewHolder row = (PackageListAdapter.PackageViewHolder) list.findViewHolderForAdapterPosition(i);
            if (row.getPkg().getPACKAGE_LABEL().equals(label)) {
                return row;
            }
        }
        throw new AssertionError(label + " is not listed");
    }

    /** Taps the package's row and picks the entry from its menu. */
    static void packageMenu(PackageListFragment fragment, String label, String entry) {
        row(fragment, label).itemView.performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entries are matched by their list item text. The clicked view is built from the adapter
        // because performItemClick takes one, and the looper is idled so the chosen action runs
        // before returning.
        for (int i = 0; i < menu.getCount(); i++) {
            if (entry.equals(menu.getItemAtPosition(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(entry + " is not offered");
    }

    @Test
    public void packageLabelsReceiveIntoTheChosenArea() {
        ModeFragment mode = CrossdockSession.fragment(screen, ModeFragment.class);
        // With a short area list, the mode screen offers a spinner, so the free-text area field
        // stays hidden.
        assertFalse("a short area list is a spinner: no area field", mode.binding.secondAutoComplete.isShown());
        CrossdockSession.chooseMode(screen, "Receiving", "Door 1");
        packageList();
        SignedIn.scan("PKG0001");
        SignedIn.scan("PKG0002");

        // The wait is for PKG0002's receipt. Both packages are then checked for the area chosen in
        // the mode.
        Backend.waitUntil(() -> stored("PKG0002").has("IB_RECEIVED_MILESTONE_ID"));
        assertEquals("Door 1", stored("PKG0001").get("LOCATION_AREA_NAME").getAsString());
        assertEquals("Door 1", stored("PKG0002").get("LOCATION_AREA_NAME").getAsString());

        // labelFour switches to the Scanned filter, where the received PKG0001 is listed and
        // offers Undo.
        packageList().binding.labelFour.performClick();
        packageMenu(packageList(), "PKG0001", "Undo");
        // Undo sets PKG0001's received milestone back to 0 and clears its area, while PKG0002
        // keeps its receipt.
        Backend.waitUntil(() -> stored("PKG0001").get("IB_RECEIVED_MILESTONE_ID").getAsInt() == 0);
        assertTrue(stored("PKG0001").get("LOCATION_AREA_IDIsNull").getAsBoolean());
        assertTrue(stored("PKG0002").get("IB_RECEIVED_MILESTONE_ID").getAsInt() > 0);
    }

    @Test
    public void labelNotOnTheTripIsReceivedAsNotFound() {
        CrossdockSession.chooseMode(screen, "Receiving", "Door 1");
        // PKG0777 is not on trip 7001, so the not-found dialog asks whether to receive it anyway.
        SignedIn.scan("PKG0777");

        PkgNotFoundDialogFragment notFound = CrossdockSession.fragment(screen, PkgNotFoundDialogFragment.class);
        assertEquals("PKG0777 not found on trip. Would you still like to receive?", notFound.addBinding.messageText.getText().toString());
        notFound.addBinding.secondButton.performClick();

        // stored returns null until the server holds the new package. The package is then received
        // into Door 1 and marked as found on stop 9101.
        Backend.waitUntil(() -> stored("PKG0777") != null);
        assertEquals("Door 1", stored("PKG0777").get("LOCATION_AREA_NAME").getAsString());
        assertEquals(9101, stored("PKG0777").get("FOUND_ON_STOP_DETAIL_INSTANCE_ID").getAsInt());
    }

    @Test
    public void goodsConditionIsAddedToAPackageAndDeleted() {
        // Goods conditions are added in Quarantine mode from the package row's menu.
        CrossdockSession.chooseMode(screen, "Quarantine", "Quarantine 1");
        packageMenu(packageList(), "PKG0003", "Add Goods Condition");
        AddGoodsConditionDialog add = CrossdockSession.fragment(screen, AddGoodsConditionDialog.class);
        // Item 1 of the status spinner is saved as the Damaged status code against shipment
        // package 880003.
        add.binding.spinnerStatus.setSelection(1);
        add.binding.toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);

        JsonArray conditions = server.data().getAsJsonArray("goodsConditions");
        // The wait also requires that no app.ui.LayoutFragment remains among the screen's
        // fragments before the list is used again.
        Backend.waitUntil(() -> conditions.size() == 1 && !screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof app.ui.LayoutFragment));
        assertEquals("Damaged", conditions.get(0).getAsJsonObject().get("DISCREPANCY_STATUS_CODE").getAsString());
        assertEquals(880003, conditions.get(0).getAsJsonObject().get("EM_SHIPMENT_PACKAGE_ID").getAsInt());

        // The Count filter is restored, then PKG0003's action icon opens its goods-condition list.
        packageList().binding.labelOne.performClick();
        row(packageList(), "PKG0003").getActionIcon().performClick();
        GcListFragment gcList = CrossdockSession.fragment(screen, GcListFragment.class);
        RecyclerView rows = gcList.binding.itemList;
        // The adapter may still be null when the fragment appears, so the wait checks for it
        // before counting the single condition.
        Backend.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Tapping the row asks for confirmation. The positive button deletes the condition,
        // leaving the server's array empty.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backend.waitUntil(() -> server.data().getAsJsonArray("goodsConditions").size() == 0);
    }
}
