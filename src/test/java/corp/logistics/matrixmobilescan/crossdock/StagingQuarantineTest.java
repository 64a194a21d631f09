/*
 * Drives StagingQuarantineActivity from its dashboard buttons. A location or trip scan fills the
 * package list, a package scan selects work, and a location scan moves the selected packages
 * there. In quarantine modes a package scan moves the package at once to the chosen area. Results
 * are read from the stored package records. moved waits for the toolbar's move message, and listed
 * waits until the list shows the expected row count.
 */
package corp.logistics.matrixmobilescan.crossdock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.SignedIn;

/** Staging from an area, the picklist of a trip, and quarantine with removal and review, as the Dashboard opens them. */
@RunWith(RobolectricTestRunner.class)
public class StagingQuarantineTest extends AtTerminal {
    /**
     * Returns 0 when the stored package has no QUARANTINE_ID, so a package never quarantined and
     * one taken out both read as 0.
     */
    private int quarantine(String label) {
        return stored(label).has("QUARANTINE_ID") ? stored(label).get("QUARANTINE_ID").getAsInt() : 0;
    }

    private static StagingQuarantineActivity open(String button) {
        return CrossdockSession.tap(button, StagingQuarantineActivity.class);
    }

    /** The screen has the server's answer to a move. */
    private static void moved(StagingQuarantineActivity screen, String area) {
        Backend.waitUntil(() -> ("1 package(s) moved to " + area).equals(screen.binding.toolbar.messageText.getText().toString()));
    }

    /**
     * The adapter is null until the area's or trip's packages arrive, so the wait needs an adapter
     * and the given row count.
     */
    private static PackageListFragment listed(StagingQuarantineActivity screen, int count) {
        PackageListFragment list = CrossdockSession.fragment(screen, PackageListFragment.class);
        Backend.waitUntil(() -> list.binding.itemList.getAdapter() != null && list.binding.itemList.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void stagingTakesTheScannedPackagesOfAnAreaToTheScannedArea() {
        StagingQuarantineActivity screen = open("Staging");
        CrossdockSession.fragment(screen, LocationFragment.class);
        SignedIn.scan("LOCSTG-A");
        PackageListFragment list = listed(screen, 2);

        // Scanning a package only counts it as work. The move happens at the next location scan.
        SignedIn.scan("PKG0004");
        assertEquals("Work: 1", list.binding.labelThree.getText().toString());
        SignedIn.scan("LOCDOCK-L");
        Backend.waitUntil(() -> "Load Dock".equals(stored("PKG0004").get("LOCATION_AREA_NAME").getAsString()));
        // PKG0006 was not scanned, so it stays in Staging A.
        assertEquals("Staging A", stored("PKG0006").get("LOCATION_AREA_NAME").getAsString());
        Backend.waitUntil(() -> "Scanned: 1".equals(list.binding.labelFour.getText().toString()));
    }

    @Test
    public void picklistListsTheTripsPackagesAtTheTerminalToStage() {
        StagingQuarantineActivity screen = open("Picklist");
        CrossdockSession.fragment(screen, LocationFragment.class);
        SignedIn.scan("TRP7002");
        listed(screen, 2);
        // Scanning a trip lists two of its packages and titles the screen with the trip id.
        assertEquals("Trip 7002", screen.binding.titleText.getText().toString());

        SignedIn.scan("PKG0004");
        SignedIn.scan("LOCDOCK-L");
        Backend.waitUntil(() -> "Load Dock".equals(stored("PKG0004").get("LOCATION_AREA_NAME").getAsString()));
        // PKG0005 stays in Quarantine 1 while the scanned PKG0004 moves.
        assertEquals("Quarantine 1", stored("PKG0005").get("LOCATION_AREA_NAME").getAsString());
    }

    @Test
    public void quarantineMovesScannedPackagesInAndOutAndReviewsWhatIsLeft() {
        StagingQuarantineActivity screen = open("Quarantine");
        CrossdockSession.chooseMode(screen, "Quarantine", "Quarantine 1");
        CrossdockSession.fragment(screen, LocationFragment.class);
        SignedIn.scan("LOCSTG-A");
        listed(screen, 2);
        // In Quarantine mode the scan alone moves PKG0006 and gives it a quarantine id.
        SignedIn.scan("PKG0006");
        moved(screen, "Quarantine 1");
        assertTrue(quarantine("PKG0006") > 0);
        assertEquals("Quarantine 1", stored("PKG0006").get("LOCATION_AREA_NAME").getAsString());

        // Tapping the subtitle reopens the mode choice. Remove_From_Quarantine moves PKG0005 to
        // Staging A and resets its quarantine id to 0.
        screen.binding.subtitleText.performClick();
        CrossdockSession.chooseMode(screen, "Remove_From_Quarantine", "Staging A");
        listed(screen, 2);
        SignedIn.scan("PKG0005");
        moved(screen, "Staging A");
        assertEquals(0, quarantine("PKG0005"));
        assertEquals("Staging A", stored("PKG0005").get("LOCATION_AREA_NAME").getAsString());

        screen.binding.subtitleText.performClick();
        // Review mode takes no area. Its count of 1 matches PKG0006, which is still quarantined.
        CrossdockSession.chooseMode(screen, "Review", null);
        PkgReviewFragment review = CrossdockSession.fragment(screen, PkgReviewFragment.class);
        Backend.waitUntil(() -> "Count: 1".equals(review.binding.titleText.getText().toString()));
        assertTrue(quarantine("PKG0006") > 0);
    }
}
