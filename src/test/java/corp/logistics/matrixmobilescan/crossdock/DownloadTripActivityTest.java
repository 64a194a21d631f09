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
import testsupport.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadTripActivityTest extends AtTerminal {
    /** Opened as the Dashboard opens it. */
    private DownloadTripActivity open(ReceivingMode mode) {
        Intent intent = CrossdockSession.startedBy(dashboard -> DownloadTripActivity.Companion.start(dashboard, mode));
        return CrossdockSession.open(DownloadTripActivity.class, intent);
    }

    private static Intent nextScreen(DownloadTripActivity screen) {
        Backend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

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
        DownloadTripActivity screen = open(ReceivingMode.Receiving);
        SignedIn.scan("TRP7001");

        Intent next = nextScreen(screen);
        assertEquals(ReceivingLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ReceivingMode.Receiving, next.getSerializableExtra("mode"));
        assertEquals(7001, MobileScanApplication.getInstance().getCurrentTrip().getTRIP_INSTANCE_ID());
        assertEquals(List.of("PKG0001", "PKG0002", "PKG0003"), savedLabels());
    }

    @Test
    public void typedTripIdOpensReceiving() {
        DownloadTripActivity screen = open(ReceivingMode.Receiving);
        assertTrue("trip id field shown", screen.binding.passwordField.isShown());
        screen.binding.passwordField.setText("7001");
        screen.binding.passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(ReceivingMode.Receiving, nextScreen(screen).getSerializableExtra("mode"));
        assertEquals(List.of("PKG0001", "PKG0002", "PKG0003"), savedLabels());
    }

    @Test
    public void typedTripAndConveyanceOpenLoadingWithThePackagesLeavingOnIt() {
        DownloadTripActivity screen = open(ReceivingMode.Loading);
        screen.binding.emailField.setText("TRL-42");
        screen.binding.passwordField.setText("7002");
        screen.binding.passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE);

        Intent next = nextScreen(screen);
        assertEquals(ReceivingMode.Loading, next.getSerializableExtra("mode"));
        assertEquals("TRL-42", next.getStringExtra("conveyance"));
        assertEquals(List.of("PKG0001", "PKG0002", "PKG0004", "PKG0005"), savedLabels());
    }

    @Test
    public void unknownTripShowsTheServersError() {
        DownloadTripActivity screen = open(ReceivingMode.DirectReceiving);
        SignedIn.scan("TRP7999");

        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Trip 7999 not found.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }
}
