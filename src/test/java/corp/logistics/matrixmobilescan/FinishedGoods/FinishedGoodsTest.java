/*
 * Exercises the finished-goods lookup screen and the order screen it starts, under Robolectric
 * against a stub backend seeded from fg.json. Each test signs in at a location, lets the dashboard
 * open the lookup, then drives it by scan, typed input or clicks. orderScreenStarted reads the
 * intent the lookup fired, and openOrder opens the order screen from that intent. Assertions check
 * the serialized order in the "fg" extra and the stub server's stored parts after put-away and
 * split. Asynchronous replies are awaited with Backend.waitUntil, then the main looper is idled so
 * fragment changes and list binding finish before views are read.
 */
package corp.logistics.matrixmobilescan.FinishedGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderResponse;
import corp.logistics.matrixmobilescan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import stubserver.MatrixServer;
import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class FinishedGoodsTest {
    /**
     * Kept so tests can read back the backend's JSON, which requests change during a test.
     */
    private MatrixServer server;
    private FinishedGoodsActivity lookup;

    @Before
    public void signInAndOpenTheLookup() throws Exception {
        // Set before any activity starts, so a manufacturer check made during sign-in sees the
        // handheld's value.
        ShadowBuild.setManufacturer("Zebra Technologies");
        // The fixture data is loaded fresh for each test, so changes made by one test's requests
        // do not carry into the next.
        server = Backend.start(Backend.dataWith("/testdata/fg.json"));
        // Finished Goods, the only app, is opened by the Dashboard itself.
        lookup = Screens.next(SignedIn.atLocation("FTN-DOCK"), FinishedGoodsActivity.class);
    }

    /**
     * The intent the lookup used to start the order screen; tests read the serialized order from
     * its "fg" extra.
     */
    private Intent orderScreenStarted() {
        return Screens.started(lookup, FinishedGoodsMainActivity.class);
    }

    /** The order screen as the lookup of the scanned serial number starts it. */
    private FinishedGoodsMainActivity openOrder() {
        // Scanning a known serial number is what makes the lookup start the order screen whose
        // intent is opened below.
        SignedIn.scan("SN-77001");
        FinishedGoodsMainActivity main = Screens.open(FinishedGoodsMainActivity.class, orderScreenStarted());
        // Confirms the order was bound to the screen before callers read its list rows.
        assertEquals("planner", main.binding.label1.getText().toString());
        return main;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * idle the main looper before calling this.
     */
    private static String rowLocation(FinishedGoodsMainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.item_list);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.unitLocation)).getText().toString();
    }

    /**
     * The stub's live array: after a split, the added part is appended at index 2, behind the two
     * parts in fg.json.
     */
    private JsonArray parts() {
        return server.data().getAsJsonArray("fgParts");
    }

    @Test
    public void scannedSerialNumberOpensTheOrderWithItsParts() {
        SignedIn.scan("SN-77001");

        // The extra holds the whole order response: its work unit and its two parts from fg.json.
        FGOMSOrderResponse order = (FGOMSOrderResponse) orderScreenStarted().getSerializableExtra("fg");
        assertEquals("WU-3001", order.getFG_OMS_ORDER().getWORK_UNIT_NUMBER());
        assertEquals(2, order.getFG_OMS_PARTS().size());
    }

    @Test
    public void workUnitNumberTypedAndSentWithEnterOpensTheOrder() {
        // Option two switches the lookup to work-unit numbers, so the same field now searches
        // WU-3001 and finds serial SN-77001.
        lookup.binding.optionTwo.setChecked(true);
        lookup.binding.inputField.setText("WU-3001");
        // An Enter key-up in the field starts the search, in place of the confirm button.
        lookup.binding.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        FGOMSOrderResponse order = (FGOMSOrderResponse) orderScreenStarted().getSerializableExtra("fg");
        assertEquals("SN-77001", order.getFG_OMS_ORDER().getSERIAL_NUMBER());
    }

    @Test
    public void blankAndUnknownNumbersShowTheirMessages() {
        // An empty field fails on the device, with no request sent, so the error is set at once.
        lookup.binding.confirmButton.performClick();
        assertEquals("You must scan or enter a value", lookup.binding.inputField.getError().toString());

        lookup.binding.inputField.setText("SN-00000");
        lookup.binding.confirmButton.performClick();
        // The confirm button is disabled while the request runs; once it is enabled again, the
        // reply has been handled.
        Backend.waitUntil(() -> lookup.binding.confirmButton.isEnabled());
        assertEquals("Number not found!", lookup.binding.inputField.getError().toString());
        // An unknown number starts no activity.
        assertNull(shadowOf(lookup).peekNextStartedActivity());
    }

    @Test
    public void partPutAwayToAScannedLocationMovesIt() {
        FinishedGoodsMainActivity main = openOrder();
        RecyclerView list = main.findViewById(R.id.item_list);
        // Row 1's action button starts put-away of the second part; idling lets the screen get
        // ready for the location scan.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action_button).performClick();
        shadowOf(main.getMainLooper()).idle();

        SignedIn.scan("B-17");
        // The return of the list fragment marks the move as finished; idling afterwards lets row 1
        // rebind with the new location.
        Backend.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PutAwayListFragment);
        shadowOf(main.getMainLooper()).idle();
        // Both the server's record and the visible row must show the scanned location.
        assertEquals("B-17", parts().get(1).getAsJsonObject().get("UNIT_LOCATION").getAsString());
        assertEquals("B-17", rowLocation(main, 1));
    }

    @Test
    public void splitAddsAPartWithTheChosenCodeAtTheScannedLocation() {
        FinishedGoodsMainActivity main = openOrder();
        ((PutAwayListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).binding.actionButton.performClick();
        shadowOf(main.getMainLooper()).idle();
        SplitPartFragment split = (SplitPartFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Spinner position 1 picks the code that the added part is expected to carry, AXLE.
        split.binding.spinner.setSelection(1);
        SignedIn.scan("C-05");
        split.binding.confirmButton.performClick();

        Backend.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PutAwayListFragment);
        shadowOf(main.getMainLooper()).idle();
        // The new part is appended after the order's two parts. It keeps the order's id, 5001, and
        // the order held by the screen grows to three parts.
        JsonObject added = parts().get(2).getAsJsonObject();
        assertEquals("AXLE", added.get("PART_NUMBER").getAsString());
        assertEquals(5001, added.get("OMS_ORDER_ID").getAsInt());
        assertEquals(3, main.order.getFG_OMS_PARTS().size());
        assertEquals("C-05", rowLocation(main, 2));
    }
}
