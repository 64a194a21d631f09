/*
 * Checks the package list's Count and Scanned filters and its sort button on a receiving trip.
 * listed lays the RecyclerView out tall enough to bind every row and reads the labels in adapter
 * order. closeAll after each test shuts the screens the session opened. Unlike the AtTerminal
 * tests, this class signs in itself through CrossdockSession.signIn.
 */
package corp.logistics.matrixmobilescan.crossdock;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class PackageListFragmentTest {
    @After
    public void closeScreens() {
        CrossdockSession.closeAll();
    }

    /**
     * The 2000-pixel height keeps every row bound. findViewHolderForAdapterPosition returns null
     * for a row that was not laid out, and the getPkg call would then throw.
     */
    private static List<String> listed(PackageListFragment list) {
        RecyclerView rows = list.binding.itemList;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            labels.add(((PackageListAdapter.PackageViewHolder) rows.findViewHolderForAdapterPosition(i)).getPkg().getPACKAGE_LABEL());
        }
        return labels;
    }

    @Test
    public void countAndScannedFiltersSplitTheTripAndTheSortButtonReorders() {
        CrossdockSession.signIn();
        ReceivingLoadingActivity screen = CrossdockSession.openTrip("Receiving", null, "TRP7001");
        CrossdockSession.chooseMode(screen, "Receiving", "Door 1");
        PackageListFragment list = CrossdockSession.fragment(screen, PackageListFragment.class);
        SignedIn.scan("PKG0002");

        // After PKG0002 is scanned, the default Count view lists only the two unscanned packages.
        // labelOne and labelFour carry the two tallies.
        assertEquals(List.of("PKG0001", "PKG0003"), listed(list));
        assertEquals("Count: 2", list.binding.labelOne.getText().toString());
        assertEquals("Scanned: 1", list.binding.labelFour.getText().toString());
        list.binding.labelFour.performClick();
        assertEquals(List.of("PKG0002"), listed(list));

        // Back on Count, the sort button changes the order to PKG0003, PKG0001 and saves "Master"
        // under xDoc_package_sort in the default preferences.
        list.binding.labelOne.performClick();
        list.binding.searchButton.performClick();
        assertEquals(List.of("PKG0003", "PKG0001"), listed(list));
        assertEquals("Master", PreferenceManager.getDefaultSharedPreferences(screen).getString("xDoc_package_sort", ""));
    }
}
