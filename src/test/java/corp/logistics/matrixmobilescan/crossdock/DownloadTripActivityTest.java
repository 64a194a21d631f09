/*
 * Drives the trip-download screen the way the dashboard buttons open it. A scanned "TRP" label, or
 * a typed conveyance and trip, starts ReceivingLoadingActivity in the mode that matches the
 * button. The packages saved on the device are then read back through
 * MobileUtils.loadCrossdockDoc. An unknown trip shows the server's message in a dialog and starts
 * nothing. Each test opens the screen with CrossdockSession.tap and finds the next screen's intent
 * with Screens.started.
 */
package corp.logistics.matrixmobilescan.crossdock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import corp.logistics.matrixmobilescan.DomainObjects.CrossdockResponse;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.MobileUtils;
import corp.logistics.matrixmobilescan.crossdock.ReceivingLoadingActivity.ReceivingMode;
import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadTripActivityTest extends AtTerminal {
    /** Opened as the Dashboard opens it. */
    private DownloadTripActivity open(String button) {
        return CrossdockSession.tap(button, DownloadTripActivity.class);
    }

    /**
     * Reads the crossdock document saved on the device and returns its package labels in saved
     * order, so a test can compare exactly which packages the download kept.
     */
    private static List<String> savedLabels() {
        CrossdockResponse doc = MobileUtils.loadCrossdockDoc();
        List<String> labels = new ArrayList<>();
        for (MBLXDockPkg pkg : doc.getPACKAGES()) {
            labels.add(pkg.getPACKAGE_LABEL());
        }
        return labels;
    }

    @Test
    public void scannedTripLabelOpensReceivingWithTheTripsPackages() {
        DownloadTripActivity screen = open("Receiving");
        assertTrue("a trip id can be typed too", screen.binding.passwordField.isShown());
        SignedIn.scan("TRP7001");

        Intent next = Screens.started(screen, ReceivingLoadingActivity.class);
        assertEquals(ReceivingMode.Receiving, next.getSerializableExtra("mode"));
        assertEquals(7001, MobileScanApplication.getInstance().getCurrentTrip().getTRIP_INSTANCE_ID());
        // Receiving trip 7001 keeps PKG0001 to PKG0003, in that order.
        assertEquals(List.of("PKG0001", "PKG0002", "PKG0003"), savedLabels());
    }

    @Test
    public void typedTripAndConveyanceOpenLoadingWithThePackagesLeavingOnIt() {
        DownloadTripActivity screen = open("Loading");
        screen.binding.emailField.setText("TRL-42");
        screen.binding.passwordField.setText("7002");
        // The Done action on the trip field submits both fields, and the text typed into
        // emailField travels on as the "conveyance" extra.
        screen.binding.passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE);

        Intent next = Screens.started(screen, ReceivingLoadingActivity.class);
        assertEquals(ReceivingMode.Loading, next.getSerializableExtra("mode"));
        assertEquals("TRL-42", next.getStringExtra("conveyance"));
        // Loading keeps a different set, with PKG0004 and PKG0005 and without PKG0003, so the
        // saved list depends on the mode as well as on the trip.
        assertEquals(List.of("PKG0001", "PKG0002", "PKG0004", "PKG0005"), savedLabels());
    }

    @Test
    public void unknownTripShowsTheServersError() {
        DownloadTripActivity screen = open("Direct Receiving");
        SignedIn.scan("TRP7999");

        // The dialog can only appear after the server answers, so the test waits for it before
        // reading its message view.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Trip 7999 not found.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No activity was started, so a failed lookup leaves the user on this screen.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }
}
