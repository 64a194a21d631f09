/*
 * Checks, under Robolectric, that each route by which a ScanActivity can receive a scanned label
 * ends at its scan handler. Every test sets the device manufacturer or Bluetooth device first,
 * then launches a talmeLio DashboardActivity through screen(), then injects "PKG0001" in that
 * route's own form, and last waits in assertScanHandled() for the base handler's refusal dialog.
 * The setup has to come before screen(): the trigger test finds the scanner trigger already
 * broadcast right after launch.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.datalogic.decode.BarcodeManager;
import com.datalogic.decode.DecodeResult;

import corp.logistics.matrixmobilescan.talmelio.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

import testsupport.Backend;
import testsupport.Screens;

/** Each way a scanner delivers a scan reaches the screen's scan handler. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /** A screen that takes no scans of its own (talmeLio's, as the Dashboard's MY_DOCK tiles open it): the base handler answers each one. */
    private static ScanActivity screen() {
        return Screens.launch(DashboardActivity.class, null);
    }

    /**
     * Polls instead of asserting at once, since the injected scan reaches the screen
     * asynchronously; this refusal text is what the base handler shows, so seeing it proves the
     * scan got through.
     */
    private static void assertScanHandled() {
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You can not perform scans from this screen",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void dataWedgeBroadcastReachesTheScanHandler() {
        ShadowBuild.setManufacturer("Zebra Technologies");
        screen();

        // Sent as a broadcast with the default category and the label in the data_string extra.
        app.sendBroadcast(new Intent("com.sysmbol.emdk.RECVRBI").addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("com.symbol.datawedge.data_string", "PKG0001"));
        assertScanHandled();
    }

    @Test
    public void newlandScannerIsTriggeredAndItsResultReachesTheScanHandler() {
        ShadowBuild.setManufacturer("alps");
        screen();

        // Launch alone must have sent the trigger broadcast; the result then comes back as a
        // second broadcast with the label in SCAN_BARCODE1.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "nlscan.action.SCANNER_TRIG".equals(i.getAction())));
        app.sendBroadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", "PKG0001"));
        assertScanHandled();
    }

    @Test
    public void datalogicDecodeReachesTheScanHandler() {
        ShadowBuild.setManufacturer("Datalogic");
        screen();

        // Calls the library's static decode entry point directly with a newline-terminated result.
        BarcodeManager.decode(new DecodeResult("PKG0001\n"));
        assertScanHandled();
    }

    @Test
    public void bluetoothScannerConnectedFromTheMenuDeliversLines() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        MobileApp.getInstance().setBluetoothDevice(device);
        ScanActivity screen = screen();

        // Menu item 100 connects to the device stored on MobileApp above, which is why the
        // permission and the device are set before launch.
        screen.onOptionsItemSelected(new RoboMenuItem(100));
        BluetoothConnection connection = MobileApp.getInstance().getBluetoothConnection(screen);
        Backend.waitUntil(connection::isConnected);
        // Reads the Robolectric socket from the private connectThread and socket fields; the
        // newline-terminated line written to its input feeder arrives as one scan.
        BluetoothSocket socket = ReflectionHelpers.getField(ReflectionHelpers.getField(connection, "connectThread"), "socket");
        shadowOf(socket).getInputStreamFeeder().write("PKG0001\n".getBytes(StandardCharsets.US_ASCII));
        assertScanHandled();
    }
}
