/*
 * Signs in at a location, opens the network test from the drawer, presses start and waits until
 * the result text has a "Matrix:" line. It then matches that text against the stub server's name
 * followed by a date-time. The (?s) flag lets .* span the result's several lines, and the pattern
 * stops at the 'T' because the time differs on every run.
 */
package corp.logistics.matrix.core;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import corp.logistics.matrixmobilescan.DashboardActivity;
import corp.logistics.matrixmobilescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTestActivityTest {

    @Test
    public void connectionTestShowsTheServersIsAliveAnswer() {
        Backend.start(Backend.sampleData());
        DashboardActivity dashboard = SignedIn.toDashboard("TERM-N");
        ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_test_network, 0);
        ConnectionTestActivity screen = Screens.next(dashboard, ConnectionTestActivity.class);

        screen.findViewById(R.id.start_button).performClick();
        TextView result = screen.findViewById(R.id.result_text);
        Backend.waitUntil(() -> result.getText().toString().contains("Matrix:"));

        assertTrue(result.getText().toString(),
                result.getText().toString().matches("(?s).*Matrix: Northwind Server Date/UTC Time: \\d{4}-\\d\\d-\\d\\dT.*"));
    }
}
