/*
 * Checks the load screen's status tabs after scanning one dealer's freight. tab pages the
 * ViewPager to a page and idles. It then finds that page's fragment by the tag
 * FragmentPagerAdapter gives its pages, "android:switcher:<pager id>:<position>", and returns each
 * row's text, with "*" added to rows drawn in red. The test downloads trip 7101 and opens Load. It
 * switches from the first dealer to D100 with a dealer scan, scans a package and two totes, then
 * scans the package again.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import static corp.logistics.matrixmobilescan.LoadManager.LoadMgrFixture.idle;
import static org.junit.Assert.assertEquals;
import static testsupport.SignedIn.scan;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import corp.logistics.matrixmobilescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Backend;
import testsupport.Screens;

/** The load screen's status lists: assets and packages per dealer. */
@RunWith(RobolectricTestRunner.class)
public class LoadMgrLoadStatusTest {

    /** The rows of the tab's list; a red row is marked with "*". */
    private static List<String> tab(LoadMgrLoadActivity load, int page) {
        ((ViewPager) load.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        // Idling lets the pager attach and lay out the page before its fragment is looked up.
        idle();
        View view = load.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView();
        RecyclerView list = view.findViewById(R.id.list_display);
        List<String> rows = new ArrayList<>();
        // getChildCount covers only laid-out rows, so this reads every row only while the list
        // fits on screen.
        for (int row = 0; row < list.getChildCount(); row++) {
            TextView text = (TextView) list.getChildAt(row);
            rows.add(text.getText() + (text.getCurrentTextColor() == Color.RED ? "*" : ""));
        }
        return rows;
    }

    @Test
    public void assetsAndPackagesTabsListEachDealersScansAndWhatIsNotLoaded() throws Exception {
        LoadMgrDashboardActivity dashboard = LoadMgrFixture.signIn();
        LoadMgrFixture.downloadTrips(dashboard, LoadMgrFixture.TRIP_ID, "7101");
        dashboard.findViewById(R.id.btnLoad).performClick();
        LoadMgrLoadActivity load = Screens.next(dashboard, LoadMgrLoadActivity.class);
        Backend.waitUntil(() -> load.getStagingDoc() != null); // D200's packing
        scan("DLD100");
        // The switch to D100 is done once the dealer has changed and the first dealer's staging
        // data is cleared.
        Backend.waitUntil(() -> load.getDealer().getDealerAlias().equals("D100") && load.getStagingDoc() == null);
        scan("LPD100000001");
        scan("TOT0001");
        scan("TOT0002");
        // The same package label is scanned a second time.
        scan("LPD100000001");

        // Page 1 groups D100's totes by type: two totes listed, no cages.
        assertEquals(List.of("Dest: D100", "Totes (2)", "TOT0001", "TOT0002", "Cages (0)"), tab(load, 1));
        // The sub-header's count matches the two totes scanned.
        assertEquals("2", ((TextView) load.findViewById(R.id.txtRightSubHeader)).getText().toString());
        // Page 2 lists the scanned package in red, and nothing under manual validation.
        assertEquals(List.of("Dest: D100", "Packages (1)", "D100000001*", "Manual Validated (0)"), tab(load, 2));
    }
}
