package corp.logistics.matrixmobilescan.LoadManager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import corp.logistics.matrixmobilescan.DashboardActivity;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;

import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.MatrixServer;
import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

/** A signed-in Zebra handheld at location TERM1, the replacement server holding testdata/loadmgr.json. */
final class LoadMgrFixture {
    static MatrixServer server;
    /** Positions of the download screen's search criteria. */
    static final int TRIP_ID = 3;
    static final int MASTER_ROUTE = 4;

    private LoadMgrFixture() {
    }

    /** Signs in at TERM1 (testsupport.SignedIn); Load Manager, the only app, is opened by the Dashboard itself. */
    static LoadMgrDashboardActivity signIn() {
        JsonObject data = Backend.dataWith("/testdata/loadmgr.json");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement trip : data.getAsJsonArray("trips")) {
            for (String field : new String[]{"SCHED_START_DATETIME", "SCHED_END_DATETIME"}) {
                JsonObject t = trip.getAsJsonObject();
                t.addProperty(field, today + t.get(field).getAsString().substring(10));
            }
        }
        server = Backend.start(data);
        ShadowBuild.setManufacturer("Zebra Technologies");
        DashboardActivity dashboard = SignedIn.atLocation("TERM1");
        // MobileUtils keeps the files directory of the first test in this JVM: start without trips.
        for (Object id : MobileUtils.listTripIds()) {
            MobileUtils.deleteTrip(Integer.parseInt((String) id));
        }
        MobileUtils.clearDealers();
        return Screens.next(dashboard, LoadMgrDashboardActivity.class);
    }

    /** On the download screen (the dashboard's Select Trip): trips searched by the criterion at that position. */
    static ListView search(LoadMgrDownloadActivity download, int by, String value) {
        ((Spinner) download.findViewById(R.id.searchSelect)).setSelection(by);
        EditText input = download.findViewById(R.id.searchInput);
        input.setText(value);
        shadowOf(download).setCurrentFocus(input);
        download.findViewById(R.id.btnSearch).performClick();
        return results(download);
    }

    static ListView results(LoadMgrDownloadActivity download) {
        Backend.waitUntil(() -> download.findViewById(R.id.progressTripsBar).getVisibility() != View.VISIBLE);
        return download.findViewById(R.id.tripList);
    }

    static void tap(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Downloads the trips found, as the user does: Select Trip, the search, a tap on each listed
     * trip (a master route's trips are picked together, then downloaded), back on the dashboard.
     */
    static void downloadTrips(LoadMgrDashboardActivity dashboard, int by, String value) {
        dashboard.findViewById(R.id.btnTripSelect).performClick();
        LoadMgrDownloadActivity download = Screens.next(dashboard, LoadMgrDownloadActivity.class);
        ListView list = search(download, by, value);
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            tap(list, row);
        }
        if (by == MASTER_ROUTE) {
            download.findViewById(R.id.floatingActionButton).performClick();
        }
        Backend.waitUntil(download::isFinishing);
        Screens.back();
    }

    /**
     * Waits for a shown dialog with this title and returns the latest one. (Under Robolectric a
     * spinner reports its first selection twice, so a screen may open the same dialog twice.)
     */
    static AlertDialog dialog(String title) {
        Backend.waitUntil(() -> shown(title) != null);
        return shown(title);
    }

    private static AlertDialog shown(String title) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d instanceof AlertDialog && d.isShowing() && title.equals(titleOf(d))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    static void press(String title, int button) {
        dialog(title).getButton(button).performClick();
        idle();
    }

    static void yes(String title) {
        press(title, DialogInterface.BUTTON_POSITIVE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String titleOf(Dialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }
}
