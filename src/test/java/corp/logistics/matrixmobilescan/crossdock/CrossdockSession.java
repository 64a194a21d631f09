package corp.logistics.matrixmobilescan.crossdock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import corp.logistics.matrixmobilescan.DashboardActivity;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.dispatchers.CrossdockWorker;
import stubserver.MatrixServer;
import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

/**
 * The state the crossdock screens start from: signed in from the launcher against the
 * replacement server (testdata/crossdock.json) at TERM-N (terminal 9001), its location areas
 * loaded by the Dashboard (testsupport.SignedIn), and a Zebra scanner.
 */
final class CrossdockSession {
    static DashboardActivity dashboard;

    private CrossdockSession() {
    }

    /** Closes the screens, and ends the uploads still queued or running (a retry would report into the next test). */
    static void closeAll() {
        Screens.closeAll();
        WorkManager work = WorkManager.getInstance(ApplicationProvider.getApplicationContext());
        work.cancelAllWork();
        Backend.waitUntil(() -> {
            try {
                return work.getWorkInfosByTag(CrossdockWorker.class.getName()).get().stream().allMatch(w -> w.getState().isFinished());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        resetWorkManager();
    }

    /** WorkManager keeps the application it first saw for the whole JVM; each test gets its own, as an app process does. */
    private static void resetWorkManager() {
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }

    static MatrixServer signIn() {
        resetWorkManager();
        MatrixServer server = Backend.start(Backend.dataWith("/testdata/crossdock.json"));
        ShadowBuild.setManufacturer("Zebra Technologies");
        dashboard = SignedIn.atLocation("TERM-N");
        return server;
    }

    /** The screen the Dashboard's button opens. */
    static <T extends Activity> T tap(String button, Class<T> screen) {
        SignedIn.tap(dashboard, button);
        return Screens.next(dashboard, screen);
    }

    /** The screen the Dashboard's drawer entry opens (Interactive Staging has no button of its own name). */
    static <T extends Activity> T drawer(int entry, Class<T> screen) {
        ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(entry, 0);
        return Screens.next(dashboard, screen);
    }

    /**
     * The crossdock screen of a trip, opened as the app opens it: the Dashboard's button (Receiving,
     * Direct Receiving or Loading) starts the trip download, the conveyance (loading) is typed and
     * the trip label scanned there, and the screen it starts comes up.
     */
    static ReceivingLoadingActivity openTrip(String button, String conveyance, String tripLabel) {
        DownloadTripActivity download = tap(button, DownloadTripActivity.class);
        if (conveyance != null) {
            download.binding.emailField.setText(conveyance);
        }
        SignedIn.scan(tripLabel);
        return Screens.next(download, ReceivingLoadingActivity.class);
    }

    static <T> T fragment(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        Backend.waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** In the mode panel (ModeFragment): the function type and the location area by name (none for Review), then confirm. */
    static void chooseMode(androidx.fragment.app.FragmentActivity screen, String functionType, String areaName) {
        ModeFragment mode = fragment(screen, ModeFragment.class);
        select(mode.binding.firstSpinner, functionType);
        if (areaName != null) {
            select(mode.binding.thirdSpinner, areaName);
        }
        mode.binding.primaryButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void select(android.widget.Spinner spinner, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            String name = item instanceof MBLXDockLocationArea ? ((MBLXDockLocationArea) item).getLOCATION_AREA_NAME() : item.toString();
            if (text.equals(name)) {
                spinner.setSelection(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /** The server's record of a package. */
    static JsonObject stored(MatrixServer server, String label) {
        for (JsonElement e : server.data().getAsJsonArray("packages")) {
            if (label.equals(e.getAsJsonObject().get("PACKAGE_LABEL").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
