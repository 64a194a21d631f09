/*
 * Tests the pack screen's move and remove flow against the stub backend. It signs in, downloads a
 * trip, opens delivery 62's details page and starts the move screen from it. It then scans a
 * parent and a child and moves the child, reopens the screen and removes the same child. Each
 * result is checked in the server's stored packages through packing(), not in the screen.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.idle;
import static org.junit.Assert.assertEquals;
import static testsupport.SignedIn.scan;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import corp.logistics.matrixmobilescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import testsupport.Backend;
import testsupport.Screens;

/** Moving packed packages under another parent, and taking them off the packing. */
@RunWith(RobolectricTestRunner.class)
public class LoadMgrPackMoveTest {

    /** Label to parent label ("" for a top package) of delivery 62. */
    private static Map<String, String> packing() {
        Map<String, String> parents = new HashMap<>();
        // Re-reads the server's current data on every call, so it reflects each upload. Only the
        // first delivery is read, and the test takes that to be delivery 62.
        JsonArray packages = LoadMgrFixture.server.data().getAsJsonArray("freightStagingDeliveries").get(0).getAsJsonObject().getAsJsonArray("Packages");
        for (JsonElement e : packages) {
            JsonElement parent = e.getAsJsonObject().get("PARENT_PACKAGE_LABEL");
            // A missing PARENT_PACKAGE_LABEL maps to "", so top packages compare equal to the ""
            // values in the final Map.of. If a label repeats, the later parent wins.
            parents.put(e.getAsJsonObject().get("PACKAGE_LABEL").getAsString(), parent == null ? "" : parent.getAsString());
        }
        return parents;
    }

    @Test
    public void scannedPackagesAreMovedUnderTheScannedParentOrRemoved() throws Exception {
        LoadMgrDashboardActivity dashboard = LoadMgrFixture.signIn();
        LoadMgrFixture.downloadTrips(dashboard, LoadMgrFixture.TRIP_ID, "7101");
        dashboard.findViewById(R.id.btnPack).performClick();
        LoadMgrPackActivity pack = Screens.next(dashboard, LoadMgrPackActivity.class);
        // The dealer loads asynchronously. Waiting for id 62 ensures the details page and the move
        // screen work on that delivery.
        Backend.waitUntil(() -> pack.getDealer() != null && pack.getDealer().getFreightStagingDeliveryId() == 62);
        ((ViewPager) pack.findViewById(R.id.container)).setCurrentItem(1, false);
        idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 1 finds the details page.
        View moveRemove = pack.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":1").getView().findViewById(R.id.btnOK);
        Backend.waitUntil(moveRemove::isEnabled);
        moveRemove.performClick();
        LoadMgrPackMoveActivity move = Screens.next(pack, LoadMgrPackMoveActivity.class);
        // A missing extra would read as the default 0 and fail this check.
        assertEquals(62, move.getIntent().getIntExtra("DeliveryId", 0));
        // a label shorter than the preambles is refused, not cut
        scan("T");
        LoadMgrFixture.yes("Invalid Label");
        scan("LPD200000002");
        // The parent scanned just before, "LPD200000002", is shown as "D200000002", without its
        // first two characters.
        scan("TOT0200");
        assertEquals("D200000002", ((TextView) move.findViewById(R.id.txtParentLabel)).getText().toString());
        move.findViewById(R.id.btnMovePackages).performClick();
        Backend.waitUntil(move::isFinishing);
        // The move counts only once the server records D200000002 as TOT0200's parent.
        assertEquals("D200000002", packing().get("TOT0200"));

        Screens.back();
        // Waits again on the same button after returning, before it is clicked.
        Backend.waitUntil(moveRemove::isEnabled);
        moveRemove.performClick();
        LoadMgrPackMoveActivity remove = Screens.next(pack, LoadMgrPackMoveActivity.class);
        // Only the child is scanned for a remove; no parent is needed.
        scan("TOT0200");
        remove.findViewById(R.id.btnRemovePackages).performClick();
        Backend.waitUntil(remove::isFinishing);
        // Exact map equality: both parents are top packages, and TOT0200 is gone from the
        // delivery's packages, not just moved to the top.
        assertEquals(Map.of("D200000001", "", "D200000002", ""), packing());
    }
}
