/*
 * Checks that a package picked on the receiving screen opens its shipment's details, and that each
 * of the four detail pages shows its expected text. Before each test, downloadTrip takes the
 * receiving test data and sets the first trip's first stop to arrive now. It then starts the stub
 * backend, signs in at TERM1 and downloads by tracking number PKG0001, keeping the receiving
 * screen for the test. texts and listRows gather a page's text, including a list page's built
 * rows, so one contains check serves every page.
 */
package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.MatrixServer;
import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;
import testsupport.Views;

/** One of the downloaded trip's shipments' details, as the receiving screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class TripAndShipmentDetailsTest {
    /**
     * Set by downloadTrip before each test; the test opens the package list on this screen and
     * follows it to the details screen.
     */
    private ReceivingActivity receiving;

    @Before
    public void downloadTrip() throws Exception {
        JsonObject data = Backend.dataWith("/testdata/receiving.json");
        // Stamps the stop with the current time, in the stub server's DATE_FORMAT, before
        // Backend.start is handed the data.
        data.getAsJsonArray("trips").get(0).getAsJsonObject().getAsJsonArray("STOPS").get(0).getAsJsonObject()
                .addProperty("SCHED_ARRV_DATETIME", new SimpleDateFormat(MatrixServer.DATE_FORMAT).format(new Date()));
        Backend.start(data);
        SignedIn.atLocation("TERM1");
        // started by its name (README)
        DownloadActivity download = Screens.open(DownloadActivity.class, null);
        ((EditText) download.findViewById(R.id.txtTrackingNumber)).setText("PKG0001");
        // The click starts the download; Screens.next then waits for the receiving screen that it
        // opens.
        download.findViewById(R.id.btn_download).performClick();
        receiving = Screens.next(download, ReceivingActivity.class);
    }

    /**
     * Joins the text of every TextView under the page, one per line, and returns an empty string
     * when there are none.
     */
    private static String texts(View page) {
        StringBuilder all = new StringBuilder();
        for (TextView text : Views.all(page, TextView.class)) {
            all.append(text.getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void shipmentDetailsShowEachPageOfTheChosenShipment() {
        // The pager's first item is the fragment holding the package list; requireView throws if
        // that fragment has no view yet.
        ListView packages = ((FragmentPagerAdapter) ((ViewPager) receiving.findViewById(R.id.tab_pager)).getAdapter())
                .getItem(0).requireView().findViewById(R.id.package_list);
        // Clicking the first package opens a dialog, and choosing its entry at position 2 leads to
        // the shipment details screen.
        shadowOf(packages).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ShipmentDetailsActivity shipment = Screens.next(receiving, ShipmentDetailsActivity.class);
        // The default 0 is what would come back if the shipment id extra were missing.
        assertEquals(4100, shipment.getIntent().getIntExtra(ShipmentDetailsActivity.shipmentIdKey, 0));
        ViewPager pages = shipment.findViewById(R.id.view_pager);
        // One expected piece of text per page, in page order; page 0 also gets exact address
        // checks.
        String[] expected = {"BOL-4100", "R-12", "Liftgate", "Call before unloading"};
        for (int page = 0; page < 4; page++) {
            pages.setCurrentItem(page);
            // Idling lets the pager create and attach the new page's fragment before it is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
            // this finds the current page's fragment.
            View view = shipment.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).requireView();
            view.measure(0, 0);
            view.layout(0, 0, 720, 1280);
            // A ListView page holds no TextViews until its rows are made, so they are built and
            // their text added; for other pages the text just appears twice.
            String shown = texts(view) + texts(listRows(view));
            assertTrue(page + ": " + shown, shown.contains(expected[page]));
            if (page == 0) {
                assertEquals("12 Dock Road", ((TextView) view.findViewById(R.id.origin_txt)).getText().toString());
                assertEquals("Springfield, IL 62701", ((TextView) view.findViewById(R.id.origin_address)).getText().toString());
                assertEquals("Shelbyville, IL 62565", ((TextView) view.findViewById(R.id.dest_address)).getText().toString());
            }
        }
    }

    /** A list page's rows, laid out. */
    private static View listRows(View page) {
        // Pages that are not lists come back unchanged.
        if (!(page instanceof ListView)) {
            return page;
        }
        ListView list = (ListView) page;
        // Each row is made with no view to reuse and placed in one LinearLayout, so texts can walk
        // the rows as children.
        android.widget.LinearLayout rows = new android.widget.LinearLayout(list.getContext());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addView(list.getAdapter().getView(i, null, rows));
        }
        return rows;
    }
}
