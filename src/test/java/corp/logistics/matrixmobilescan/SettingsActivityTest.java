/*
 * Tests each row and switch of the settings screen, which is opened from the Dashboard's menu, and
 * checks that every choice reaches the application object and the shared preferences. The business
 * unit row reloads that unit's configuration, which decides the customers offered next. The alias
 * row clears the entity id, and returning to the Dashboard looks the new location up again. Rows
 * are used in order, and each step relies on the state the one before left.
 */
package corp.logistics.matrixmobilescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import testsupport.Backend;
import testsupport.Screens;
import testsupport.SignedIn;

/** Settings opened from the Dashboard's menu: each row and switch, and the Dashboard checking the new location. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The sample data with jdoe also in business unit 20 (two customers, its own configuration and location). */
    static JsonObject twoBusinessUnits() {
        // Also used by LoginActivityTest. Gson's lenient parsing accepts the unquoted keys and
        // single-quoted strings below.
        JsonObject data = Backend.sampleData();
        data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("MobileUser").getAsJsonArray("SecurityContext").add(JsonParser.parseString(
                "{BUSINESS_UNIT_ID: 20, BUSINESS_UNIT_NAME: 'Freight Terminal South', CUSTOMER_ID: 800,"
                        + " Customers: [{CUSTOMER_ID: 800, NAME: 'Bolt Supply'}, {CUSTOMER_ID: 801, NAME: 'Bolt West'}]}"));
        data.getAsJsonArray("configurations").add(JsonParser.parseString(
                "{UserName: 'jdoe', BUSINESS_UNIT_ID: 20, Configuration: {MobileScanResponse: {APPS: ['FINISHED_GOODS', 'ASSET_TRACKING']}}}"));
        // TERM-S belongs to unit 20 with entity 9002, the value the Dashboard should restore at
        // the end.
        data.getAsJsonArray("locations").add(JsonParser.parseString(
                "{LOCATION_ALIAS: 'TERM-S', BUSINESS_UNIT_ID: 20, CUSTOMER_ID: 0, ENTITY_ID: 9002}"));
        return data;
    }

    /** Taps a settings row and returns the dialog it opened. */
    private static AlertDialog open(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        // Checks isShowing as well as non-null, because an earlier dialog that has closed can
        // still be the latest one.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(AlertDialog dialog, int which) {
        dialog.getListView().performItemClick(null, which, which);
        // Every choice must close its dialog, or the next open() could return the wrong one.
        assertFalse(dialog.isShowing());
    }

    private static String summary(SettingsActivity settings, int id) {
        // Idling applies summary updates that are posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSettingReachesTheAppAndTheDashboardChecksTheNewLocation() {
        Backend.start(twoBusinessUnits());
        Application context = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // These preferences start the test as jdoe in unit 10.
        prefs.edit().putString("UserName", "jdoe").putString("business_unit_id", "10").apply();
        DashboardActivity dashboard = SignedIn.toDashboard("TERM-N");
        MobileScanApplication app = MobileScanApplication.getInstance();
        SignedIn.located(app);
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        BluetoothDevice scanner = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(scanner).setName("Ring Scanner");
        adapter.setBondedDevices(Collections.singleton(scanner));
        // A Bluetooth-enabled adapter, one bonded "Ring Scanner" and the BLUETOOTH_CONNECT
        // permission let the Bluetooth row list that device.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);

        shadowOf(dashboard).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Screens.next(dashboard, SettingsActivity.class);
        assertEquals("Freight Terminal North", summary(settings, R.id.summary_business_unit));

        // Position 1 is unit 20. Its configuration arrives asynchronously, so the test waits
        // before checking FINISHED_GOODS.
        choose(open(settings, R.id.row_business_unit), 1);
        Backend.waitUntil(() -> app.getConfigDataDoc() != null);
        assertEquals("FINISHED_GOODS", app.getConfigDataDoc().MobileScanResponse.APPS[0]);
        assertEquals(20, app.getUser().getSelectedBU().getBUSINESS_UNIT_ID());
        assertEquals("20", prefs.getString("business_unit_id", null));
        assertEquals("Freight Terminal South", summary(settings, R.id.summary_business_unit));

        // The customers listed are unit 20's; position 1 is Bolt West, 801. Its summary is shown
        // as "name (id)".
        choose(open(settings, R.id.row_customer), 1);
        assertEquals(801, app.getCustomerId());
        assertEquals("801", prefs.getString("customer_id", null));
        assertEquals("Bolt West (801)", summary(settings, R.id.summary_customer));

        AlertDialog alias = open(settings, R.id.row_alias);
        ((EditText) ((ViewGroup) alias.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("term-s");
        alias.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TERM-S", app.getLocationAlias());
        assertEquals("TERM-S", prefs.getString("alias", null));
        // A new alias sets the entity id to 0 until the Dashboard resolves it.
        assertEquals(0, app.getEntityId());

        AlertDialog bluetooth = open(settings, R.id.row_bluetooth);
        // Position 0 is "- None -", so bonded devices start at position 1.
        assertEquals("- None -", bluetooth.getListView().getItemAtPosition(0));
        assertEquals("Ring Scanner", bluetooth.getListView().getItemAtPosition(1));
        choose(bluetooth, 1);
        assertEquals(scanner, app.getBluetoothDevice());

        settings.findViewById(R.id.switch_keyboard).performClick();
        settings.findViewById(R.id.switch_screen_on).performClick();
        // One click each turns both switches on, so both were off before.
        assertTrue(app.isEnabled());
        assertTrue(app.isActive());

        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(settings.isFinishing());
        Screens.back();
        // Back on the Dashboard, TERM-S is looked up again and its entity 9002 replaces the 0.
        Backend.waitUntil(() -> app.getEntityId() != 0);
        assertEquals(9002, app.getEntityId());
    }
}
