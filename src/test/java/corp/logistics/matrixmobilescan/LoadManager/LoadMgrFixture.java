package corp.logistics.matrixmobilescan.LoadManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import corp.logistics.matrix.domainobjects.GetTripRequest;
import corp.logistics.matrix.domainobjects.Trip;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.MatrixServer;
import testsupport.Backend;
import testsupport.SignedIn;

/** A signed-in Zebra handheld at location TERM1, the replacement server holding testdata/loadmgr.json. */
final class LoadMgrFixture {
    static MatrixServer server;
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    private LoadMgrFixture() {
    }

    /** Signs in at TERM1 (testsupport.SignedIn). */
    static MobileScanApplication signIn() {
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
        MobileScanApplication app = SignedIn.atLocation("TERM1");
        // MobileUtils keeps the files directory of the first test in this JVM: start without trips.
        for (Object id : MobileUtils.listTripIds()) {
            MobileUtils.deleteTrip(Integer.parseInt((String) id));
        }
        MobileUtils.clearDealers();
        screens.clear();
        return app;
    }

    /** What the download screen does with a picked trip: fetched by id, kept and saved. */
    static void downloadTrip(int tripId) throws Exception {
        MobileScanApplication app = MobileScanApplication.getInstance();
        GetTripRequest request = new GetTripRequest();
        request.setBUSINESS_UNIT_ID(10);
        request.setTRIP_INSTANCE_ID(tripId);
        Trip trip = CrossdockEndpoints.getTripById(request).getTrips()[0];
        app.getHistory().add(trip);
        MobileUtils.saveTrip(tripId, trip);
    }

    /** The Load Manager dashboard, started as the Dashboard starts it. */
    static LoadMgrDashboardActivity dashboard() {
        return start(LoadMgrDashboardActivity.class, new Intent(MobileScanApplication.getInstance(), LoadMgrDashboardActivity.class));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Starts the screen the given one asked for; the given one goes to the background. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        screens.get(from).pause().stop();
        return start(type, intent);
    }

    /** The screen comes back to the foreground. */
    static void back(Activity to) {
        screens.get(to).restart().resume();
        idle();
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
