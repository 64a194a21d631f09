/*
 * Tests the pack screen's three ViewPager pages: scanning (page 0), package details (page 1) and
 * summary with release (page 2). openPack signs in, downloads trip 7101 and waits for a dealer
 * with a delivery; the tests then drive scans and buttons and read the screen through tree().
 * delivery() reads the stub server's stored deliveries to confirm that uploads and releases took
 * effect.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.dialog;
import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.idle;
import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.SignedIn.scan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import corp.logistics.matrixmobilescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.Backend;
import testsupport.Screens;

/** Packing a dealer's packages for loading: scan, upload, reset, details, summary, release. */
@RunWith(RobolectricTestRunner.class)
public class LoadMgrPackTest {
    /**
     * Set by openPack and used by page(), so every test must call openPack first.
     */
    private LoadMgrPackActivity pack;

    private void openPack() throws Exception {
        LoadMgrDashboardActivity dashboard = LoadMgrFixture.signIn();
        LoadMgrFixture.downloadTrips(dashboard, LoadMgrFixture.TRIP_ID, "7101");
        dashboard.findViewById(R.id.btnPack).performClick();
        pack = Screens.next(dashboard, LoadMgrPackActivity.class);
        // The delivery is fetched asynchronously; any positive id means it has arrived.
        Backend.waitUntil(() -> pack.getDealer() != null && pack.getDealer().getFreightStagingDeliveryId() > 0);
    }

    /** The groups of a tree, each with its rows: "GROUP[row, row]". */
    private static List<String> tree(View page, int id) {
        // Before the page fills its list the adapter can be null. The loop then returns an empty
        // list, which the callers' waits poll until it is filled.
        ExpandableListAdapter adapter = ((ExpandableListView) page.findViewById(id)).getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            List<Object> rows = new ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each row is a Map, and only its first value is kept, for example "TOT0001".
                rows.add(((Map<?, ?>) adapter.getChild(g, c)).values().iterator().next());
            }
            // Gives strings such as "D100000001[TOT0001, 12345 (qty 2)]", or "D100000002[]" for a
            // group without rows.
            groups.add(((Map<?, ?>) adapter.getGroup(g)).values().iterator().next() + rows.toString());
        }
        return groups;
    }

    private View page(int page) {
        ((ViewPager) pack.findViewById(R.id.container)).setCurrentItem(page, false);
        idle();
        // The fragment is found by FragmentPagerAdapter's "android:switcher:<pager id>:<position>"
        // tag, after idle() lets the page switch finish.
        return pack.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + page).getView();
    }

    private static JsonObject delivery(int id) {
        for (JsonElement e : LoadMgrFixture.server.data().getAsJsonArray("freightStagingDeliveries")) {
            if (e.getAsJsonObject().get("FREIGHT_STAGING_DELIVERY_ID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // Null while the server has no such delivery, which the wait after the dealer scan relies
        // on.
        return null;
    }

    @Test
    public void scansArePackedForTheDealerAndUploadedAndResetClearsThem() throws Exception {
        openPack();
        // A "DL" scan selects dealer D100. The wait covers both the screen's dealer and the server
        // creating its delivery.
        scan("DLD100");
        Backend.waitUntil(() -> pack.getDealer().getDealerAlias().equals("D100") && delivery(pack.getDealer().getFreightStagingDeliveryId()) != null);
        scan("LPD100000001");
        scan("TOT0001");
        // A part scan opens a "Part Quantity" dialog. The entered 2 shows as "12345 (qty 2)",
        // without the "PT".
        scan("PT12345");
        ((EditText) dialog("Part Quantity").findViewById(R.id.quantity_input)).setText("2");
        yes("Part Quantity");
        // Rescanning an existing parent adds no second group; the next parent, D100000002, has no
        // rows.
        scan("LPD100000001");
        scan("LPD100000002");
        assertEquals(List.of("D100000001[TOT0001, 12345 (qty 2)]", "D100000002[]"), tree(page(0), R.id.expandable_list));

        pack.findViewById(R.id.btn_upload).performClick();
        dialog("Upload Success");
        JsonArray packed = delivery(pack.getDealer().getFreightStagingDeliveryId()).getAsJsonArray("Packages");
        // Three packages: the two parents plus TOT0001. The part is stored as a Detail of the
        // first parent, not as a package.
        assertEquals(3, packed.size());
        JsonObject lpn = packed.get(0).getAsJsonObject();
        assertEquals("D100000001", lpn.get("PACKAGE_LABEL").getAsString());
        assertEquals(2, lpn.getAsJsonArray("Details").get(0).getAsJsonObject().get("QUANTITY").getAsInt());
        // The tote, stored second, keeps D100000001 as its parent.
        assertEquals("D100000001", packed.get(1).getAsJsonObject().get("PARENT_PACKAGE_LABEL").getAsString());
        // A successful upload clears the scanned parents.
        assertTrue(pack.getDealer().getScannedParentLPNs().isEmpty());

        scan("LPD100000003");
        assertEquals(1, pack.getDealer().getScannedParentLPNs().size());
        pack.findViewById(R.id.btn_reset).performClick();
        yes("Reset Scans");
        // Reset, once confirmed, empties both the scan list and the page-0 tree.
        assertTrue(pack.getDealer().getScannedParentLPNs().isEmpty());
        assertEquals(List.of(), tree(page(0), R.id.expandable_list));
    }

    @Test
    public void detailsAndSummaryShowThePackingThatIsReleasedAndUnreleased() throws Exception {
        openPack();
        // Without a dealer scan, the pack screen opens on delivery 62.
        assertEquals(62, pack.getDealer().getFreightStagingDeliveryId());

        View details = page(1);
        Backend.waitUntil(() -> !tree(details, R.id.packageExList).isEmpty());
        assertEquals(List.of("D200000001[TOT0200]", "D200000002[]"), tree(details, R.id.packageExList));
        assertTrue(details.findViewById(R.id.btnOK).isEnabled());

        View summary = page(2);
        Backend.waitUntil(() -> !tree(summary, R.id.packageExList).isEmpty());
        // Summary groups carry counts in their text and have no rows.
        assertEquals(List.of("Master Labels = 2[]", "LPNs = 0[]", "Assets = 1[]"), tree(summary, R.id.packageExList));
        Button release = summary.findViewById(R.id.btnOK);
        // The same button reads "Release" before the delivery is released and "Unrelease" after.
        assertEquals("Release", release.getText().toString());
        release.performClick();
        yes("Release Packing");
        Backend.waitUntil(() -> delivery(62).get("RELEASED").getAsBoolean());

        // The summary is read again after going to page 1 and back. Its button text is awaited
        // because it changes asynchronously.
        page(1);
        View shown = page(2);
        Backend.waitUntil(() -> ((Button) shown.findViewById(R.id.btnOK)).getText().toString().equals("Unrelease"));
        // A released dealer shows " (RELEASED)" after its alias.
        assertEquals("D200 (RELEASED)", ((TextView) shown.findViewById(R.id.lblDealer)).getText().toString());
        shown.findViewById(R.id.btnOK).performClick();
        yes("Unrelease Packing");
        Backend.waitUntil(() -> !delivery(62).get("RELEASED").getAsBoolean());
    }
}
