/*
 * Tests direct receiving and direct staging, and blind receipts that end verified or cancelled,
 * against the stub crossdock server. Direct receiving opens a trip, picks Door 1 and then sends
 * packages on to an area label or a trip label. Direct staging scans an area, then moves one of
 * its packages to another area. newBlindReceipt creates a receipt for conveyance TRL-9 and sets
 * Door 1. Each blind receipt is reviewed and confirmed through confirm, then checked on the
 * server's blindReceipts record.
 */
package corp.logistics.matrixmobilescan.crossdock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.IntStream;

import corp.logistics.matrixmobilescan.R;
import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

/** Direct receiving to a chosen area or trip, direct staging to a chosen area; blind receiving verified or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class DirectAndBlindTest extends AtTerminal {
    /**
     * Idles before the click so the dialog is showing, and after it so the button's effects have
     * run.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void directReceivingTakesTheWorkListToTheScannedAreaOrTrip() {
        // Direct receiving types no conveyance, so null leaves the field as it is.
        ReceivingLoadingActivity screen = CrossdockSession.openTrip("Direct Receiving", null, "TRP7001");
        CrossdockSession.chooseMode(screen, "Receiving", "Door 1");
        CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan("PKG0001");
        // The package scan alone must not mark it received; the area label scanned next does.
        assertTrue(!stored("PKG0001").has("IB_RECEIVED_MILESTONE_ID"));

        SignedIn.scan("LOCDOCK-L");
        Backend.waitUntil(() -> stored("PKG0001").has("IB_RECEIVED_MILESTONE_ID"));
        assertEquals("Load Dock", stored("PKG0001").get("LOCATION_AREA_NAME").getAsString());

        // Trip 7002 was shipment 4100's next leg at the download; taken off it since, its trip label puts it back.
        JsonObject shipment = server.data().getAsJsonArray("shipments").get(0).getAsJsonObject();
        // Clears the server's outbound trip on the shipment record, so the trip scan has to set it
        // again.
        shipment.remove("OUTBOUND_TRIP_INSTANCE_ID");
        SignedIn.scan("PKG0002");
        SignedIn.scan("TRP7002");
        Backend.waitUntil(() -> stored("PKG0002").has("IB_RECEIVED_MILESTONE_ID"));
        // String.valueOf gives the element's JSON text, which equals 7002 only for a number, since
        // a string would print in quotes.
        assertEquals("7002", String.valueOf(shipment.get("OUTBOUND_TRIP_INSTANCE_ID")));
    }

    @Test
    public void directStagingMovesPackagesOfTheChosenAreaToAnother() {
        ReceivingLoadingActivity screen = CrossdockSession.tap("Direct Staging", ReceivingLoadingActivity.class);
        CrossdockSession.fragment(screen, LocationFragment.class);
        SignedIn.scan("LOCSTG-A");
        PackageListFragment list = CrossdockSession.fragment(screen, PackageListFragment.class);
        // Staging A holds two packages in the test data, so the list must show two rows.
        Backend.waitUntil(() -> list.binding.itemList.getAdapter() != null && list.binding.itemList.getAdapter().getItemCount() == 2);

        SignedIn.scan("PKG0004");
        SignedIn.scan("LOCDOCK-L");
        CrossdockSession.fragment(screen, PackageListFragment.class);
        // After Load Dock is chosen, PKG0004 scanned again moves there, while PKG0006 stays in
        // Staging A.
        SignedIn.scan("PKG0004");
        Backend.waitUntil(() -> "Load Dock".equals(stored("PKG0004").get("LOCATION_AREA_NAME").getAsString()));
        assertEquals("Staging A", stored("PKG0006").get("LOCATION_AREA_NAME").getAsString());
    }

    /** The Dashboard opens the blind receipts; a new one is started for a conveyance, in Door 1. */
    private ReceivingLoadingActivity newBlindReceipt() {
        BlindReceivingActivity receipts = CrossdockSession.tap("Blind Receiving", BlindReceivingActivity.class);
        // Waits for the new-receipt button to become enabled before clicking it.
        Backend.waitUntil(() -> receipts.binding.button.isEnabled());
        receipts.binding.button.performClick();
        ReceivingLoadingActivity screen = Screens.next(receipts, ReceivingLoadingActivity.class);
        ConveyanceIdFragment conveyance = CrossdockSession.fragment(screen, ConveyanceIdFragment.class);
        conveyance.getBinding().inputField.setText("TRL-9");
        conveyance.getBinding().actionButton.performClick();
        // The created receipt must be the server's only one, and the screen captions it 1.
        Backend.waitUntil(() -> server.data().getAsJsonArray("blindReceipts").size() == 1 && screen.binding.captionText.getText().toString().equals("1"));
        // The title click leads to the mode panel that chooseMode waits for.
        screen.binding.titleText.performClick();
        CrossdockSession.chooseMode(screen, "Receiving", "Door 1");
        CrossdockSession.fragment(screen, PackageListFragment.class);
        return screen;
    }

    @Test
    public void blindReceiptTakesAnyLabelsAndIsVerifiedAfterReview() {
        ReceivingLoadingActivity screen = newBlindReceipt();
        SignedIn.scan("PKG0003");
        // UNK-1 is no known package, but the blind receipt takes it too, so RECEIVED must reach
        // two.
        SignedIn.scan("UNK-1");
        JsonObject receipt = server.data().getAsJsonArray("blindReceipts").get(0).getAsJsonObject();
        Backend.waitUntil(() -> receipt.getAsJsonArray("RECEIVED").size() == 2);
        assertEquals("Door 1", stored("PKG0003").get("LOCATION_AREA_NAME").getAsString());
        // Each label is listed once, and the list counts it once, when its upload is answered (no row left pending).
        PackageListFragment list = CrossdockSession.fragment(screen, PackageListFragment.class);
        RecyclerView rows = list.binding.itemList;
        // Lays out again on each poll so new rows get bound; the wait ends when rows exist and
        // none shows its pending icon.
        Backend.waitUntil(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            return rows.getChildCount() > 0 && IntStream.range(0, rows.getChildCount())
                    .allMatch(i -> rows.getChildAt(i).findViewById(R.id.pending_icon).getVisibility() != View.VISIBLE);
        });
        // Two rows and Count: 2 show that each label is listed and counted once.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Count: 2", list.binding.labelTwo.getText().toString());

        screen.binding.iconImage.performClick();
        PkgReviewFragment review = CrossdockSession.fragment(screen, PkgReviewFragment.class);
        Backend.waitUntil(() -> review.binding.titleText.getText().toString().equals("Count: 2"));
        review.binding.secondButton.performClick();
        confirm();
        Backend.waitUntil(screen::isFinishing);
        // A reviewed receipt with labels must end verified on the server.
        assertTrue(receipt.has("RECEIPT_VERIFIED_DATETIME"));
    }

    @Test
    public void blindReceiptWithNothingReceivedIsCancelled() {
        ReceivingLoadingActivity screen = newBlindReceipt();
        screen.binding.iconImage.performClick();
        PkgReviewFragment review = CrossdockSession.fragment(screen, PkgReviewFragment.class);
        Backend.waitUntil(() -> review.binding.titleText.getText().toString().equals("Count: 0"));
        review.binding.secondButton.performClick();
        confirm();
        Backend.waitUntil(screen::isFinishing);
        // With nothing received, confirming the review cancels the receipt instead of verifying
        // it.
        assertTrue(server.data().getAsJsonArray("blindReceipts").get(0).getAsJsonObject().has("RECEIPT_CANCELLED_DATETIME"));
    }
}
