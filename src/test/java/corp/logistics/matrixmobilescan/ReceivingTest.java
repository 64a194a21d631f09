/*
 * Runs a receiving pass end to end against the stub server. A trip is looked up by a tracking
 * number on the download screen, and the receiving screen opens with two tabs of package labels.
 * The test receives one package by scan and one by hand, undoes one, and posts the stop. It then
 * checks the server's stop, package and audit records. packages() and labels() read a tab only
 * after selecting it and letting the main looper settle.
 */
package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.MatrixServer;
import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class ReceivingTest {

    /**
     * Works on both the test's input data and the server's live data(), so one path serves setup
     * and checks.
     */
    private static JsonObject stop(JsonObject data) {
        return data.getAsJsonArray("trips").get(0).getAsJsonObject().getAsJsonArray("STOPS").get(0).getAsJsonObject();
    }

    /** The package list of a tab, as the tab shows it once selected. */
    private static ListView packages(ReceivingActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.tab_pager);
        // Selecting the tab and idling the main looper lets its fragment create its view.
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on getItem returning the fragment that has a view; requireView throws if it has
        // none.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).requireView().findViewById(R.id.package_list);
    }

    private static List<String> labels(ReceivingActivity screen, int tab) {
        ListAdapter adapter = packages(screen, tab).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The list items are the package labels as strings.
            labels.add((String) adapter.getItem(i));
        }
        return labels;
    }

    @Test
    public void tripIsDownloadedItsPackagesReceivedByScanAndByHandOneUndoneAndTheStopPosted() throws Exception {
        JsonObject data = Backend.dataWith("/testdata/receiving.json");
        // The scheduled arrival is written in MatrixServer.DATE_FORMAT, the format the stub server
        // uses for its dates.
        stop(data).addProperty("SCHED_ARRV_DATETIME", new SimpleDateFormat(MatrixServer.DATE_FORMAT).format(new Date()));
        // a stop with many shipments: its delivery document is larger than a work request's input may be
        for (int id = 5001; id <= 5060; id++) {
            // Sixty empty shipments (ids 5001 to 5060) are appended after the existing ones, so
            // shipment 0 is still the one that holds the packages.
            JsonObject shipment = new JsonObject();
            shipment.addProperty("EM_SHIPMENT_ID", id);
            shipment.addProperty("SHIPMENT_ID_NUMBER", "BOL-" + id);
            shipment.add("Packages", new JsonArray());
            stop(data).getAsJsonArray("DELIVERY_SHIPMENTS").add(shipment);
        }
        MatrixServer server = Backend.start(data);
        SignedIn.atLocation("TERM1");
        ShadowBuild.setManufacturer("Zebra Technologies");

        // started by its name, as Android's am start -n starts it (README)
        assertTrue(ApplicationProvider.getApplicationContext().getPackageManager()
                .getActivityInfo(new ComponentName("corp.logistics.matrixmobilescan", DownloadActivity.class.getName()), 0).exported);
        DownloadActivity download = Screens.open(DownloadActivity.class, null);
        ((EditText) download.findViewById(R.id.txtTrackingNumber)).setText("PKG0001");
        download.findViewById(R.id.btn_download).performClick();
        ReceivingActivity receiving = Screens.next(download, ReceivingActivity.class);
        assertEquals(List.of("PKG0002", "PKG0003"), labels(receiving, 0));

        SignedIn.scan("PKG0002");
        Backend.waitUntil(() -> labels(receiving, 0).equals(List.of("PKG0003")));

        shadowOf(packages(receiving, 0)).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(List.of(), labels(receiving, 0));
        assertEquals(List.of("PKG0001", "PKG0002", "PKG0003"), labels(receiving, 1));
        // On the second tab, row 1 is PKG0002, and item 0 of its dialog undoes it.
        shadowOf(packages(receiving, 1)).performItemClick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(List.of("PKG0001", "PKG0003"), labels(receiving, 1));

        receiving.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The post is finished once the server has set the stop's actual arrival.
        Backend.waitUntil(() -> !stop(server.data()).get("ACTUAL_ARRV_DATETIMEIsNull").getAsBoolean());
        JsonObject shipment = stop(server.data()).getAsJsonArray("DELIVERY_SHIPMENTS").get(0).getAsJsonObject();
        for (int i = 0; i < 3; i++) {
            // Only the undone package, at index 1, stays without a scan time.
            assertEquals(i == 1, shipment.getAsJsonArray("Packages").get(i).getAsJsonObject().get("PACKAGE_SCANNED_DATETIMEIsNull").getAsBoolean());
        }
        // Posting the stop writes exactly one audit record.
        assertEquals(1, server.data().getAsJsonArray("audits").size());
    }
}
