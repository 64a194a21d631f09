package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.MatrixServer;
import testsupport.Backend;
import testsupport.SignedIn;

/** The downloaded trip's details, and one of its shipments' details, as the receiving screens open them. */
@RunWith(RobolectricTestRunner.class)
public class TripAndShipmentDetailsTest {
    private Intent receiving;

    @Before
    public void downloadTrip() throws Exception {
        JsonObject data = Backend.dataWith("/testdata/receiving.json");
        data.getAsJsonArray("trips").get(0).getAsJsonObject().getAsJsonArray("STOPS").get(0).getAsJsonObject()
                .addProperty("SCHED_ARRV_DATETIME", new SimpleDateFormat(MatrixServer.DATE_FORMAT).format(new Date()));
        Backend.start(data);
        SignedIn.atLocation("TERM1");
        ActivityController<DownloadActivity> download = Robolectric.buildActivity(DownloadActivity.class).setup();
        ((EditText) download.get().findViewById(R.id.txtTrackingNumber)).setText("PKG0001");
        download.get().findViewById(R.id.btn_download).performClick();
        Backend.waitUntil(() -> shadowOf(download.get()).peekNextStartedActivity() != null);
        receiving = shadowOf(download.get()).getNextStartedActivity();
        download.pause().stop();
    }

    private static String texts(View page) {
        StringBuilder all = new StringBuilder();
        if (page instanceof TextView) {
            all.append(((TextView) page).getText()).append('\n');
        } else if (page instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) page).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) page).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void shipmentDetailsShowEachPageOfTheChosenShipment() {
        ReceivingActivity screen = Robolectric.buildActivity(ReceivingActivity.class, receiving).setup().get();
        ListView packages = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.tab_pager)).getAdapter())
                .getItem(0).requireView().findViewById(R.id.package_list);
        shadowOf(packages).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(4100, details.getIntExtra(ShipmentDetailsActivity.shipmentIdKey, 0));

        ShipmentDetailsActivity shipment = Robolectric.buildActivity(ShipmentDetailsActivity.class, details).setup().get();
        ViewPager pages = shipment.findViewById(R.id.view_pager);
        String[] expected = {"BOL-4100", "R-12", "Liftgate", "Call before unloading"};
        for (int page = 0; page < 4; page++) {
            pages.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            View view = shipment.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).requireView();
            view.measure(0, 0);
            view.layout(0, 0, 720, 1280);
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
        if (!(page instanceof ListView)) {
            return page;
        }
        ListView list = (ListView) page;
        android.widget.LinearLayout rows = new android.widget.LinearLayout(list.getContext());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addView(list.getAdapter().getView(i, null, rows));
        }
        return rows;
    }

    @Test
    public void tripDetailsShowTheTripAndItsStops() {
        TripDetailsActivity trip = Robolectric.buildActivity(TripDetailsActivity.class).setup().get();

        assertEquals("7001", ((TextView) trip.findViewById(R.id.trip_id_text)).getText().toString());
        assertEquals("R-12", ((TextView) trip.findViewById(R.id.route_text)).getText().toString());
        assertEquals("Sam Driver", ((TextView) trip.findViewById(R.id.driver_text)).getText().toString());
        assertTrue(texts(listRows(trip.findViewById(R.id.stop_list))).contains("TERM1"));
    }
}
