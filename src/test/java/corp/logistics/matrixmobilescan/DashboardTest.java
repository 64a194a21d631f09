/*
 * Signs in to the Dashboard against stub data and checks what it shows and opens. Cards and drawer
 * entries follow the configuration in dashboard.json. Back first closes an open fragment and then
 * asks to log out. An unknown location alias is sent to Settings, and the MY_DOCK configuration
 * shows Compose tiles. The helper opened() turns the result of the last tap into a class name,
 * whether the tap started an activity or showed a fragment. It also clears that result so the next
 * tap is read on its own.
 */
package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Backend;
import testsupport.SignedIn;
import testsupport.Views;

/** The Dashboard as sign-in opens it: location check, cards, drawer, Back. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static DashboardActivity signedIn(JsonObject data, String alias) {
        Backend.start(data);
        return SignedIn.toDashboard(alias);
    }

    /** The screen the last tap started (its class's simple name), or the fragment it showed. */
    private static String opened(DashboardActivity dashboard) {
        // Idling the main looper runs the click and any fragment transaction it queued.
        // getNextStartedActivity consumes the intent, so a later call sees only later starts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        if (next != null) {
            String name = next.getComponent().getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        // If no activity was started, the tap showed a fragment. Popping it afterwards empties the
        // container for the next tap.
        String shown = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass().getSimpleName();
        dashboard.getSupportFragmentManager().popBackStackImmediate();
        return shown;
    }

    @Test
    public void cardsAndDrawerEntriesFollowTheConfigurationAndOpenTheirScreens() {
        DashboardActivity dashboard = signedIn(Backend.dataWith("/testdata/dashboard.json"), "TERM-N");
        MobileScanApplication app = MobileScanApplication.getInstance();
        SignedIn.located(app);
        // The entity ID 9001 and the first location area name come from dashboard.json.
        assertEquals(9001, app.getEntityId());
        assertEquals("Door 1", app.getConfigDataDoc().CrossdockResponse.LocationAreas.get(0).getLOCATION_AREA_NAME());

        RecyclerView cards = dashboard.findViewById(R.id.recycler);
        List<String> headers = new ArrayList<>();
        List<String> buttons = new ArrayList<>();
        List<String> screens = new ArrayList<>();
        // Each card is bound into a fresh holder of view type 0 rather than read from laid-out
        // children, so cards off screen are covered too.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 0);
            cards.getAdapter().bindViewHolder(card, i);
            headers.add(((TextView) card.itemView.findViewById(R.id.tv_mainHeader)).getText().toString());
            // Every button on the card is clicked in order, and each click's screen is recorded,
            // so buttons and screens below are parallel lists.
            for (Button button : Views.all(card.itemView.findViewById(R.id.llButtons), Button.class)) {
                buttons.add(button.getText().toString());
                button.performClick();
                screens.add(opened(dashboard));
            }
        }
        assertEquals(Arrays.asList("Crossdock", "Finished Goods", "Asset Tracking", "Load Manager"), headers);
        assertEquals(Arrays.asList("Receiving", "Direct Receiving", "Staging", "Direct Staging", "Quarantine", "Build Master",
                "Loading", "Blind Receiving", "Check In", "Check Out", "VAS / Gateway", "Picklist", "Dock Sweep", "Staging", "Find",
                "Finished Goods", "Unload", "Load", "Bulk Add", "Barcode Replace", "Load Manager"), buttons);
        // The two "Staging" buttons open different screens: StagingQuarantineActivity, then
        // IntStagingReceivingActivity.
        assertEquals(Arrays.asList("DownloadTripActivity", "DownloadTripActivity", "StagingQuarantineActivity", "ReceivingLoadingActivity",
                "StagingQuarantineActivity", "BuildMasterActivity", "DownloadTripActivity", "BlindReceivingActivity", "CheckInOutActivity",
                "CheckInOutActivity", "GatewayActivity", "StagingQuarantineActivity", "DockSweepActivity", "IntStagingReceivingActivity",
                "FindActivity", "FinishedGoodsActivity", "ContainerListFragment", "ContainerListFragment", "ContainerListFragment",
                "ContainerReplaceFragment", "LoadMgrDashboardActivity"), screens);

        Menu drawer = ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu();
        List<String> entries = new ArrayList<>();
        for (int id : new int[]{R.id.nav_receiving, R.id.nav_direct_receiving, R.id.nav_staging, R.id.nav_direct_staging,
                R.id.nav_int_staging, R.id.nav_quarantine, R.id.nav_build_master, R.id.nav_loading, R.id.nav_check_in,
                R.id.nav_check_out, R.id.nav_gateway, R.id.nav_finished_goods, R.id.nav_assets_unload, R.id.nav_bc_replace,
                R.id.nav_load_manager, R.id.nav_test_network}) {
            MenuItem item = drawer.findItem(id);
            // An entry must be visible before it is performed, so a hidden drawer item fails with
            // its title.
            assertTrue(item.getTitle() + " shown", item.isVisible());
            drawer.performIdentifierAction(id, 0);
            entries.add(opened(dashboard));
        }
        assertEquals(Arrays.asList("DownloadTripActivity", "DownloadTripActivity", "StagingQuarantineActivity", "ReceivingLoadingActivity",
                "IntStagingReceivingActivity", "StagingQuarantineActivity", "BuildMasterActivity", "DownloadTripActivity",
                "CheckInOutActivity", "CheckInOutActivity", "GatewayActivity", "FinishedGoodsActivity", "ContainerListFragment",
                "ContainerReplaceFragment", "LoadMgrDashboardActivity", "ConnectionTestActivity"), entries);
    }

    @Test
    public void backClosesAnOpenScreenThenAsksToLogOut() {
        DashboardActivity dashboard = signedIn(Backend.dataWith("/testdata/dashboard.json"), "TERM-N");
        SignedIn.located(MobileScanApplication.getInstance());
        ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_assets_load, 0);
        // The drawer's Load entry shows a fragment and sets the Dashboard's title to its name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Load", dashboard.getTitle().toString());

        // The first Back pops the fragment and restores the Dashboard title without showing any
        // dialog.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals("Matrix Scan Dashboard", dashboard.getTitle().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // With nothing open, Back asks to log out. Confirming starts LoginActivity and finishes
        // the Dashboard.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog logOut = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to log out?", ((TextView) logOut.findViewById(android.R.id.message)).getText().toString());
        logOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aLocationAliasTheServerDoesNotKnowSendsTheUserToSettings() {
        // The sample data does not know the alias "NOWHERE", so the check shows "Location Invalid"
        // and starts nothing until that dialog is confirmed.
        DashboardActivity dashboard = signedIn(Backend.sampleData(), "NOWHERE");
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog invalid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Location Invalid", ((TextView) invalid.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(dashboard).peekNextStartedActivity());

        invalid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // Confirming opens Settings, and the entity ID stays 0 because no location was resolved.
        assertEquals(0, MobileScanApplication.getInstance().getEntityId());
    }

    @Test
    public void myDockShowsTheDockTilesWhichOpenTheirScreens() {
        JsonObject data = Backend.sampleData();
        // Adds an APPS list holding "MY_DOCK" to the first configuration. The Dashboard then shows
        // Compose tiles, hides its action bar and hides the fragment container.
        JsonArray apps = new JsonArray();
        apps.add("MY_DOCK");
        data.getAsJsonArray("configurations").get(0).getAsJsonObject().getAsJsonObject("Configuration")
                .getAsJsonObject("MobileScanResponse").add("APPS", apps);
        DashboardActivity dashboard = signedIn(data, "TERM-N");
        View tiles = dashboard.findViewById(R.id.compose_view);
        Backend.waitUntil(() -> Views.find(tiles, "Check In / Unload") != null);
        assertFalse(dashboard.getSupportActionBar().isShowing());
        assertEquals(View.GONE, dashboard.findViewById(R.id.fragment_container).getVisibility());

        // The tile starts the talmeLio DashboardActivity, which shares only its simple name with
        // this Dashboard, and passes the "checkInUnload" startDestination extra.
        Views.tap(tiles, "Check In / Unload");
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(corp.logistics.matrixmobilescan.talmelio.DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("checkInUnload", next.getStringExtra("startDestination"));
    }
}
