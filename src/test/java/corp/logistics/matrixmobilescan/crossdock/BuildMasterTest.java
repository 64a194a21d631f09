/*
 * Drives the Build Master screen through its numbered menu against the stub crossdock server and
 * checks the server's package records afterwards. openIn grants the Bluetooth permission, opens
 * the screen from the Dashboard, scans an area label and waits for the master menu. menu presses a
 * digit key on that menu, dialog fetches the latest dialog, and submitReview waits for a review
 * count before submitting. Results are read back through master, and the tests return to the menu
 * between steps by clicking the title. Sign-in and cleanup come from AtTerminal.
 */
package corp.logistics.matrixmobilescan.crossdock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import corp.logistics.matrixmobilescan.R;
import testsupport.Backend;
import testsupport.SignedIn;

/** Build master in an area: create (printed on a Bluetooth printer) and add, review (reprinted on the network printer) and remove, combine and break. */
@RunWith(RobolectricTestRunner.class)
public class BuildMasterTest extends AtTerminal {
    /**
     * Returns null when the record has no MASTER_LABEL, as for a loose package. The label must
     * exist on the server, since stored gives null for an unknown one.
     */
    private String master(String label) {
        JsonObject pkg = CrossdockSession.stored(server, label);
        return pkg.has("MASTER_LABEL") ? pkg.get("MASTER_LABEL").getAsString() : null;
    }

    /** The Dashboard opens Build Master; the area is scanned and its packages loaded, then the menu shows. */
    private static BuildMasterActivity openIn(String locationLabel) {
        // The permission is granted before the screen opens, so its Bluetooth calls find it
        // already granted.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BuildMasterActivity screen = CrossdockSession.tap("Build Master", BuildMasterActivity.class);
        CrossdockSession.fragment(screen, LocationFragment.class);
        SignedIn.scan(locationLabel);
        CrossdockSession.fragment(screen, MasterMenuFragment.class);
        return screen;
    }

    /** A key of the master menu (1 Create, 2 Break, 3 Add, 4 Remove, 5 Combine, 6 Review). */
    private static void menu(BuildMasterActivity screen, int key) {
        CrossdockSession.fragment(screen, MasterMenuFragment.class);
        // The digit goes to the activity as a key-up event; idling lets the chosen step's fragment
        // or dialog come up.
        screen.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that a dialog about to show is the latest one.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void submitReview(BuildMasterActivity screen, String count) {
        PkgReviewFragment review = CrossdockSession.fragment(screen, PkgReviewFragment.class);
        // The title must reach the expected count, e.g. Count: 1 after two masters are combined,
        // before the second button submits.
        Backend.waitUntil(() -> count.equals(review.binding.titleText.getText().toString()));
        review.binding.secondButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createdMasterIsPrintedOnTheBluetoothPrinterAndTakesScannedPackages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // A single bonded device named ZQ520 is the printer the screen can find.
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("ZQ520");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // The test reads this socket's output sink as the bytes sent to the printer.
        InputStream printed = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();

        BuildMasterActivity screen = openIn("LOCSTG-A");
        menu(screen, KeyEvent.KEYCODE_1);
        // Confirms creation; the new master's label in this data, M302, then becomes the title.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> "M302".equals(screen.binding.titleText.getText().toString()));
        // Polls until something has been printed; available throws IOException, so that is
        // rethrown as an assertion failure.
        Backend.waitUntil(() -> {
            try {
                return printed.available() > 0;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        byte[] zpl = new byte[printed.available()];
        // All waiting bytes are read at once, and the ZPL must hold M302 as field data between ^FD
        // and ^FS.
        assertEquals(zpl.length, printed.read(zpl));
        assertTrue(new String(zpl, StandardCharsets.UTF_8).contains("^FDM302^FS"));

        CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan("PKG0004");
        SignedIn.scan("PKG0006");
        // Scans are uploaded asynchronously, so the records are polled until both packages name
        // M302.
        Backend.waitUntil(() -> "M302".equals(master("PKG0004")) && "M302".equals(master("PKG0006")));
    }

    @Test
    public void reviewedMasterIsReprintedOnTheNetworkPrinterAndLosesARemovedPackage() {
        BuildMasterActivity screen = openIn("LOCDOCK-L");
        menu(screen, KeyEvent.KEYCODE_6);
        CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan("MSTM300");
        submitReview(screen, "Count: 1");
        AlertDialog print = dialog();
        ((Switch) print.findViewById(R.id.printNetwork)).setChecked(true);
        print.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for a print job and for every LayoutFragment to be gone; exactly one job, for
        // M300, is then expected.
        Backend.waitUntil(() -> server.data().has("printJobs")
                && screen.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof app.ui.LayoutFragment));
        JsonArray jobs = server.data().getAsJsonArray("printJobs");
        assertEquals(1, jobs.size());
        assertEquals("M300", jobs.get(0).getAsJsonObject().get("MASTER_LABEL").getAsString());

        // Clicking the title goes back to the menu before key 4 chooses Remove.
        screen.binding.titleText.performClick();
        menu(screen, KeyEvent.KEYCODE_4);
        SignedIn.scan("MSTM300");
        CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan("PKG0007");
        Backend.waitUntil(() -> master("PKG0007") == null);
        // The removal message names both package and master and must be visible in the fbinding
        // title.
        assertEquals("Package PKG0007 removed from M300", screen.fbinding.titleText.getText().toString());
        assertTrue(screen.fbinding.titleText.isShown());
    }

    @Test
    public void combinedMastersAreOneMasterWhichBreaksIntoLoosePackages() {
        BuildMasterActivity screen = openIn("LOCDOCK-L");
        menu(screen, KeyEvent.KEYCODE_5);
        CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan("MSTM300");
        SignedIn.scan("MSTM301");
        CrossdockViewModel model = new ViewModelProvider(screen).get(CrossdockViewModel.class);
        // The list value is kept by reference; a new reference shows that the combine result has
        // been loaded.
        Object before = model.getPackages().getValue();
        submitReview(screen, "Count: 1");
        Backend.waitUntil(() -> model.getPackages().getValue() != before);
        assertEquals("M300", master("PKG0008"));

        screen.binding.titleText.performClick();
        menu(screen, KeyEvent.KEYCODE_2);
        CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan("MSTM300");
        // Breaking M300 reviews its two packages; both end with no master, and the screen stays
        // open.
        submitReview(screen, "Count: 2");
        Backend.waitUntil(() -> master("PKG0007") == null && master("PKG0008") == null);
        assertFalse(screen.isFinishing());
    }
}
